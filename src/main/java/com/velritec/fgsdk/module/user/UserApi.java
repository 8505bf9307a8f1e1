/*
 * Holds the signed-in player's token and name in static fields, and their last success record in
 * shared preferences under USER_CACHE. Every server call here goes through FGSDKApi.checkToken.
 * Account, WeChat and third-party answers pass through keepSignedIn, which stores only errno 1001
 * records, while forgetSignIn clears both memory and cache. newLogin reuses a token already in
 * memory only after userinfo confirms it, otherwise it opens LoginDialog. loginType records which
 * route ran last.
 */
package com.velritec.fgsdk.module.user;

import android.app.Activity;
import android.view.View;

import com.velritec.bean.LoginBean;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.CustomMessageDialog;
import com.velritec.fgsdk.module.e.eLogin;
import com.velritec.fgsdk.module.net.HttpConnectionUtil;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.module.user.impl.QueryUserListener;
import com.velritec.fgsdk.module.user.impl.UserExitGameListener;
import com.velritec.fgsdk.module.user.impl.UserListener;
import com.velritec.fgsdk.module.user.impl.UserLoginOutListener;
import com.velritec.fgsdk.module.user.ui.LoginDialog;
import com.velritec.fgsdk.ui.dialog.FGCustomDialogUtils;
import com.velritec.fgsdk.utils.LibDataUtils;
import com.velritec.fgsdk.utils.LibSharedPreferencesUtils;
import com.velritec.fgsdk.utils.LibSysUtils;

import org.json.JSONException;

/**
 * The player's sign-in on the game platform. A signed-in player's record (errno 1001, data with
 * uid, username and api_token) is kept on the device, so the next start can use it again.
 */
public class UserApi {

    /**
     * Preference key for the last success record, stored as RetRecord.toString() JSON.
     */
    private static final String USER_CACHE = "fg_user_record";

    /**
     * Static, so one value is shared by every caller in the process; null means no token in
     * memory.
     */
    private static String api_token;
    private static String username;
    /**
     * Set at the start of each route, before the server answers, so it names the route tried, not
     * one that succeeded.
     */
    private static eLogin loginType;

