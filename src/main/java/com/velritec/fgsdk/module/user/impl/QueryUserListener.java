package com.velritec.fgsdk.module.user.impl;

import com.velritec.fgsdk.module.user.bean.RetRecord;

/**
 * Gets the signed-in player's record.
 */
public interface QueryUserListener {

    /**
     * newLogin takes errno 1001 as the token still being known.
     */
    void onUserInfo(RetRecord retRecord);
}
