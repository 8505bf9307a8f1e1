package com.velritec.fgsdk.module.gamerole;

import com.velritec.fgsdk.module.user.bean.RetRecord;

/**
 * Gets a role's record.
 */
public interface LoadRoleListener {

    void onLoad(RetRecord retRecord);
}
