package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.EmptyResponseListener;
import com.garnorio.ccpay.manager.UserManager;
import com.garnorio.ccpay.request.LoginRequest;
import com.garnorio.ccpay.request.RegisterByUsernameRequest;
import com.garnorio.ccpay.request.WalletTotalProtocol;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccsdk.SdkUser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A game's Activity doing the host's part: it starts the pay SDK, registers, signs in and reads
 * the wallet, printing what comes back.
 */
public class ExampleGameActivity extends Activity {

    public volatile boolean finishedFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Properties settings = new Properties();
        try (InputStream in = getAssets().open("fgsdk_config.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("the game's settings are missing", e);
        }
        SDK.getInstance().init(Integer.parseInt(settings.getProperty("PAY_APP_ID")),
                settings.getProperty("PAY_DEVELOPER_KEY"), settings.getProperty("PAY_SERVER_URL"));

        final String name = "player" + System.currentTimeMillis() % 100000;
        new RegisterByUsernameRequest(this, name, "secret1", new Step("register") {
            @Override
            void next(Object value) {
                new LoginRequest(ExampleGameActivity.this, name, "secret1", new Step("login") {
                    @Override
                    void next(Object value) {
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

    private abstract class Step extends EmptyResponseListener {
        final String label;

        Step(String label) {
            this.label = label;
        }

        abstract void next(Object value);

        @Override
        public void onSuccess(Object result) {
            System.out.println(label + ": ok");
            next(((ApiResult<?>) result).second);
        }

        @Override
        public void onFailure(int code, String msg) {
            System.out.println(label + " failed: " + code + " " + msg);
            finishedFlow = true;
        }
    }
}
