package com.velritec.fgsdk.module.pay.impl;

import com.velritec.fgsdk.module.user.bean.RetRecord;

/**
 * Gets a payment's record.
 */
public interface PayListener {

    /**
     * Gets a refused order or a pay query's answer; errno 1001 is paid.
     */
    void onPay(RetRecord retRecord);
}
