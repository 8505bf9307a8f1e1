/*
 * Checks the profile and real-name requests against the local StandInServer for a freshly
 * signed-in user. A nickname update must show in the profile fetched next. The real-name record
 * must first be missing (404), must reject a malformed ID number (400), and after a valid
 * submission must be readable from the SDK singleton with no ID photo marked as uploaded.
 */
package com.garnorio.ccpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garnorio.ccpay.bean.EntityAuthBean;
import com.garnorio.ccpay.bean.UserProfile;
import com.garnorio.ccpay.request.AddAuthRequest;
import com.garnorio.ccpay.request.GetProfileProtocol;
import com.garnorio.ccpay.request.GetUserAuthProfileRequest;
import com.garnorio.ccpay.request.UpdateProfileProtocol;
import com.garnorio.ccpay.sdk.SDK;

import org.junit.Test;

public class ProfileRequestsTest extends StandInTestBase {

    @Test
    public void profileAndRealName() {
        signIn("carol");
        Recorder update = new Recorder();
        // value() fails the test unless the update succeeded, so the profile read just below is
        // guaranteed to see the new nickname.
        send(new UpdateProfileProtocol(context, "nickname", "Caro", update), update).value();
        Recorder get = new Recorder();
        UserProfile profile = (UserProfile) send(new GetProfileProtocol(context, get), get).value();
        assertEquals("Caro", profile.nickname);
        assertEquals("carol", profile.username);

        Recorder none = new Recorder();
        // No real-name data exists yet, so the code is read from the recorder; calling value()
        // here would throw on the expected failure.
        send(new GetUserAuthProfileRequest(context, none), none);
        assertEquals(404, none.code);
        Recorder bad = new Recorder();
        send(new AddAuthRequest(context, bad).setRealName("张三").setIdCardNumber("123"), bad);
        assertEquals(400, bad.code);
        Recorder add = new Recorder();
        send(new AddAuthRequest(context, add).setRealName("张三").setIdCardNumber("11010119900101123X"), add).value();
        Recorder auth = new Recorder();
        send(new GetUserAuthProfileRequest(context, auth), auth).value();
        // The test reads the auth data from the SDK singleton after the request, so
        // GetUserAuthProfileRequest is expected to store it there rather than only return it.
        EntityAuthBean bean = SDK.getInstance().getEntityAuthBean();
        assertEquals("张三", bean.userName);
        assertEquals("11010119900101123X", bean.idCardNumber);
        assertFalse(bean.idPhotoUploaded);
    }
}
