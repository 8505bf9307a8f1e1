/*
 * Static entry point for the game: onCreate must run first to store the activity, load the config
 * and build the thread, role and dialog helpers that later calls dereference. Login,
 * account-switch and pay calls record the current flow in option and keep the caller's listener in
 * static fields. Lifecycle hooks such as onRestart and onNewIntent read those fields to send pay
 * results or WX login results back to that listener. Most flows first ask PlatformVersion which
 * content version is active, then either hand control to the game (THIRDPARTY) or run the SDK's
 * own user and pay APIs (PLATFORM). The remaining methods forward to role upload, real-name
 * verification, dialogs, cached preferences and signed HTTP requests.
 */
package com.velritec.fgsdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.velritec.bean.DialogParamsBean;
import com.velritec.bean.LoginBean;
import com.velritec.fgsdk.module.actmanage.UIActivityManager;
import com.velritec.fgsdk.module.dev.DeviceManagerUtils;
import com.velritec.fgsdk.module.e.eContentVersion;
import com.velritec.fgsdk.module.e.eLogin;
import com.velritec.fgsdk.module.e.eOption;
import com.velritec.fgsdk.module.e.ePay;
import com.velritec.fgsdk.module.gamerole.GameRoleApi;
import com.velritec.fgsdk.module.gamerole.GameRoleInfo;
import com.velritec.fgsdk.module.gamerole.LoadRoleListener;
import com.velritec.fgsdk.module.gamerole.SubmitRoleListener;
import com.velritec.fgsdk.module.msg.RunMThread;
import com.velritec.fgsdk.module.net.HttpConnectionUtil;
import com.velritec.fgsdk.module.openservice.OpenServiceApi;
import com.velritec.fgsdk.module.openservice.OpenServiceListener;
import com.velritec.fgsdk.module.pay.PayApi;
import com.velritec.fgsdk.module.pay.bean.PayBean;
import com.velritec.fgsdk.module.pay.impl.PayListener;
import com.velritec.fgsdk.module.platformversion.PlatformVersion;
import com.velritec.fgsdk.module.realName.RealNameApi;
import com.velritec.fgsdk.module.realName.impl.RealNameListener;
import com.velritec.fgsdk.module.realName.ui.RealNameAuthActivity;
import com.velritec.fgsdk.module.share.impl.ShareListener;
import com.velritec.fgsdk.module.user.UserApi;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.module.user.impl.QueryUserListener;
import com.velritec.fgsdk.module.user.impl.UserExitGameListener;
import com.velritec.fgsdk.module.user.impl.UserListener;
import com.velritec.fgsdk.module.user.impl.UserLoginOutListener;
import com.velritec.fgsdk.readconfig.ReadConfig;
import com.velritec.fgsdk.ui.dialog.FGCustomDialogUtils;
import com.velritec.fgsdk.utils.LibDataUtils;
import com.velritec.fgsdk.utils.LibDialogUtils;
import com.velritec.fgsdk.utils.LibMD5Utils;
import com.velritec.fgsdk.utils.LibMessageUtils;
import com.velritec.fgsdk.utils.LibSharedPreferencesUtils;
import com.velritec.fgsdk.utils.LibSysUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FGSDKApi {
    /**
     * Activity that later SDK calls run against; set by onCreate and replaced by onResume and
     * onRestart, so it follows the activity most recently resumed or restarted.
     */
    private static Activity mActivity;
    private static ReadConfig confUtils;
    private static UserListener userListener;
    /**
     * Listener of the latest pay flow; onRestart reuses it to report a pay result after the user
     * returns from an outside payment screen.
     */
    private static PayListener payListener;
    public static RunMThread runMThread;
    private static LibDialogUtils dialogUtils;
    private static GameRoleApi roleApi;
    /**
     * Which flow is in progress (login, switch account, pay, real-name); onRestart and
     * onActivityResult branch on it, so each entry method sets it before starting its flow.
     */
    public static eOption option;
    private static ShareListener shareListener;
    private static final String TAG = "5玩SDK";
    private static LibSharedPreferencesUtils sharedPreferencesUtils;

    /**
     * Saved by startRealNameAuth and handed to RealNameApi by realNameAuth, so that call must come
     * first for results to reach a listener.
     */
    private static RealNameListener realNameListener;

    private static final String FIRST_LOGIN_TXT = "请先登陆";

    /**
     * Last content version returned by checkPlatform; null until a checkPlatform callback has run.
     */
    private static eContentVersion version;

    public static eContentVersion getContentVersion() {
        return version;
    }

    public static Activity getRunActivity() {
        return mActivity;
    }

    /**
     * The order matters: confUtils must exist before checkConfigFile, because getConfig
     * dereferences it, and every getConfig call before onCreate throws NullPointerException.
     */
    private static void initFGSDK(Activity activity) {
        mActivity = activity;
        UIActivityManager.put(mActivity);
        confUtils = ReadConfig.getInstance(mActivity);
        checkConfigFile();
        runMThread = new RunMThread(mActivity);
        roleApi = new GameRoleApi();
        // Restores a cached session: only a record whose errno is 1001 counts as logged in, and
        // its api_token and username are pushed back into UserApi so isLogin is true at once.
        RetRecord retRecord = UserApi.getUserCache();
        dialogUtils = new LibDialogUtils(mActivity);
        if (retRecord != null) {
            try {
                if (retRecord.getErrno() == 1001) {
                    UserApi.setApi_token(retRecord.getData().getString("api_token"));
                    UserApi.setUsername(retRecord.getData().getString("username"));
                }
            } catch (JSONException e) {
                // A cached record without api_token or username is logged and ignored, leaving the
                // user logged out; the SDK still initialises.
                e.printStackTrace();
            }
        }
    }

    public static RetRecord getUserRecord() {
        return UserApi.getUserCache();
    }

    public static boolean checkLoginState() {

        return false;
    }

    public static void focus() {
    }

    /**
     * With a null activity nothing is initialised, so every later call that uses confUtils,
     * roleApi or dialogUtils will fail.
     */
    public static void onCreate(Activity activity) {
        if (activity != null) {
            initFGSDK(activity);
        } else {
            Log.e(TAG, "------------ FGSDK启动失败 ------------");
        }
    }

    /**
     * Only logs each missing key and never stops start-up; it relies on the one-argument getConfig
     * returning null for an absent key.
     */
    private static void checkConfigFile() {
        if (getConfig("QQ_APP_ID") == null) {
            Log.e(TAG, "------------ QQ_APP_ID未配置 ------------");
        }
        if (getConfig("WX_APP_ID") == null) {
            Log.e(TAG, "------------ WX_APP_ID未配置 ------------");
        }
        if (getConfig("WX_APP_SECRET") == null) {
            Log.e(TAG, "------------ WX_APP_SECRET未配置 ------------");
        }
        if (getConfig("SDK_APP_ID") == null) {
            Log.e(TAG, "------------ SDK_APP_ID未配置 ------------");
        }
        if (getConfig("CHANNEL_ID") == null) {
            Log.e(TAG, "------------ CHANNEL_ID未配置 ------------");
        }
        if (getConfig("FG_APP_KEY") == null) {
            Log.e(TAG, "------------ FG_APP_KEY未配置 ------------");
        }
        if (getConfig("FG_GAME_TYPE") == null) {
            Log.e(TAG, "------------ FG_GAME_TYPE未配置 ------------");
        }
        if (getConfig("API_URL") == null) {
            Log.e(TAG, "------------ API_URL未配置 ------------");
        }
    }

    public static void getDeviceInfo(Activity activity) {
        DeviceManagerUtils.getInstance(activity).uploadDeviceInfo();
    }

    public static void onStart(Activity activity) {
    }

    /**
     * Keeps mActivity on the foreground activity so that dialogs and requests opened later attach
     * to it.
     */
    public static void onResume(Activity activity) {
        mActivity = activity;
        MobclickAgent.onResume(mActivity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onStop(Activity activity) {
    }

    /**
     * Runs when the user comes back from an outside screen. Pay results are queried only if a
     * pay-type flow is active and this activity is the head of UIActivityManager, which keeps
     * restarts of other activities from triggering a query.
     */
    public static void onRestart(Activity activity) {
        mActivity = activity;
        if (option == eOption.SHARE) {
        } else if (option == eOption.PAY || option == eOption.WECHATPAY || option == eOption.NATIVEPAY
                || option == eOption.WECHATPAYSUCCESS || option == eOption.ALIPAY) {
            if (UIActivityManager.getHead() == activity) {
                // No order number is passed here, so PayApi is asked for the latest WECHATAPPPAY
                // result; the final true differs from the false used by getFGOrder.
                PayApi.getPayResult(null, ePay.WECHATAPPPAY, payListener,true);
            }
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (option == eOption.LOGIN || option == eOption.SWITCHACCOUNT) {
            switch (getELoginType()) {
                default:
                    break;
            }
        }
    }

    /**
     * Only WX logins are handled: a stored token means the user is queried and the result goes to
     * afterAuth; without a token afterAuth gets a failure record (errno 0, code 302). userListener
     * must already have been set by a login or switchAccount call.
     */
    public static void onNewIntent(Intent intent) {
        Log.i("FGSDKApi", "onNewIntent");
        if (getELoginType() == eLogin.WX) {
            if (UserApi.getApi_token() != null) {
                UserApi.queryUser(UserApi.getApi_token(), new QueryUserListener() {
                    @Override
                    public void onUserInfo(RetRecord retRecord) {
                        userListener.afterAuth(retRecord);
                    }
                });
            } else {
                userListener.afterAuth(LibDataUtils.buildRetRecord(0, "微信登陆失败，请稍后再试～！", 302, null));
                Log.i("WXLOGIN", "微信登陆失败，请稍后再试～！");
            }
        }
    }

    public static void onDestroy(Activity activity) {
    }


    /**
     * Logged in means only that UserApi holds a non-null api_token; nothing checks whether it is
     * still valid.
     */
    private static boolean isLogin() {
        if (getApi_token() == null) {
            return false;
        }
        return true;
    }

    /**
     * option and userListener are stored before delegating so that onNewIntent and
     * onActivityResult can route the result to this listener.
     */
    public static void login(eLogin eLogin, LoginBean loginBean, UserListener userListener) {
        FGSDKApi.option = eOption.LOGIN;
        FGSDKApi.userListener = userListener;
        UserApi.login(eLogin, mActivity, loginBean, userListener);
    }

    public static void login(UserListener userListener) {
        FGSDKApi.option = eOption.LOGIN;
        FGSDKApi.userListener = userListener;
        UserApi.newLogin(mActivity, userListener);
    }

    /**
     * 登录
     *
     * @param userListener
     */
    public static void newLogin(final UserListener userListener) {
        // The int v from PlatformVersion is used as an ordinal of eContentVersion, so it must lie
        // within its value range, or values()[v] throws ArrayIndexOutOfBoundsException.
        checkPlatform(new PlatformVersion.CheckPlatformListener() {
            @Override
            public void onCheck(int v) {
                eContentVersion contentVersion = eContentVersion.values()[v];
                FGSDKApi.version = contentVersion;
                switch (contentVersion) {
                    case THIRDPARTY:
                        // In THIRDPARTY mode the SDK does no login; the game's listener is told to
                        // run its own auth.
                        userListener.doAuth();
                        break;
                    case PLATFORM:
                        FGSDKApi.option = eOption.LOGIN;
                        FGSDKApi.userListener = userListener;
                        UserApi.newLogin(mActivity, userListener);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * 切换账号
     */
    public static void switchAccount(final UserListener userListener) {
        // Same version check as newLogin; only PLATFORM starts the SDK account switch and records
        // SWITCHACCOUNT.
        checkPlatform(new PlatformVersion.CheckPlatformListener() {
            @Override
            public void onCheck(int v) {
                eContentVersion contentVersion = eContentVersion.values()[v];
                FGSDKApi.version = contentVersion;
                switch (contentVersion) {
                    case THIRDPARTY:
                        userListener.doAuth();
                        break;
                    case PLATFORM:

                        FGSDKApi.option = eOption.SWITCHACCOUNT;
                        FGSDKApi.userListener = userListener;
                        UserApi.switchAccount(mActivity, userListener);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * 第三方登陆
     */
    public static void tpLogin(String sdkAppid, int enableAutoClose, UserListener listener, FGCustomDialogUtils customDialogUtils) {
        // Passes straight to UserApi; option and userListener are not changed, so lifecycle hooks
        // do not route this flow.
        UserApi.tpLogin(mActivity, sdkAppid, enableAutoClose, listener, customDialogUtils);
    }

    private static eLogin getELoginType() {
        return UserApi.getLoginType();
    }

    public static void loginOut(UserLoginOutListener userLoginOutListener) {
        UserApi.loginOut(mActivity, userLoginOutListener);
    }

    public static void exitGame(UserExitGameListener userExitGameListener) {
        // The analytics agent is told the process is ending after UserApi.exitGame has been
        // started.
        UserApi.exitGame(mActivity, userExitGameListener);
        MobclickAgent.onKillProcess(mActivity);
    }

    /**
     * The parameter eOption hides the enum's name, but eOption.SWITCHACCOUNT is still a static
     * access resolved at compile time, so a null argument selects SWITCHACCOUNT without a
     * NullPointerException.
     */
    public static void switchAccount(UserListener userListener, eOption eOption) {
        if (eOption != null) {
            FGSDKApi.option = eOption;
        } else {
            FGSDKApi.option = eOption.SWITCHACCOUNT;
        }
        FGSDKApi.userListener = userListener;
        UserApi.switchAccount(mActivity, userListener);
    }

    /**
     * 查询用户信息
     */
    public static void queryUser(QueryUserListener listener) {
        // Without a token no request is sent and the listener is never called; only the login
        // prompt is shown, with 2000 passed as its duration.
        if (getApi_token() != null) {
            UserApi.queryUser(getApi_token(), listener);
        } else {
            LibMessageUtils.showDialogMessage(mActivity, FIRST_LOGIN_TXT, 2000);
        }
    }

    /**
     * 支付
     */
    public static void pay(PayBean payBean, PayListener payListener, PayApi.PayMode payMode) {
        FGSDKApi.option = eOption.PAY;
        FGSDKApi.payListener = payListener;
        // Only H5Pay starts a payment; for any other mode option and payListener are still set,
        // but nothing is sent and the listener gets no call.
        switch (payMode) {
            case H5Pay:
                PayApi.h5Pay(mActivity, payBean, payListener);
                break;
        }
    }

    public static void h5Pay(final PayBean payBean, final PayListener listener) {
        checkPlatform(new PlatformVersion.CheckPlatformListener() {
            @Override
            public void onCheck(int v) {
                eContentVersion contentVersion = eContentVersion.values()[v];
                FGSDKApi.version = contentVersion;
                switch (contentVersion) {
                    case THIRDPARTY:
                        // THIRDPARTY builds a success record (errno 1001, code 200, empty data)
                        // and sends it to the listener at once, without contacting PayApi, so the
                        // game runs its own payment.
                        RetRecord retRecord = LibDataUtils.buildRetRecord(1001, "创建第三方支付", 200, new JSONObject());
                        listener.onPay(retRecord);
                        break;
                    case PLATFORM:
                        if (isLogin()) {
                            FGSDKApi.option = eOption.PAY;
                            FGSDKApi.payListener = listener;
                            PayApi.h5Pay(mActivity, payBean, listener);
                        } else {
                            // If the user is not logged in, a login starts first and payment
                            // resumes in afterAuth; a failed login goes to the listener instead.
                            FGSDKApi.option = eOption.LOGIN;
                            UserApi.newLogin(mActivity, new UserListener() {
                                @Override
                                public void beforeAuth() {

                                }

                                @Override
                                public void doAuth() {

                                }

                                @Override
                                public void afterAuth(RetRecord retRecord) {
                                    // Any errno other than 1001 counts as a failed login and is
                                    // passed to the pay listener as is, so the game gets one
                                    // callback either way.
                                    if (retRecord.getErrno() != 1001) {
                                        listener.onPay(retRecord);
                                        return;
                                    }
                                    FGSDKApi.option = eOption.PAY;
                                    FGSDKApi.payListener = listener;
                                    PayApi.h5Pay(mActivity, payBean, listener);
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * 第三方回调5玩平台
     */
    public static void getFGOrder(final String order_no, final ePay ePay, final PayListener thirdpartListener, final PayListener platformListener, final PayApi.PayMode payMode) {
        checkPlatform(new PlatformVersion.CheckPlatformListener() {
            @Override
            public void onCheck(int v) {
                eContentVersion contentVersion = eContentVersion.values()[v];
                FGSDKApi.version = contentVersion;
                switch (contentVersion) {
                    case THIRDPARTY:
                        // THIRDPARTY queries the order with the game's listener and leaves
                        // payListener alone, so onRestart won't reuse it.
                        PayApi.getPayResult(order_no, ePay, thirdpartListener,false);
                        break;
                    case PLATFORM:
                        // The pay result is queried only when the user is logged in and the mode
                        // is H5Pay; a user who is not logged in logs in first.
                        if (isLogin()) {
                            // Saved so a later onRestart during a pay flow reports to the same
                            // platform listener.
                            FGSDKApi.payListener = platformListener;
                            switch (payMode) {
                                case H5Pay:
                                    PayApi.getPayResult(order_no, ePay, platformListener,false);
                                    break;
                            }
                        } else {
                            FGSDKApi.option = eOption.LOGIN;
                            UserApi.newLogin(mActivity, new UserListener() {
                                @Override
                                public void beforeAuth() {

                                }

                                @Override
                                public void doAuth() {

                                }

                                @Override
                                public void afterAuth(RetRecord retRecord) {
                                    // Once login completes, the order query runs for H5Pay with
                                    // the platform listener, as in the logged-in branch.
                                    FGSDKApi.payListener = platformListener;
                                    switch (payMode) {
                                        case H5Pay:
                                            PayApi.getPayResult(order_no, ePay, platformListener,false);
                                            break;
                                    }
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Needs a token; the listener is stored first, then RealNameAuthActivity is opened for a
     * result with request code 2000. Without a token only the login prompt is shown.
     */
    public static void startRealNameAuth(RealNameListener listener) {
        if (UserApi.getApi_token()!=null){
            FGSDKApi.realNameListener = listener;
            Intent intent=new Intent(mActivity, RealNameAuthActivity.class);
            mActivity.startActivityForResult(intent,2000);
        }else {
            LibMessageUtils.showDialogMessage(mActivity,FIRST_LOGIN_TXT,2000);
        }
    }

    /**
     * Uses the listener saved by startRealNameAuth; if that call never ran, realNameListener is
     * null when passed to RealNameApi.
     */
    public static void realNameAuth(Activity activity, String idName, String idcard) {
        option = eOption.REAL_NAME_AUTH;
        RealNameApi.requestIDCardVerify(activity, idName, idcard, realNameListener);
    }

    /**
     * 获取配置中的key
     */
    public static String getConfig(String key, String defValue) {
        return confUtils.get(key, defValue);
    }

    /**
     * Returns null for an absent key, which checkConfigFile uses to find missing settings.
     */
    public static String getConfig(String key) {
        return confUtils.get(key, null);
    }

    private static String getApi_token() {
        return UserApi.getApi_token();
    }

    /**
     * Every version-dependent flow goes through here; the listener gets the content version as an
     * int ordinal.
     */
    public static void checkPlatform(PlatformVersion.CheckPlatformListener listener) {
        PlatformVersion.checkPlatformVersion(listener);
    }

    /**
     * 提交角色服务
     *
     * @param gameRoleInfo
     * @param listener
     */
    public static void subGameUserInfo(GameRoleInfo gameRoleInfo, SubmitRoleListener listener) {
        // roleApi is built in initFGSDK, so role calls need onCreate first; this one uses
        // uploadRole while subGameUserInfoEx uses uploadRoleRecord.
        roleApi.uploadRole(gameRoleInfo, listener);
    }

    public static void subGameUserInfoEx(GameRoleInfo gameRoleInfo, SubmitRoleListener listener) {
        roleApi.uploadRoleRecord(gameRoleInfo, listener);
    }

    /**
     * 加载角色信息
     * @param serverId
     * @param roleName
     * @param listener
     */
    public static void loadGameUserInfo(String serverId,String roleName, LoadRoleListener listener) {
        roleApi.loadRoleInfo(serverId,roleName,listener);
    }

    public static void showSimpleButtonDialog(final String content, final String buttonText,
                                              final View.OnClickListener listener) {
        // dialogUtils is created in initFGSDK and not null-checked here, unlike dialogDismiss.
        dialogUtils.showSimpleButtonDialog(content, buttonText, listener);
    }

    public static void showTwoButtonDialog(String content, String confirm, String cancel,
                                           View.OnClickListener confirmListener,
                                           View.OnClickListener cancelListener) {
        dialogUtils.showTwoButtonDialog(content, confirm, cancel, confirmListener, cancelListener);
    }

    /**
     * Unpacks the bean into the five-argument form; the bean itself must be non-null.
     */
    public static void showTwoButtonDialog(DialogParamsBean dialogParamsBean) {
        dialogUtils.showTwoButtonDialog(dialogParamsBean.getContent(), dialogParamsBean.getConfirmText(),
                dialogParamsBean.getCancelText(), dialogParamsBean.getConfirmListener(), dialogParamsBean.getCancelListener());
    }

    /**
     * Both levels are null-checked, so calling it before onCreate or with no dialog shown does
     * nothing.
     */
    public static void dialogDismiss() {
        if (dialogUtils != null) {
            if (dialogUtils.getDialog() != null) {
                dialogUtils.getDialog().dismiss();
            }
        }
    }

    /**
     * A null URL or listener is logged and the method returns at once; the listener is never
     * called.
     */
    public static void checkOpenService(String openUrl, eLogin eLogin, OpenServiceListener openServiceListener) {
        if (openUrl == null || openServiceListener == null) {
            Log.e("FGSDKApi", "checkOpenService params url is null or listener is null");
            return;
        }
        OpenServiceApi.checkOpenService(mActivity, openUrl, eLogin, openServiceListener);
    }

    public static void checkOpenService(eLogin eLogin, OpenServiceListener openServiceListener) {
        // Builds the endpoint from the API_URL setting plus the fixed openprep path and passes the
        // eLogin through.
        OpenServiceApi.checkOpenService(mActivity, getConfig("API_URL") + "/api/appsdk/openprep",
                eLogin, openServiceListener);
    }

    /**
     * The preferences helper is created on first use with whichever activity is current at that
     * time and then reused by both setCache and getCache.
     */
    public static void setCache(String key, String value) {
        if (sharedPreferencesUtils == null) {
            sharedPreferencesUtils = LibSharedPreferencesUtils.getInstance(mActivity);
        }
        sharedPreferencesUtils.putInfo(key, value);
    }

    public static String getCache(String key) {
        if (sharedPreferencesUtils == null) {
            sharedPreferencesUtils = LibSharedPreferencesUtils.getInstance(mActivity);
        }
        return sharedPreferencesUtils.getInfo(key);
    }

    public static String getHostUrl() {
        return getHostUrl(null);
    }

    /**
     * post() hands back the response body as a String, so the calling thread waits for it. Success
     * means errno is either the boolean true or the integer 1001; for example a reply with errno
     * 1001 and hosturl "h" returns "h?code={1}". An empty or failed reply, or a JSONException,
     * gives null.
     */
    public static String getHostUrl(String url) {
        String gethostUrlApi = getConfig("API_URL") + "/api/appsdk/gethosturl";
        HttpConnectionUtil httpConnectionUtil = new HttpConnectionUtil();
        JSONObject params = new JSONObject();
        try {
            params.put("sdkappid", getConfig("SDK_APP_ID"));
            String responseStr = httpConnectionUtil.setHost(gethostUrlApi).setParams(params).post();

            if (responseStr != null && !"".equals(responseStr)) {

                JSONObject responseJson = new JSONObject(responseStr);
                boolean isSuccess = false;
                if(responseJson.optBoolean("errno")||responseJson.optInt("errno")==1001){
                    isSuccess = true;
                }
                if(isSuccess){
                    String hostUrl = responseJson.optJSONObject("data").optString("hosturl");
                    // The code placeholder is appended only to a non-empty host URL; an empty
                    // hosturl is returned as an empty string.
                    if(!LibSysUtils.isEmpty(hostUrl)){
                        hostUrl = hostUrl+"?code={1}";
                    }
                    return hostUrl;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The sign is an MD5 over the signing string of params, including sdkappid, plus "&key=" and
     * FG_APP_KEY. Keys from paramsPut are merged only after signing, so they are sent but not
     * signed. A null path or params returns without calling the callback.
     */
    public static void checkToken(String path,JSONObject params,JSONObject paramsPut,HttpConnectionUtil.Callback callback){
        if (path==null||params==null)return;
        try {
            params.put("sdkappid",getConfig("SDK_APP_ID"));
            params.put("sign", LibMD5Utils.getMD5(LibMD5Utils.buildSignStr(params)+
                    "&key=" + FGSDKApi.getConfig("FG_APP_KEY")));
            if (paramsPut!=null){
                Iterator<String> ite=paramsPut.keys();
                while (ite.hasNext()){
                    String key= ite.next();
                    // Each value is copied as optString, so numbers and booleans are sent as
                    // strings, and a key already present in params is overwritten.
                    params.put(key, paramsPut.optString(key));
                }
            }
            HttpConnectionUtil httpConnectionUtil=new HttpConnectionUtil();
            httpConnectionUtil.setParams(params);
            httpConnectionUtil.setHost(getConfig("API_URL")+path);
            // syncPost is given the callback, so the reply comes back through the callback, not as
            // a return value.
            httpConnectionUtil.syncPost(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
