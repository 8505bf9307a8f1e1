package com.velritec.fgsdk.module.user.impl;

import com.velritec.fgsdk.module.user.bean.RetRecord;

/**
 * Gets the answer to a sign-out.
 */
public interface UserLoginOutListener {

    /**
     * By the time this runs, the local sign-in is already forgotten.
     */
    void onLoginOut(RetRecord retRecord);
}
