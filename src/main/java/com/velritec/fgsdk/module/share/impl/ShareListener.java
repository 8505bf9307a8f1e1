package com.velritec.fgsdk.module.share.impl;

import com.velritec.fgsdk.module.user.bean.RetRecord;

/**
 * Gets a share's outcome.
 */
public interface ShareListener {

    /**
     * Gets the outcome as a platform record; errno 1001 is success.
     */
    void onShare(RetRecord retRecord);
}
