/*
 * Walks the wallet and payment requests through two flows against the local server. The recharge
 * test creates an order and picks a channel. The order stays unpaid through a failed card recharge
 * and a recorded cancel; once the server marks it paid, the balance must be 30.00 with a matching
 * change-log row. The purchase test creates a game order and fails to pay it from an empty wallet.
 * It then redeems a coupon, lists coupons, chooses a channel with the coupon, tops up 10 and pays,
 * which leaves 4.00.
 */
package com.garnorio.ccpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnorio.ccpay.bean.AvailableCoupon;
import com.garnorio.ccpay.bean.ChangeLogItem;
import com.garnorio.ccpay.bean.CustomBuyOrderInfo;
import com.garnorio.ccpay.bean.OrderPayStatus;
import com.garnorio.ccpay.bean.RechargeForm;
import com.garnorio.ccpay.bean.RechargeOrder;
import com.garnorio.ccpay.bean.UserCoupon;
import com.garnorio.ccpay.request.ChoosePayChannelRequest;
import com.garnorio.ccpay.request.ChooseRechargeChannelRequest;
import com.garnorio.ccpay.request.CreateCustomBuyOrderProtocol;
import com.garnorio.ccpay.request.ExchangeCouponProtocol;
import com.garnorio.ccpay.request.RecordCancelPaymentRequest;
import com.garnorio.ccpay.request.WalletTotalProtocol;
import com.garnorio.ccpay.request.api.AvailableCouponListRequest;
import com.garnorio.ccpay.request.api.CardRechargeRequest;
import com.garnorio.ccpay.request.api.CheckOrderPaidRequest;
import com.garnorio.ccpay.request.api.CreateRechargeOrderRequest;
import com.garnorio.ccpay.request.api.ExpiredCouponListRequest;
import com.garnorio.ccpay.request.api.MoneyPayRequest;
import com.garnorio.ccpay.request.api.OrderListRequest;
import com.garnorio.ccpay.request.api.RechargeFormRequest;
import com.garnorio.ccpay.request.api.ValidCouponListRequest;
import com.garnorio.ccpay.utils.OrderUtils;
import com.garnorio.ccsdk.SdkOrderInfo;

import java.util.List;

import org.junit.Test;

public class WalletRequestsTest extends StandInTestBase {

    /**
     * Sends the request and unwraps its success value, failing the test on any error; used for
     * steps that must succeed.
     */
    private Object call(com.garnorio.ccpay.http.ApiRequest request, Recorder r) {
        return send(request, r).value();
    }

    @Test
    public void rechargeStaysUnpaidUntilPaid() {
        signIn("dave");
        Recorder r1 = new Recorder();
        RechargeForm form = (RechargeForm) call(new RechargeFormRequest(context, r1), r1);
        // A fresh account starts with a zero balance formatted to two decimals.
        assertEquals("0.00", form.balance);
        Recorder r2 = new Recorder();
        RechargeOrder order = (RechargeOrder) call(new CreateRechargeOrderRequest(context, "30", "dave", r2), r2);
        Recorder r3 = new Recorder();
        call(new ChooseRechargeChannelRequest(context, order.transactionNo, "alipay", r3), r3);
        Recorder r4 = new Recorder();
        // Choosing a channel alone does not mark the order paid; only server.markPaid does that,
        // later on.
        assertFalse(((OrderPayStatus) call(new CheckOrderPaidRequest(context, order.transactionNo, r4), r4)).paid);
        Recorder card = new Recorder();
        // The card recharge is expected to fail with the server's invalid-card message.
        send(new CardRechargeRequest(context, order.transactionNo, "cm", "30", "sn", "pw", "v3.sdk.cardRecharge",
                card), card);
        assertEquals("充值卡无效", card.msg);
        Recorder cancel = new Recorder();
        call(new RecordCancelPaymentRequest(context, "alipay", "cancel", cancel), cancel);

        // Payment happens only on the server here; the client sees it through the next status
        // check.
        server.markPaid(order.transactionNo);
        Recorder r5 = new Recorder();
        assertTrue(((OrderPayStatus) call(new CheckOrderPaidRequest(context, order.transactionNo, r5), r5)).paid);
        Recorder r6 = new Recorder();
        // The wallet total comes back as a formatted string; the 30 credited by the recharge gives
        // "30.00".
        assertEquals("30.00", call(new WalletTotalProtocol(context, r6), r6));
        Recorder log = new Recorder();
        // Asks for the change-log list filtered to recharge entries for the "day" period, page 1
        // with up to 10 rows; the recharge is expected as the first row.
        List<?> rows = (List<?>) call(new OrderListRequest(context, "v3.userWallet.changeLogList", "recharge", "day",
                1, 10, log), log);
        assertEquals("30.00", ((ChangeLogItem) rows.get(0)).amount);
    }

