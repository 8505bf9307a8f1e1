package com.velritec.fgsdk.module.openservice;

import com.velritec.fgsdk.module.user.bean.RetRecord;

/**
 * Gets whether the game's service is open.
 */
public interface OpenServiceListener {

    /**
     * Gets the platform's answer as it came; errno 1001 is success.
     */
    void onOpenService(RetRecord retRecord);
}
