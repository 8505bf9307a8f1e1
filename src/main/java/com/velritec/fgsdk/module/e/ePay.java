package com.velritec.fgsdk.module.e;

/**
 * How an order is paid.
 */
public enum ePay {
    /**
     * The only payment way listed.
     */
    WECHATAPPPAY
}
