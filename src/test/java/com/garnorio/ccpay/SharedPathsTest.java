/*
 * Checks how requests report failures that do not belong to any single endpoint: a server code
 * 1010 that must clear the signed-in user, a failure whose message comes from the server, and a
 * reply body that is not JSON. The first test registers by SMS and signs in. It then resets the
 * password through a second SMS flow so the stored session no longer matches. It expects the next
 * wallet call to fail with 1010 and UserManager to report an empty user ID.
 */
package com.garnorio.ccpay;

import static org.junit.Assert.assertEquals;

import com.garnorio.ccpay.manager.UserManager;
import com.garnorio.ccpay.request.GetProfileProtocol;
import com.garnorio.ccpay.request.ResetPasswordByPhoneRequest;
import com.garnorio.ccpay.request.SendPhoneSmsProtocol;
import com.garnorio.ccpay.request.RegisterByPhoneRequest;
import com.garnorio.ccpay.request.WalletTotalProtocol;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccsdk.SdkUser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;

public class SharedPathsTest extends StandInTestBase {

    @Test
    public void code1010SignsOut() {
        Recorder sms = new Recorder();
        send(new SendPhoneSmsProtocol(context, "v3.user.sendRegisterSms", "13600000000", sms), sms);
        Recorder reg = new Recorder();
        SdkUser user = (SdkUser) send(new RegisterByPhoneRequest(context, "13600000000",
                server.smsCode("13600000000"), "pw", reg), reg).value();
        UserManager.getInstance().setUser(user);
        // the password is reset from another device, so this session is no longer valid
        Recorder resetSms = new Recorder();
        send(new SendPhoneSmsProtocol(context, "v3.user.sendResetPasswordSms", "13600000000", resetSms), resetSms);
        Recorder reset = new Recorder();
        // The second smsCode call, made after the reset SMS was sent, picks up the code issued for
        // this flow.
        send(new ResetPasswordByPhoneRequest(context, "13600000000", server.smsCode("13600000000"), "new", reset),
                reset).value();
        Recorder total = new Recorder();
        send(new WalletTotalProtocol(context, total), total);
        assertEquals(1010, total.code);
        assertEquals("", UserManager.getInstance().getUserId());
    }

    @Test
    public void failureCarriesTheServerMessage() {
        Recorder r = new Recorder();
        // The base setup cleared the user, so the profile fetch fails with -1 and the server's
        // message reaches msg unchanged.
        send(new GetProfileProtocol(context, r), r);
        assertEquals(-1, r.code);
        assertEquals("请先登录", r.msg);
    }

    @Test
    public void replyThatIsNotJsonFailsWithMinusOne() throws Exception {
        // Port 0 lets the OS pick a free port; every path answers status 200 with an HTML body, so
        // only body parsing can fail.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", ex -> {
            byte[] body = "<html>busy</html>".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        plain.start();
        try {
            // Re-initialising the SDK points it at this server for the rest of the test; the base
            // class's server keeps running until its @After.
            SDK.getInstance().init(42, "dev-key", "http://127.0.0.1:" + plain.getAddress().getPort());
            Recorder r = new Recorder();
            send(new WalletTotalProtocol(context, r), r);
            assertEquals(-1, r.code);
        } finally {
            plain.stop(0);
        }
    }
}
