/*
 * Sends role data to the platform through FGSDKApi.checkToken, passing the user's api token as the
 * "token" param. uploadRole and uploadRoleRecord differ only in their path and share submit, which
 * sends the five fields of GameRoleInfo. loadRoleInfo looks a role up by server id and role name.
 * Every answer goes straight to the caller's listener.
 */
package com.velritec.fgsdk.module.gamerole;

import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.net.HttpConnectionUtil;
import com.velritec.fgsdk.module.user.UserApi;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.utils.LibDataUtils;

import org.json.JSONObject;

/**
 * The player's roles on the platform: the role itself, a record of each change, and a look-up.
 */
public class GameRoleApi {

    public void uploadRole(GameRoleInfo info, SubmitRoleListener listener) {
        submit("/api/appsdk/role", info, listener);
    }

    public void uploadRoleRecord(GameRoleInfo info, SubmitRoleListener listener) {
        submit("/api/appsdk/rolerecord", info, listener);
    }

    public void loadRoleInfo(String serverId, String roleName, final LoadRoleListener listener) {
        FGSDKApi.checkToken("/api/appsdk/roleinfo", LibDataUtils.buildParams("token", UserApi.getApi_token(),
                "server_id", serverId, "role_name", roleName), null, new HttpConnectionUtil.Callback() {
                    @Override
                    public void onResult(RetRecord retRecord) {
                        // The listener is called without a null check, so callers must pass one.
                        listener.onLoad(retRecord);
                    }
                });
    }

    private void submit(String path, GameRoleInfo info, final SubmitRoleListener listener) {
        JSONObject params = LibDataUtils.buildParams("token", UserApi.getApi_token(), "server_id", info.serverId,
                "server_name", info.serverName, "role_id", info.roleId, "role_name", info.roleName,
                "role_level", info.roleLevel);
        FGSDKApi.checkToken(path, params, null, new HttpConnectionUtil.Callback() {
            @Override
            public void onResult(RetRecord retRecord) {
                // As in loadRoleInfo, the listener is used unguarded and must not be null.
                listener.onSubmit(retRecord);
            }
        });
    }
}
