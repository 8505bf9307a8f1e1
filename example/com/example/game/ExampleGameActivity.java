/*
 * Runs a host game's side of two SDKs in one Activity. onCreate reads fgsdk_config.properties from
 * assets, starts the pay SDK with its app id, developer key and server URL, starts the game SDK
 * and opens its sign-in, then chains register, login and a wallet query so that each request is
 * sent only from the previous one's success. The lifecycle overrides forward each Activity
 * callback to FGSDKApi. Two volatile flags are set when the pay chain ends, on success or any
 * failure, and when the game sign-in or role report ends, so another thread can poll them.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.EmptyResponseListener;
import com.garnorio.ccpay.manager.UserManager;
import com.garnorio.ccpay.request.LoginRequest;
import com.garnorio.ccpay.request.RegisterByUsernameRequest;
import com.garnorio.ccpay.request.WalletTotalProtocol;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccsdk.SdkUser;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.gamerole.GameRoleInfo;
import com.velritec.fgsdk.module.gamerole.SubmitRoleListener;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.module.user.impl.UserListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A game's Activity doing the host's part: it starts the pay SDK, registers, signs in and reads
 * the wallet; it starts the game SDK, passes it its lifecycle, signs the player in on the SDK's
 * form and reports the role. It prints what comes back.
 */
public class ExampleGameActivity extends Activity {

    /**
     * Set true when the wallet step succeeds or when any Step fails. It is volatile so that a
     * thread other than the writer sees the change.
     */
    public volatile boolean finishedFlow;
    /**
     * Set true after doAuth or after the role report replies; afterAuth alone does not set it.
     */
    public volatile boolean finishedGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Properties settings = new Properties();
        // A missing or unreadable asset aborts creation with IllegalStateException, because the
        // keys below cannot be read without it.
        try (InputStream in = getAssets().open("fgsdk_config.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("the game's settings are missing", e);
        }
        // Integer.parseInt throws NumberFormatException if PAY_APP_ID is absent or not a number.
        // init hands the server URL to UrlProvider, and it runs before any request below is built.
        SDK.getInstance().init(Integer.parseInt(settings.getProperty("PAY_APP_ID")),
                settings.getProperty("PAY_DEVELOPER_KEY"), settings.getProperty("PAY_SERVER_URL"));
        // Gives this Activity to the game SDK before its sign-in is started.
        FGSDKApi.onCreate(this);
        // The listener's three methods are the paths the game SDK can take: its own form is shown,
        // the game signs in by itself, or a sign-in finishes with a result record.
        FGSDKApi.newLogin(new UserListener() {
            @Override
            public void beforeAuth() {
                System.out.println("game sign-in: the SDK's form is shown");
            }

            @Override
            public void doAuth() {
                System.out.println("game sign-in: the game signs in by itself");
                // Ends the game side here, because no role report follows on this path.
                finishedGame = true;
            }

            @Override
            public void afterAuth(RetRecord retRecord) {
                System.out.println("game sign-in: " + retRecord.getErrno() + " " + retRecord.getMsg() + " "
                        + retRecord.getData());
                // The role uses fixed example values, and the numeric ones are also strings.
                GameRoleInfo role = new GameRoleInfo();
                role.serverId = "1";
                role.serverName = "一区";
                role.roleId = "1";
                role.roleName = "hero";
                role.roleLevel = "1";
                // The role is reported only after a sign-in result arrives. finishedGame waits for
                // this report's reply, whatever its message is.
                FGSDKApi.subGameUserInfo(role, new SubmitRoleListener() {
                    @Override
                    public void onSubmit(RetRecord retRecord) {
                        System.out.println("role report: " + retRecord.getMsg());
                        finishedGame = true;
                    }
                });
            }
        });

        // The name is "player" plus the last five digits of the millisecond clock; a clock reading
        // ending in 12345 gives player12345, so reruns rarely reuse a name. It is final so the
        // nested Steps can read it.
        final String name = "player" + System.currentTimeMillis() % 100000;
        // Each Step's next runs only on success, so login is built inside register's success and
        // the wallet query inside login's success. Any failure stops the chain in Step.onFailure.
        new RegisterByUsernameRequest(this, name, "secret1", new Step("register") {
            @Override
            void next(Object value) {
                new LoginRequest(ExampleGameActivity.this, name, "secret1", new Step("login") {
                    @Override
                    void next(Object value) {
                        // The login value is cast to SdkUser and stored in UserManager before the
                        // wallet call, so SDK.getUserId returns this user's id from here on.
                        UserManager.getInstance().setUser((SdkUser) value);
                        System.out.println("signed in as " + ((SdkUser) value).username
                                + " (user id " + ((SdkUser) value).userId + ")");
                        new WalletTotalProtocol(ExampleGameActivity.this, new Step("wallet") {
                            @Override
                            void next(Object value) {
                                System.out.println("wallet balance: " + value);
                                finishedFlow = true;
                            }
                        }).sendRequest();
                    }
                }).sendRequest();
            }
        }).sendRequest();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FGSDKApi.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FGSDKApi.onResume(this);
    }

    @Override
    protected void onPause() {
        // On pause, stop and destroy, the game SDK is told before super; on the other callbacks it
        // is told after super.
        FGSDKApi.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        FGSDKApi.onStop(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FGSDKApi.onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FGSDKApi.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FGSDKApi.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        FGSDKApi.onDestroy(this);
        super.onDestroy();
    }

    /**
     * Joins EmptyResponseListener to the nested chain: it prints its label, unwraps the ApiResult
     * and passes the value on to next.
     */
    private abstract class Step extends EmptyResponseListener {
        final String label;

        Step(String label) {
            this.label = label;
        }

        abstract void next(Object value);

        @Override
        public void onSuccess(Object result) {
            System.out.println(label + ": ok");
            // The result must be an ApiResult, or this throws ClassCastException. Its second field
            // holds the value, such as the SdkUser from login.
            next(((ApiResult<?>) result).second);
        }

        @Override
        public void onFailure(int code, String msg) {
            System.out.println(label + " failed: " + code + " " + msg);
            // A failure at any step also ends the pay chain, so a poller stops waiting for it.
            finishedFlow = true;
        }
    }
}
