/*
 * Tests the SDK's sign-in paths against the server. It covers the form's register and submit
 * buttons, the saved sign-in that onCreate restores, and newLogin and switchAccount under the
 * platform's content version. It also covers the account, third-party and WX logins, and
 * queryUser, loginOut and exitGame. A platform version of 1 gives PLATFORM and a UserListener
 * record. A version of 0 gives THIRDPARTY, where the SDK calls doAuth and delivers no record.
 */
package com.velritec.fgsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garnorio.pay.sdk.user.R;
import com.velritec.bean.LoginBean;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.e.eContentVersion;
import com.velritec.fgsdk.module.e.eLogin;
import com.velritec.fgsdk.module.user.UserApi;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.ui.dialog.FGCustomDialogUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserJobsTest extends GameTestBase {

    @Test
    public void signInOnTheFormThenTheSavedSignInIsUsed() throws Exception {
        RetRecord record = register("mia");
        assertEquals(1001, record.getErrno());
        String token = record.getData().getString("api_token");
        assertEquals(token, UserApi.getApi_token());
        assertEquals("mia", FGSDKApi.getUserRecord().getData().getString("username"));

        // a new start restores the saved sign-in
        UserApi.setApi_token(null);
        FGSDKApi.onCreate(activity);
        assertEquals(token, UserApi.getApi_token());

        // the platform check says PLATFORM: the saved sign-in is used, no form
        Auth again = new Auth();
        // No version was set on the server, which defaults to 1, read by the SDK as PLATFORM.
        FGSDKApi.newLogin(again);
        waitFor(() -> again.record != null);
        assertEquals(eContentVersion.PLATFORM, FGSDKApi.getContentVersion());
        assertEquals("mia", again.record.getData().getString("username"));

        // switching shows the form again; a wrong password keeps it open
        Auth switched = new Auth();
        FGSDKApi.switchAccount(switched);
        // Waits until the form shows and switchAccount has cleared the token.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserApi.getApi_token() == null);
        // The wrong password is refused (server errno 1002) and the form stays as the latest
        // dialog, so the next fillSignIn fills it again.
        fillSignIn("mia", "wrong", R.id.lion_fg_login_submit);
        fillSignIn("mia", "secret1", R.id.lion_fg_login_submit);
        waitFor(() -> switched.record != null);
        assertEquals(1001, switched.record.getErrno());

        Auth account = new Auth();
        LoginBean bean = new LoginBean();
        bean.username = "mia";
        bean.password = "secret1";
        // Signs in from a LoginBean without the form; beforeAuth fires, as before shows.
        FGSDKApi.login(eLogin.ACCOUNT, bean, account);
        waitFor(() -> account.record != null);
        assertTrue(account.before);
        assertEquals(1001, account.record.getErrno());
    }

    @Test
    public void thirdPartyPlatformCallsDoAuth() {
        server.setContentVersion(FGSDKApi.getConfig("SDK_APP_ID"), 0);
        Auth auth = new Auth();
        FGSDKApi.newLogin(auth);
        waitFor(() -> auth.doAuth);
        assertEquals(eContentVersion.THIRDPARTY, FGSDKApi.getContentVersion());
        Auth switched = new Auth();
        FGSDKApi.switchAccount(switched);
        waitFor(() -> switched.doAuth);
        // Switching under THIRDPARTY also goes to doAuth, and no record arrives.
        assertNull(switched.record);
    }

    @Test
    public void tpAndWeChatLogins() throws Exception {
        Auth tp = new Auth();
        FGCustomDialogUtils notice = new FGCustomDialogUtils(activity);
        FGSDKApi.tpLogin("tp-app-9", 1, tp, notice);
        // The notice dialog passed in shows this text while the login runs and is dismissed once
        // the record arrives.
        assertEquals("正在登录…", dialogMessage());
        waitFor(() -> tp.record != null);
        // The server names third-party players tp_ plus the app id, and WX players wx_ plus the
        // code.
        assertEquals("tp_tp-app-9", tp.record.getData().getString("username"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        Auth wx = new Auth();
        LoginBean bean = new LoginBean();
        bean.code = "wxcode1";
        FGSDKApi.login(eLogin.WX, bean, wx);
        waitFor(() -> UserApi.getApi_token() != null);
        // The WX record comes through onNewIntent, called here once the token is set.
        FGSDKApi.onNewIntent(new Intent());
        waitFor(() -> wx.record != null);
        assertEquals("wx_wxcode1", wx.record.getData().getString("username"));

        UserApi.setApi_token(null);
        FGSDKApi.onNewIntent(new Intent());
        // With the token cleared, onNewIntent hands the same listener code 302 at once, without
        // waiting.
        assertEquals(302, wx.record.getCode());
    }

    @Test
    public void queryLogOutAndExit() throws Exception {
        FGSDKApi.queryUser(r -> { });
        // Signed out, queryUser shows this notice instead of asking the server.
        assertEquals("请先登陆", dialogMessage());

        register("noah");
        AtomicReference<RetRecord> info = new AtomicReference<>();
        FGSDKApi.queryUser(info::set);
        waitFor(() -> info.get() != null);
        assertEquals("noah", info.get().getData().getString("username"));

        AtomicReference<RetRecord> out = new AtomicReference<>();
        FGSDKApi.loginOut(out::set);
        waitFor(() -> out.get() != null);
        assertEquals(1001, out.get().getErrno());
        // loginOut clears both the token and the cached user record.
        assertNull(UserApi.getApi_token());
        assertNull(FGSDKApi.getUserRecord());

        AtomicReference<RetRecord> exit = new AtomicReference<>();
        FGSDKApi.exitGame(exit::set);
        assertEquals("确定要退出游戏吗？", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.lion_fg_dialog_positive).performClick();
        // Pressing the positive button calls back at once with errno 1001, and the run activity is
        // still kept.
        assertEquals(1001, exit.get().getErrno());
        assertNotNull(FGSDKApi.getRunActivity());
    }
}