    @Test
    public void buyWithWalletAndCoupon() {
        signIn("erin");
        SdkOrderInfo info = new SdkOrderInfo();
        info.transactionNo = "game-1";
        info.productId = "gem";
        info.productTitle = "Gems";
        info.orderAmount = "6";
        Recorder r1 = new Recorder();
        CustomBuyOrderInfo order = (CustomBuyOrderInfo) call(new CreateCustomBuyOrderProtocol(context, info, r1), r1);
        // Creating the order also stores its transaction number locally, which OrderUtils reads
        // back.
        assertEquals(order.transactionNo, OrderUtils.getPreviousTransactionNo(context));

        Recorder empty = new Recorder();
        send(new MoneyPayRequest(context, order.transactionNo, empty), empty);
        // Paying the order of 6 from an empty wallet fails with code 6001.
        assertEquals(6001, empty.code);
        assertEquals("余额不足", empty.msg);

        // Registers the redeemable code GIFT5, worth 5, on the server.
        server.issueCoupon("GIFT5", "5元券", "5");
        Recorder bad = new Recorder();
        // An unknown code fails with the server's message and redeems nothing.
        send(new ExchangeCouponProtocol(context, null, "NOPE", bad), bad);
        assertEquals("兑换码无效", bad.msg);
        Recorder ex = new Recorder();
        call(new ExchangeCouponProtocol(context, null, "GIFT5", ex), ex);
        Recorder avail = new Recorder();
        // Coupons usable on this order are listed by its transaction number; the code just
        // redeemed is expected first.
        List<?> coupons = (List<?>) call(new AvailableCouponListRequest(context, order.transactionNo, avail), avail);
        assertEquals("GIFT5", ((AvailableCoupon) coupons.get(0)).couponCode);
        Recorder valid = new Recorder();
        assertEquals(1, ((UserCoupon) ((List<?>) call(new ValidCouponListRequest(context, 1, 10, valid), valid))
                .get(0)).status);
        Recorder expired = new Recorder();
        assertTrue(((List<?>) call(new ExpiredCouponListRequest(context, 1, 10, expired), expired)).isEmpty());
        Recorder choose = new Recorder();
        // Chooses wechat with GIFT5 for the order; the flag argument is false here.
        call(new ChoosePayChannelRequest(context, order.transactionNo, "wechat", "GIFT5", false, choose), choose);

        Recorder recharge = new Recorder();
        RechargeOrder top = (RechargeOrder) call(new CreateRechargeOrderRequest(context, "10", "erin", recharge),
                recharge);
        server.markPaid(top.transactionNo);
        Recorder pay = new Recorder();
        // After the top-up the wallet holds 10; the expected 4.00 afterwards is 10 minus the full
        // order amount of 6.
        call(new MoneyPayRequest(context, order.transactionNo, pay), pay);
        Recorder total = new Recorder();
        assertEquals("4.00", call(new WalletTotalProtocol(context, total), total));
    }
}
