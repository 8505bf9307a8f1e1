/*
 * Runs the support requests against the local server as a signed-in user and checks the parsed
 * beans: activity message, message list, FAQ, logout advert, client package download info and the
 * DataEye app ID. The feedback part then reads what the server received. It checks that the SDK
 * added its package name and version code to the post, and that empty content fails with the
 * server's message.
 */
package com.garnorio.ccpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garnorio.ccpay.bean.ActivityMessage;
import com.garnorio.ccpay.bean.FaqCategory;
import com.garnorio.ccpay.bean.LogOutAdvInfo;
import com.garnorio.ccpay.bean.PackageDownloadInfo;
import com.garnorio.ccpay.request.ActivityMsgProtocol;
import com.garnorio.ccpay.request.ClientPackageDownloadRequest;
import com.garnorio.ccpay.request.DataeyeAppIdProtocol;
import com.garnorio.ccpay.request.FaqListRequest;
import com.garnorio.ccpay.request.LogOutAdvProtocol;
import com.garnorio.ccpay.request.MsgListRequest;
import com.garnorio.ccpay.request.PostFeedbackProtocol;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class SupportRequestsTest extends StandInTestBase {

    @Test
    public void messagesFaqAndFeedback() throws Exception {
        signIn("frank");
        Recorder act = new Recorder();
        assertEquals("公告1", ((ActivityMessage) send(new ActivityMsgProtocol(context, act), act).value()).title);
        Recorder msgs = new Recorder();
        // Page 2 with a page size of 2 is expected to hold exactly one message, which shows the
        // paging arguments reach the server.
        assertEquals(1, ((List<?>) send(new MsgListRequest(context, 2, 2, msgs), msgs).value()).size());
        Recorder faq = new Recorder();
        List<?> categories = (List<?>) send(new FaqListRequest(context, faq), faq).value();
        assertEquals(2, categories.size());
        // The first category is expected to carry its two items nested inside it.
        assertEquals(2, ((FaqCategory) categories.get(0)).items.size());
        Recorder adv = new Recorder();
        assertNotNull(((LogOutAdvInfo) send(new LogOutAdvProtocol(context, adv), adv).value()).imageUrl);
        Recorder dl = new Recorder();
        assertEquals("com.garnorio.market",
                ((PackageDownloadInfo) send(new ClientPackageDownloadRequest(context, dl), dl).value()).packageName);
        Recorder de = new Recorder();
        // This request's value is the raw JSONObject rather than a bean, so the field is read by
        // its JSON key.
        assertEquals("DE42", ((JSONObject) send(new DataeyeAppIdProtocol(context, de), de).value())
                .getString("dataeye_app_id"));

        Recorder fb = new Recorder();
        send(new PostFeedbackProtocol(context, "卡顿", "qq", "10001", fb), fb).value();
        // feedbacks() lists the bodies the server received; index 0 is the post just sent, the
        // only one so far.
        JSONObject sent = server.feedbacks().get(0);
        assertEquals("com.garnorio.pay.sdk.user", sent.getString("sdk_package_name"));
        assertEquals(1, sent.getInt("sdk_version_code"));
        Recorder emptyFb = new Recorder();
        // Empty content with null contact fields is sent; the failure message is expected to come
        // from the server.
        send(new PostFeedbackProtocol(context, "", null, null, emptyFb), emptyFb);
        assertEquals("请填写反馈内容", emptyFb.msg);
    }
}
