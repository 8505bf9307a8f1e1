package com.velritec.fgsdk.module.e;

/**
 * What the SDK is doing for the game right now.
 */
public enum eOption {
    SHARE, PAY, WECHATPAY, NATIVEPAY, WECHATPAYSUCCESS, ALIPAY, LOGIN, SWITCHACCOUNT, REAL_NAME_AUTH
}
