/*
 * Sends the player's name and id card number, with the current api token, to the platform's
 * realname endpoint. The listener may be null. On errno 1001 the asking activity is finished
 * before the listener hears the answer.
 */
package com.velritec.fgsdk.module.realName;

import android.app.Activity;

import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.net.HttpConnectionUtil;
import com.velritec.fgsdk.module.realName.impl.RealNameListener;
import com.velritec.fgsdk.module.user.UserApi;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.utils.LibDataUtils;

/**
 * The player's real-name check on the platform.
 */
public class RealNameApi {

    /**
     * The form that asked is closed once the platform accepts the name and id card.
     */
    public static void requestIDCardVerify(final Activity activity, String name, String idCard,
            final RealNameListener listener) {
        // The token is the one UserApi currently holds, so a sign-in must have set it first.
        FGSDKApi.checkToken("/api/appsdk/realname", LibDataUtils.buildParams("token", UserApi.getApi_token(),
                "real_name", name, "id_card", idCard), null, new HttpConnectionUtil.Callback() {
                    @Override
                    public void onResult(RetRecord retRecord) {
                        if (retRecord.getErrno() == 1001) {
                            // Only a success closes the form, so a refused name or id card leaves
                            // it open for another try.
                            activity.finish();
                        }
                        if (listener != null) {
                            // The listener gets every answer, success or failure, and is skipped
                            // when null.
                            listener.onRealName(retRecord);
                        }
                    }
                });
    }
}
