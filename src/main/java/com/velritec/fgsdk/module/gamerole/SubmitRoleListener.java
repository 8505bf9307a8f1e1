package com.velritec.fgsdk.module.gamerole;

import com.velritec.fgsdk.module.user.bean.RetRecord;

/**
 * Gets the answer to a role upload.
 */
public interface SubmitRoleListener {

    void onSubmit(RetRecord retRecord);
}
