package com.velritec.fgsdk.module.e;

/**
 * Who serves a game's logins and payments; the platform check answers with an index into this.
 */
public enum eContentVersion {
    /**
     * Order matters: the platform check's index picks THIRDPARTY at 0 and PLATFORM at 1.
     */
    THIRDPARTY, PLATFORM
}
