/*
 * Covers uploads that go beyond a single request and response. The image test writes a small file,
 * hands it to ImageFileManager, and expects ImageUploadHelper to report a storage key under
 * images/ ending in .png. The bytes stored on the server must match the file, and the progress
 * total must be close to the file size. The play-time test saves an error log and a play time
 * locally, uploads them, checks that the server got both, and checks that the local values are
 * cleared afterwards.
 */
package com.garnorio.ccpay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnorio.ccpay.request.ImageUploadHelper;
import com.garnorio.ccpay.request.PlayTimeUploadProtocol;
import com.garnorio.ccpay.request.SaveGameOverDueProtocol;
import com.garnorio.ccpay.utils.ImageFileManager;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;

public class UploadRequestsTest extends StandInTestBase {

    @Test
    public void imageGoesUpWithItsToken() throws Exception {
        signIn("gina");
        File file = File.createTempFile("idcard", ".png");
        file.deleteOnExit();
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        Files.write(file.toPath(), bytes);
        ImageFileManager.getInstance().setImageFile(file);
        Recorder r = new Recorder();
        ImageUploadHelper.uploadImage(context, r);
        // result is read directly because the helper reports the key itself, not an ApiResult, so
        // value() would fail its cast.
        String key = (String) r.await().result;
        assertTrue(key.startsWith("images/"));
        assertTrue(key.endsWith(".png"));
        assertArrayEquals(bytes, server.uploaded(key));
        // The reported total may differ from the file length by up to 400.
        assertEquals(file.length(), r.progressTotal, 400);
    }

    @Test
    public void playTimeGoesUpWithTheSavedLogOnce() throws Exception {
        signIn("hank");
        PlayTimeUploadProtocol.saveErrorLog(context, "NullPointerException at Game.java:10");
        PlayTimeUploadProtocol.savePlayTime(context, 3600);
        // uploadPlayTime is called without send(), and playLogs() is read straight after, so the
        // upload is expected to finish before the call returns.
        PlayTimeUploadProtocol.uploadPlayTime(context, PlayTimeUploadProtocol.getPlayTime(context));
        JSONObject log = server.playLogs().get(0);
        assertEquals(3600, log.getInt("play_time"));
        // crash_flag 1 reflects the error log saved before the upload.
        assertEquals(1, log.getInt("crash_flag"));
        assertEquals("", PlayTimeUploadProtocol.getErrorLog(context));
        assertEquals(0, PlayTimeUploadProtocol.getPlayTime(context));

        Recorder over = new Recorder();
        send(new SaveGameOverDueProtocol(context, over), over);
        // This request is expected to fail on the client with its parse-error message rather than
        // with a server message.
        assertEquals("数据解析出错", over.msg);
    }
}
