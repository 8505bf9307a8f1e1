package com.garnorio.ccpay.request;

import com.garnorio.ccpay.http.EmptyResponseListener;
import com.garnorio.ccpay.util.Logger;

/**
 * The play-time upload is fire-and-forget; a failure is only logged.
 */
class PlayLogUploadCallback extends EmptyResponseListener {

    /**
     * Only failure is overridden. Success falls to EmptyResponseListener's own handling.
     */
    @Override
    public void onFailure(int code, String msg) {
        Logger.debug("play log upload failed: " + code + " " + msg);
    }
}
