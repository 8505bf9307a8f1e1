package com.velritec.fgsdk.module.realName.impl;

import com.velritec.fgsdk.module.user.bean.RetRecord;

/**
 * Gets the platform's answer to a real-name check.
 */
public interface RealNameListener {

    /**
     * Gets the answer; on errno 1001 the form's finish() has already run.
     */
    void onRealName(RetRecord retRecord);
}
