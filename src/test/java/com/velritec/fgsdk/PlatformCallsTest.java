/*
 * Tests FGSDKApi's direct platform calls, read back through the requests the server records. It
 * covers how checkToken signs its params, checkOpenService, getHostUrl, the device report, and the
 * cache and config getters. It then covers LibNetworkUtils under Robolectric's connectivity
 * shadows and the LibSysUtils string, number and query helpers. The sign checks rely on the test
 * config giving SDK_APP_ID 1001 and FG_APP_KEY test-app-key.
 */
package com.velritec.fgsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.e.eLogin;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.utils.LibMD5Utils;
import com.velritec.fgsdk.utils.LibNetworkUtils;
import com.velritec.fgsdk.utils.LibSysUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class PlatformCallsTest extends GameTestBase {

    @Test
    public void signCoversSdkappidAndParamsButNotParamsPut() throws Exception {
        String token = register("sara").getData().getString("api_token");
        AtomicReference<RetRecord> answer = new AtomicReference<>();
        // The second JSONObject is signed, and the third is sent unsigned beside it.
        FGSDKApi.checkToken("/api/appsdk/userinfo", new JSONObject().put("token", token),
                new JSONObject().put("note", "unsigned"), answer::set);
        waitFor(() -> answer.get() != null);
        assertEquals(1001, answer.get().getErrno());
        List<JSONObject> sent = server.gameRequests();
        JSONObject last = sent.get(sent.size() - 1);
        assertEquals("unsigned", last.getString("note"));
        // The sign is the MD5 of the signed keys plus sdkappid in sorted order, written as
        // key=value joined by &, followed by &key= and the app key. For example:
        // sdkappid=1001&token=<token>&key=test-app-key. note is sent but left out of the sign.
        assertEquals(LibMD5Utils.getMD5("sdkappid=1001&token=" + token + "&key=test-app-key"), last.getString("sign"));

        // a sign made with another key is refused
        JSONObject forged = new JSONObject().put("token", token);
        FGSDKApi.checkToken("/api/appsdk/userinfo", forged, new JSONObject().put("sign", "0"), answer::set);
        answer.set(null);
        waitFor(() -> answer.get() != null);
        assertEquals("签名错误", answer.get().getMsg());

        FGSDKApi.checkToken(null, forged, null, answer::set);
        // sent was taken before the forged call, so exactly one more request means the null-path
        // call had sent nothing by this check.
        assertEquals(sent.size() + 1, server.gameRequests().size());
    }

    @Test
    public void openServiceHostUrlDeviceAndCache() throws Exception {
        AtomicReference<RetRecord> open = new AtomicReference<>();
        FGSDKApi.checkOpenService(eLogin.WX, open::set);
        waitFor(() -> open.get() != null);
        assertEquals("WX", open.get().getData().getString("login_type"));
        open.set(null);
        FGSDKApi.checkOpenService(FGSDKApi.getConfig("API_URL") + "/api/appsdk/openprep", null, open::set);
        waitFor(() -> open.get() != null);
        assertEquals(1, open.get().getData().getInt("open"));
        FGSDKApi.checkOpenService(null, eLogin.WX, open::set);

        // getHostUrl answers at once with the server's default /h5/<app id> with ?code={1}
        // appended. An empty host URL comes back empty, with nothing appended.
        assertEquals(FGSDKApi.getConfig("API_URL") + "/h5/1001?code={1}", FGSDKApi.getHostUrl());
        server.setHostUrl("1001", "");
        assertEquals("", FGSDKApi.getHostUrl());

        // Robolectric lets the test set ANDROID_ID. The report is found by scanning every recorded
        // request for that device_id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-77");
        FGSDKApi.getDeviceInfo(activity);
        waitFor(() -> server.gameRequests().stream().anyMatch(r -> "dev-77".equals(r.optString("device_id"))));

        FGSDKApi.setCache("level", "12");
        assertEquals("12", FGSDKApi.getCache("level"));
        assertNull(FGSDKApi.getConfig("NOT_SET"));
        // A missing key gives null, or the given fallback with the two-argument form.
        assertEquals("fallback", FGSDKApi.getConfig("NOT_SET", "fallback"));

        FGSDKApi.onResume(activity);
        FGSDKApi.onPause(activity);
        FGSDKApi.exitGame(r -> { });
        assertTrue(dialogMessage().contains("退出"));
    }

    @Test
    public void networkState() {
        LibNetworkUtils network = new LibNetworkUtils(activity);
        // With Robolectric's default connectivity, the type reads as GPRS.
        assertTrue(network.checkNetworkState());
        assertEquals(LibNetworkUtils.NetworkConnect.GPRS, network.getConnectType());
        // The argument 7 is not what comes back: the settings screen is started for result with
        // request code 2001.
        network.networkSetting(7);
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SETTINGS, started.intent.getAction());
        assertEquals(2001, started.requestCode);

        // a device with no mobile radio
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Drops the mobile entry and makes Wi-Fi the active network, so the type read becomes
        // WIFI.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        assertTrue(network.checkNetworkState());
        assertEquals(LibNetworkUtils.NetworkConnect.WIFI, network.getConnectType());
    }

    @Test
    public void sysUtilsHelpers() {
        // Whitespace-only counts as empty.
        assertTrue(LibSysUtils.isEmpty("  "));
        // Placeholders are 1-based: {1} takes the first argument.
        assertEquals("a-b", LibSysUtils.FormatString("{1}-{2}", "a", "b"));
        // A trailing .00 is dropped, but 10.50 keeps both decimals.
        assertEquals("10", LibSysUtils.toSignMoney("10.00"));
        assertEquals("10.50", LibSysUtils.toSignMoney("10.50"));
        assertEquals("3.14", LibSysUtils.formatValue(3.14159, 2));
        assertEquals("x1", LibSysUtils.getQueryString("http://h/p?a=x1&b=2", "a"));
        // A parameter without = is skipped, and a = with nothing after it gives an empty string
        // rather than null.
        assertEquals("", LibSysUtils.getQueryString("http://h/p?debug&a=", "a"));
        // Only the first = splits name from value.
        assertEquals("x=1", LibSysUtils.getQueryString("http://h/p?a=x=1", "a"));
        // No query, or an empty one after ?, gives null.
        assertNull(LibSysUtils.getQueryString("http://h/p", "a"));
        assertNull(LibSysUtils.getQueryString("http://h/p?", "a"));
        assertArrayEquals("é中".getBytes(StandardCharsets.UTF_8), LibSysUtils.getUTF8BytesFromGBKString("é中"));
        assertEquals(32, LibSysUtils.getInternalKey().length());
        assertEquals(0L, LibSysUtils.toLong((Object) "nan"));
        assertTrue(LibSysUtils.isNumber("123"));
    }
}
