package com.velritec.fgsdk.module.user.impl;

import com.velritec.fgsdk.module.user.bean.RetRecord;

/**
 * A sign-in's steps: before it starts, when the game must sign in by itself (third party), and
 * after it, with the platform's record.
 */
public interface UserListener {

    void beforeAuth();

    void doAuth();

    /**
     * tpLogin calls this even when errno is not 1001; check it.
     */
    void afterAuth(RetRecord retRecord);
}
