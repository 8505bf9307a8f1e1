/*
 * Tests the SDK's H5 pay flow against the server. h5Pay or pay opens the pay page as a VIEW intent
 * whose last path segment is the order number, and after each FGSDKApi.onRestart the pay callback
 * gets that order's result from the server. Signed-out calls show the sign-in form first and go on
 * once it is filled. A content version of 0 makes h5Pay hand back a record without opening a page.
 */
package com.velritec.fgsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garnorio.pay.sdk.user.R;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.e.ePay;
import com.velritec.fgsdk.module.pay.PayApi;
import com.velritec.fgsdk.module.pay.bean.PayBean;
import com.velritec.fgsdk.module.user.bean.RetRecord;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class PayJobsTest extends GameTestBase {

    private static PayBean gems() {
        PayBean bean = new PayBean();
        bean.cpOrderNo = "cp-1";
        bean.productId = "gems";
        bean.productName = "60 gems";
        bean.amount = "6";
        bean.serverId = "s1";
        bean.roleId = "r1";
        return bean;
    }

    /**
     * Consumes the next started Activity, so each pay page is read once. The server's pay_url ends
     * in /pay/ plus the order number, hence the last segment.
     */
    private String payPageOrder() {
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        return page.getData().getLastPathSegment();
    }

    @Test
    public void h5PayOpensThePayPageAndRestartAsksForTheResult() throws Exception {
        register("olga");
        AtomicReference<RetRecord> result = new AtomicReference<>();
        FGSDKApi.h5Pay(gems(), result::set);
        // peek leaves the intent in place for payPageOrder to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String orderNo = payPageOrder();

        FGSDKApi.onRestart(activity);
        waitFor(() -> result.get() != null);
        // The order is still unpaid, so the server answers errno 1009 with this message.
        assertEquals("订单未支付", result.get().getMsg());

        // After the order is marked paid, the next onRestart gets errno 1001 instead.
        server.markGamePaid(orderNo);
        result.set(null);
        FGSDKApi.onRestart(activity);
        waitFor(() -> result.get() != null);
        assertEquals(1001, result.get().getErrno());

        AtomicReference<RetRecord> third = new AtomicReference<>();
        // Asks for the order directly. The record goes to the fourth argument while the third
        // stays unset, as the last asserts show.
        FGSDKApi.getFGOrder(orderNo, ePay.WECHATAPPPAY, third::set, result::set, PayApi.PayMode.H5Pay);
        result.set(null);
        waitFor(() -> result.get() != null);
        assertEquals(orderNo, result.get().getData().getString("order_no"));
        assertNull(third.get());
    }

    @Test
    public void signedOutH5PaySignsInFirst() {
        AtomicReference<RetRecord> result = new AtomicReference<>();
        FGSDKApi.h5Pay(gems(), result::set);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        fillSignIn("pia", "secret1", R.id.lion_fg_login_register);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        payPageOrder();

        PayBean bad = gems();
        // A negative amount is refused by the server's createorder with 金额有误, which reaches the
        // callback.
        bad.amount = "-1";
        FGSDKApi.pay(bad, result::set, PayApi.PayMode.H5Pay);
        waitFor(() -> result.get() != null);
        assertEquals("金额有误", result.get().getMsg());

        AtomicReference<RetRecord> paid = new AtomicReference<>();
        FGSDKApi.pay(gems(), paid::set, PayApi.PayMode.H5Pay);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        payPageOrder();
        FGSDKApi.onRestart(activity);
        waitFor(() -> paid.get() != null);
        assertEquals("订单未支付", paid.get().getMsg());
    }

    @Test
    public void signedOutGetFGOrderSignsInThenAsks() {
        AtomicReference<RetRecord> result = new AtomicReference<>();
        // G-none was never created, so after sign-in the server answers 订单不存在.
        FGSDKApi.getFGOrder("G-none", ePay.WECHATAPPPAY, null, result::set, PayApi.PayMode.H5Pay);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        fillSignIn("quinn", "secret1", R.id.lion_fg_login_register);
        waitFor(() -> result.get() != null);
        assertEquals("订单不存在", result.get().getMsg());
    }

    @Test
    public void thirdPartyH5PayHandsBackTheRecord() {
        // Version 0 means third-party. The pay callback then gets errno 1001 and code 200, and no
        // page opens.
        server.setContentVersion(FGSDKApi.getConfig("SDK_APP_ID"), 0);
        AtomicReference<RetRecord> result = new AtomicReference<>();
        FGSDKApi.h5Pay(gems(), result::set);
        waitFor(() -> result.get() != null);
        assertEquals(1001, result.get().getErrno());
        assertEquals(200, result.get().getCode());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
