/*
 * Drives account requests through StandInTestBase's send helper and its server, with a fresh
 * Recorder per request. Results are read through value(), or from the recorder's code and msg when
 * a refusal is expected. SMS codes are fetched by phone number with server.smsCode, so each
 * SendPhoneSmsProtocol call must come before the request that uses its code. UserManager's current
 * user decides which account the password and phone updates act on.
 */
package com.garnorio.ccpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnorio.ccpay.bean.QuickRegisterInfo;
import com.garnorio.ccpay.bean.RegisterAccount;
import com.garnorio.ccpay.manager.UserManager;
import com.garnorio.ccpay.request.ApplyDeleteAccountProtocol;
import com.garnorio.ccpay.request.CheckAccountProtocol;
import com.garnorio.ccpay.request.CheckCurrentPhoneProtocol;
import com.garnorio.ccpay.request.QuickRegisterInfoRequest;
import com.garnorio.ccpay.request.QuickRegisterRequest;
import com.garnorio.ccpay.request.RegisterByPhoneRequest;
import com.garnorio.ccpay.request.ResetPasswordByPhoneRequest;
import com.garnorio.ccpay.request.SendPhoneSmsProtocol;
import com.garnorio.ccpay.request.UpdatePasswordProtocol;
import com.garnorio.ccpay.request.UpdatePhoneProtocol;
import com.garnorio.ccpay.request.LoginRequest;
import com.garnorio.ccpay.request.RegisterByUsernameRequest;
import com.garnorio.ccsdk.SdkUser;

import org.junit.Test;

public class AccountRequestsTest extends StandInTestBase {

    @Test
    public void registerThenLoginThenCheck() {
        // signIn, from StandInTestBase, yields the user that the later login is compared with.
        SdkUser registered = signIn("alice");
        Recorder login = new Recorder();
        SdkUser user = (SdkUser) send(new LoginRequest(context, "alice", "pw123456", login), login).value();
        assertEquals(registered.userId, user.userId);
        assertEquals("alice", user.username);
        // Login also saves the account name under "account" in the ccpay_account preferences.
        assertEquals("alice", context.getSharedPreferences("ccpay_account", 0).getString("account", null));

        Recorder check = new Recorder();
        // The check answers true for the name just registered.
        assertEquals(true, send(new CheckAccountProtocol(context, "alice", check), check).value());

        Recorder again = new Recorder();
        send(new RegisterByUsernameRequest(context, "alice", "x", again), again);
        // Registering the same name again is refused with code -1 and the username-exists message.
        assertEquals(-1, again.code);
        assertEquals("用户名已存在", again.msg);
    }

    @Test
    public void phoneRegisterResetAndUpdate() {
        Recorder sms = new Recorder();
        // The register SMS must come first, since the code passed next is the one sent to this
        // number.
        send(new SendPhoneSmsProtocol(context, "v3.user.sendRegisterSms", "13800000001", sms), sms).value();
        Recorder reg = new Recorder();
        SdkUser user = (SdkUser) send(new RegisterByPhoneRequest(context, "13800000001",
                server.smsCode("13800000001"), "pw1", reg), reg).value();
        // Made current so the password and phone updates below act on this account.
        UserManager.getInstance().setUser(user);

        Recorder wrongOld = new Recorder();
        send(new UpdatePasswordProtocol(context, "nope", "pw2", wrongOld), wrongOld);
        // A wrong old password is refused, and the password stays pw1 for the next update.
        assertEquals("原密码错误", wrongOld.msg);
        Recorder update = new Recorder();
        send(new UpdatePasswordProtocol(context, "pw1", "pw2", update), update).value();

        Recorder currentSms = new Recorder();
        send(new SendPhoneSmsProtocol(context, "v3.user.sendCurrentPhoneSms", "13800000001", currentSms), currentSms);
        // Read once and reused, because UpdatePhoneProtocol also needs the old number's code after
        // the new number's SMS is sent.
        String oldCode = server.smsCode("13800000001");
        Recorder current = new Recorder();
        send(new CheckCurrentPhoneProtocol(context, oldCode, current), current).value();
        Recorder newSms = new Recorder();
        send(new SendPhoneSmsProtocol(context, "v3.user.sendUpdatePhoneSms", "13900000002", newSms), newSms).value();
        Recorder phone = new Recorder();
        // Moves the account from the old number to the new one, needing both numbers' codes.
        send(new UpdatePhoneProtocol(context, "13800000001", oldCode, "13900000002",
                server.smsCode("13900000002"), phone), phone).value();

        Recorder resetSms = new Recorder();
        send(new SendPhoneSmsProtocol(context, "v3.user.sendResetPasswordSms", "13900000002", resetSms), resetSms);
        Recorder reset = new Recorder();
        // The reset goes through the new number, so it only works if the phone update took effect;
        // the login with pw3 then confirms the reset.
        send(new ResetPasswordByPhoneRequest(context, "13900000002", server.smsCode("13900000002"), "pw3", reset),
                reset).value();
        Recorder login = new Recorder();
        send(new LoginRequest(context, "13900000002", "pw3", login), login).value();
    }

    @Test
    public void quickRegisterNeedsTheSmsFirst() {
        Recorder info = new Recorder();
        // Supplies the random username, password, SMS text and registration way that quick
        // registration uses.
        QuickRegisterInfo qr = (QuickRegisterInfo) send(new QuickRegisterInfoRequest(context, info), info).value();
        Recorder early = new Recorder();
        send(new QuickRegisterRequest(context, "13700000003", "wrong", "sms", early), early);
        // With the wrong SMS text the request is refused, and its msg starts with 10105==.
        assertTrue(early.msg.startsWith("10105=="));
        Recorder quick = new Recorder();
        RegisterAccount account = (RegisterAccount) send(new QuickRegisterRequest(context, "13700000003",
                qr.smsSuffixText, qr.registWay, quick), quick).value();
        // The registered account and password are the ones the info request proposed.
        assertEquals(qr.randomUserName, account.account);
        assertEquals(qr.randomPassword, account.pwd);
    }

    @Test
    public void applyDeleteSignsOut() {
        SdkUser user = signIn("bob");
        Recorder delete = new Recorder();
        send(new ApplyDeleteAccountProtocol(context, "reason", "username", "", "", "13800000000", "", delete),
                delete).value();
        // The server records the deletion application for this user's id.
        assertTrue(server.deleteApplied(user.userId));
        // After the application, UserManager's user id is empty, so the player is signed out.
        assertEquals("", UserManager.getInstance().getUserId());
    }
}
