package com.velritec.fgsdk.module.platformversion;

import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.e.eContentVersion;
import com.velritec.fgsdk.module.net.HttpConnectionUtil;
import com.velritec.fgsdk.module.user.bean.RetRecord;

import org.json.JSONObject;

/**
 * Asks the platform who serves this game's sign-in and pay.
 */
public class PlatformVersion {

    public interface CheckPlatformListener {
        /**
         * @param v an index into eContentVersion
         */
        void onCheck(int v);
    }

    /**
     * When the platform can't be asked, its own sign-in and pay serve.
     */
    public static void checkPlatformVersion(final CheckPlatformListener listener) {
        // Any failed answer falls back below, not only an unreachable platform.
        FGSDKApi.checkToken("/api/appsdk/platformversion", new JSONObject(), null, new HttpConnectionUtil.Callback() {
            @Override
            public void onResult(RetRecord retRecord) {
                // A 1001 answer without version gives 0 through optInt. The fallback is PLATFORM's
                // ordinal, so reordering eContentVersion changes what listeners get.
                listener.onCheck(retRecord.getErrno() == 1001 ? retRecord.getData().optInt("version")
                        : eContentVersion.PLATFORM.ordinal());
            }
        });
    }
}