    public static RetRecord getUserCache() {
        // Reads through the activity FGSDKApi reports as running; LibSharedPreferencesUtils
        // switches it to the application context.
        String saved = LibSharedPreferencesUtils.getInstance(FGSDKApi.getRunActivity()).getInfo(USER_CACHE);
        try {
            // Saved text that isEmpty rejects gives null, and so does text that is not valid JSON.
            return LibSysUtils.isEmpty(saved) ? null : RetRecord.fromJson(saved);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setApi_token(String token) {
        api_token = token;
    }

    public static String getApi_token() {
        return api_token;
    }

    public static void setUsername(String name) {
        username = name;
    }

    public static eLogin getLoginType() {
        return loginType;
    }

    private static void keepSignedIn(RetRecord record) {
        // Only success records are kept, so a failed attempt leaves the earlier token, name and
        // cache in place.
        if (record.getErrno() == 1001) {
            // optString yields an empty string, not null, for a missing key. A success record
            // without api_token therefore leaves "" as the token, which newLogin treats as
            // present.
            api_token = record.getData().optString("api_token");
            username = record.getData().optString("username");
            LibSharedPreferencesUtils.getInstance(FGSDKApi.getRunActivity()).putInfo(USER_CACHE, record.toString());
        }
    }

    private static void forgetSignIn() {
        api_token = null;
        username = null;
        // Writes an empty string rather than removing the key.
        LibSharedPreferencesUtils.getInstance(FGSDKApi.getRunActivity()).putInfo(USER_CACHE, "");
    }

    /**
     * Signs in with an account, or registers it first; a success is kept.
     */
    public static void accountSignIn(boolean register, String name, String password,
            final HttpConnectionUtil.Callback callback) {
        // register picks the endpoint; both send the same username and password params.
        FGSDKApi.checkToken(register ? "/api/appsdk/register" : "/api/appsdk/login",
                LibDataUtils.buildParams("username", name, "password", password), null, new HttpConnectionUtil.Callback() {
                    @Override
                    public void onResult(RetRecord retRecord) {
                        // Kept before the caller's callback runs, so that callback can already
                        // read getApi_token.
                        keepSignedIn(retRecord);
                        callback.onResult(retRecord);
                    }
                });
    }

    public static void queryUser(String token, final QueryUserListener listener) {
        // The token is a parameter rather than api_token, so newLogin can check the one it holds
        // before trusting it.
        FGSDKApi.checkToken("/api/appsdk/userinfo", LibDataUtils.buildParams("token", token), null, new HttpConnectionUtil.Callback() {
            @Override
            public void onResult(RetRecord retRecord) {
                listener.onUserInfo(retRecord);
            }
        });
    }

    /**
     * ACCOUNT signs in with the bean's account; WX trades the bean's WeChat code for a token, and
     * the game's onNewIntent then finishes the sign-in.
     */
    public static void login(eLogin type, Activity activity, LoginBean loginBean, final UserListener listener) {
        loginType = type;
        listener.beforeAuth();
        if (type == eLogin.WX) {
            // Clearing first means a failed wxlogin leaves no token from an earlier player.
            api_token = null;
            FGSDKApi.checkToken("/api/appsdk/wxlogin", LibDataUtils.buildParams("code", loginBean.code), null,
                    new HttpConnectionUtil.Callback() {
                        @Override
                        public void onResult(RetRecord retRecord) {
                            // Unlike the account route, this callback calls no afterAuth; the
                            // record only reaches the static fields and cache.
                            keepSignedIn(retRecord);
                        }
                    });
            return;
        }
        // Every type other than WX, TP included, falls through to the account route with the
        // bean's username and password.
        accountSignIn(false, loginBean.username, loginBean.password, new HttpConnectionUtil.Callback() {
            @Override
            public void onResult(RetRecord retRecord) {
                listener.afterAuth(retRecord);
            }
        });
    }

    /**
     * Uses the saved sign-in while the platform still knows it; otherwise shows the sign-in form.
     */
    public static void newLogin(final Activity activity, final UserListener listener) {
        loginType = eLogin.ACCOUNT;
        listener.beforeAuth();
        // Only the in-memory token counts here; the saved USER_CACHE record is not read.
        if (api_token == null) {
            new LoginDialog(activity, listener).show();
            return;
        }
        queryUser(api_token, new QueryUserListener() {
            @Override
            public void onUserInfo(RetRecord retRecord) {
                if (retRecord.getErrno() == 1001) {
                    // keepSignedIn takes api_token and username from this userinfo record, so
                    // whatever it carries replaces the stored ones.
                    keepSignedIn(retRecord);
                    listener.afterAuth(retRecord);
                } else {
                    // A token the platform rejects is dropped from memory and cache before the
                    // form opens.
                    forgetSignIn();
                    new LoginDialog(activity, listener).show();
                }
            }
        });
    }

    /**
     * Forgets the signed-in player and shows the sign-in form.
     */
    public static void switchAccount(Activity activity, UserListener listener) {
        loginType = eLogin.ACCOUNT;
        // Cleared locally only; no logout request is sent.
        forgetSignIn();
        listener.beforeAuth();
        new LoginDialog(activity, listener).show();
    }

    /**
     * Signs in through a third-party app; the game's dialog shows while it runs, and closes at
     * the end when enableAutoClose is 1, else shows the outcome.
     */
    public static void tpLogin(Activity activity, String sdkAppid, final int enableAutoClose,
            final UserListener listener, final FGCustomDialogUtils customDialogUtils) {
        loginType = eLogin.TP;
        listener.beforeAuth();
        if (customDialogUtils != null) {
            // show first closes any notice this helper already has open.
            customDialogUtils.show("正在登录…");
        }
        FGSDKApi.checkToken("/api/appsdk/tplogin", LibDataUtils.buildParams("tp_appid", sdkAppid), null,
                new HttpConnectionUtil.Callback() {
                    @Override
                    public void onResult(RetRecord retRecord) {
                        keepSignedIn(retRecord);
                        // With enableAutoClose 1 the notice just closes; any other value replaces
                        // it with the platform's msg, success or failure.
                        if (customDialogUtils != null && enableAutoClose == 1) {
                            customDialogUtils.dismiss();
                        } else if (customDialogUtils != null) {
                            customDialogUtils.show(retRecord.getMsg());
                        }
                        // afterAuth runs whatever the errno, so the listener must check it.
                        listener.afterAuth(retRecord);
                    }
                });
    }

    public static void loginOut(Activity activity, final UserLoginOutListener listener) {
        // The token is copied before forgetSignIn clears it, so the logout request can still name
        // the session; the local sign-out happens whatever the answer.
        String token = api_token;
        forgetSignIn();
        FGSDKApi.checkToken("/api/appsdk/logout", LibDataUtils.buildParams("token", token), null, new HttpConnectionUtil.Callback() {
            @Override
            public void onResult(RetRecord retRecord) {
                listener.onLoginOut(retRecord);
            }
        });
    }

    /**
     * Asks the player; the listener gets errno 1001 to leave, 0 to stay.
     */
    public static void exitGame(Activity activity, final UserExitGameListener listener) {
        // A one-slot array lets the button listeners, built before the dialog exists, reach the
        // dialog once it is created.
        final CustomMessageDialog[] dialog = new CustomMessageDialog[1];
        dialog[0] = new CustomMessageDialog.Builder(activity).setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                        // Leaving is errno 1001 with code 200; the cancel button below sends errno
                        // 0, code 0.
                        listener.onExitGame(LibDataUtils.buildRetRecord(1001, "退出游戏", 200, null));
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                        listener.onExitGame(LibDataUtils.buildRetRecord(0, "继续游戏", 0, null));
                    }
                }).createTwoButtonDialog();
        dialog[0].show();
    }
}
