package com.velritec.fgsdk.module.e;

/**
 * The ways a player signs in: an account of the platform, WeChat, or a third-party app.
 */
public enum eLogin {
    ACCOUNT, WX, TP
}
