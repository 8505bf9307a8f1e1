package com.velritec.fgsdk.module.user.impl;

import com.velritec.fgsdk.module.user.bean.RetRecord;

/**
 * Gets the player's answer to leaving the game: errno 1001 to leave.
 */
public interface UserExitGameListener {

    /**
     * Called after the dialog is dismissed, once per button tap.
     */
    void onExitGame(RetRecord retRecord);
}
