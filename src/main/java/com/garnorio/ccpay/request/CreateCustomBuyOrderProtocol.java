/*
 * Creates a custom-amount purchase order on the server from the game's SdkOrderInfo. The
 * constructor reads the previously saved platform transaction number through OrderUtils, and
 * addParams sends it along with the partner order fields. A successful parseResponse saves the new
 * transaction number, so each order created here becomes the previous one for the next request.
 */
package com.garnorio.ccpay.request;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.CustomBuyOrderInfo;
import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.utils.OrderUtils;
import com.garnorio.ccsdk.SdkOrderInfo;

import java.util.TreeMap;

import org.json.JSONObject;

public class CreateCustomBuyOrderProtocol extends ApiRequest {

    private SdkOrderInfo orderInfo;
    /***
     * 上一笔订单号
     */
    private String previousTransactionNo;

    public CreateCustomBuyOrderProtocol(Context context, SdkOrderInfo info,
                                        RequestCallback callback) {
        super(context, callback);

        this.orderInfo = info;
        // The previous transaction number read just below is fetched once at construction, so an
        // order saved after this object is built is not picked up by it.
        apiName = "v3.sdk.createCustomBuyOrder";
        // 获取最新一笔cc派的订单号
        previousTransactionNo = OrderUtils.getPreviousTransactionNo(context);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            JSONObject sdkApiResult = response.getJSONObject(apiName);

            if (sdkApiResult.getBoolean("isSuccess")) {
                // If saving the transaction number below throws, the order the server already
                // created is reported as ERROR_RESULT.
                CustomBuyOrderInfo orderInfo = new CustomBuyOrderInfo(sdkApiResult.getJSONObject("results"));

                // 保存cc平台订单号
                OrderUtils.saveTransactionNo(mContext, orderInfo.transactionNo);

                return new ApiResult<CustomBuyOrderInfo>(200, orderInfo);
            } else {
                String msg = sdkApiResult.getString("msg");
                return new ApiResult<CustomBuyOrderInfo>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        params.put("partnerTransactionNo", orderInfo.transactionNo);
        // Quantity is always one; the amount is carried by custom_amount instead.
        params.put("quantity", 1);
        if (!TextUtils.isEmpty(previousTransactionNo)) {
            params.put("previousTransactionNo", previousTransactionNo);
        }
        params.put("productId", orderInfo.productId);
        params.put("partner_ext", orderInfo.ext);
        // 游戏内的商品名字
        params.put("productName", orderInfo.productTitle);

        params.put("custom_amount", orderInfo.orderAmount);
    }
}
