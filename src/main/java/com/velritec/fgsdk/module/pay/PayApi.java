package com.velritec.fgsdk.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.e.ePay;
import com.velritec.fgsdk.module.net.HttpConnectionUtil;
import com.velritec.fgsdk.module.pay.bean.PayBean;
import com.velritec.fgsdk.module.pay.impl.PayListener;
import com.velritec.fgsdk.module.user.UserApi;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.utils.LibDataUtils;

/**
 * Payment on the platform's pay page: an order is made, the page opened, and the result asked
 * for when the player comes back.
 */
public class PayApi {

    public enum PayMode {
        H5Pay
    }

    /**
     * The order number from the last successful createorder; getPayResult falls back to it when
     * given a null order number.
     */
    private static String lastOrderNo;

    /**
     * Makes the platform order and opens its pay page; a refused order goes to the listener.
     */
    public static void h5Pay(final Activity activity, PayBean payBean, final PayListener listener) {
        FGSDKApi.checkToken("/api/appsdk/createorder", LibDataUtils.buildParams("token", UserApi.getApi_token(),
                "cp_order_no", payBean.cpOrderNo, "product_id", payBean.productId,
                "product_name", payBean.productName, "amount", payBean.amount, "server_id", payBean.serverId,
                "role_id", payBean.roleId, "ext", payBean.ext), null, new HttpConnectionUtil.Callback() {
                    @Override
                    public void onResult(RetRecord retRecord) {
                        // The order number is kept before the page opens, so the query on return
                        // can find it; an order that was made never reaches the listener here.
                        if (retRecord.getErrno() == 1001) {
                            lastOrderNo = retRecord.getData().optString("order_no");
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(retRecord.getData().optString("pay_url"))));
                        } else {
                            listener.onPay(retRecord);
                        }
                    }
                });
    }

    /**
     * Asks whether an order is paid (errno 1001); a null order number means the last order made.
     * When the player comes back from the pay page, a paid last order is then forgotten.
     */
    public static void getPayResult(String orderNo, ePay ePay, final PayListener listener,
            final boolean backFromPayPage) {
        String order = orderNo != null ? orderNo : lastOrderNo;
        // With no order to ask about, the listener gets errno 0 and no request is sent.
        if (order == null) {
            if (listener != null) {
                listener.onPay(LibDataUtils.buildRetRecord(0, "没有待查询的订单", 0, null));
            }
            return;
        }
        // ePay must not be null; its name is sent as pay_type.
        FGSDKApi.checkToken("/api/appsdk/payresult", LibDataUtils.buildParams("token", UserApi.getApi_token(),
                "order_no", order, "pay_type", ePay.name()), null, new HttpConnectionUtil.Callback() {
                    @Override
                    public void onResult(RetRecord retRecord) {
                        // Only a paid answer on return clears the order, so an unpaid or failed
                        // query leaves it for another try.
                        if (backFromPayPage && retRecord.getErrno() == 1001) {
                            lastOrderNo = null;
                        }
                        if (listener != null) {
                            listener.onPay(retRecord);
                        }
                    }
                });
    }
}
