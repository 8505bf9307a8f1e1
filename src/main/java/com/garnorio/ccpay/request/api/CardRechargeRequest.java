/*
 * Sends a prepaid card's issuer code, face value, serial and password for a transaction, and
 * reports whether the top-up succeeded. The caller supplies the endpoint name, so one class can
 * serve several card endpoints. parseResponse looks up the reply under that same name, which ties
 * it to the constructor argument.
 */
package com.garnorio.ccpay.request.api;

import android.content.Context;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.RequestCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 充值卡充值
 */
public class CardRechargeRequest extends ApiRequest {

    private String mTransactionNo;
    private String mIssuerCode;
    private String mCardMoney;
    private String mCardSn;
    private String mCardPwd;

    public CardRechargeRequest(Context context, String transactionNo, String issuerCode, String cardMoney, String cardSn, String cardPwd, String apiName, RequestCallback listener) {
        super(context, listener);
        this.mTransactionNo = transactionNo;
        this.mIssuerCode = issuerCode;
        this.mCardMoney = cardMoney;
        this.mCardSn = cardSn;
        this.mCardPwd = cardPwd;
        this.apiName = apiName;
    }

    @Override
    public Object parseResponse(JSONObject data) {
        try {
            JSONObject res = data.getJSONObject(apiName);
            // msg is read before the success check, so a reply without msg returns ERROR_RESULT
            // even when isSuccess is true. On both outcomes the message text is the payload.
            String msg = res.getString("msg");
            if (res.getBoolean("isSuccess")) {
                return new ApiResult<>(200, msg);
            } else {
                return new ApiResult<>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ERROR_RESULT;
        }
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        params.put("transaction_no", this.mTransactionNo);
        params.put("issuer_code", mIssuerCode);
        params.put("card_money", mCardMoney);
        params.put("card_sn", mCardSn);
        params.put("card_pwd", mCardPwd);
    }
}
