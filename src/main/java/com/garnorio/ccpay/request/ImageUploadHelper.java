/*
 * Uploads the current image file in two steps. uploadImage shows a loading dialog and requests an
 * upload token. uploadImageToCdn reads the token and key prefix that ImageUploadTokenProtocol
 * saved to preferences, builds the object key from the prefix and the file, and hands the file to
 * ApiClient, so it has usable values only after a successful token request.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;
import com.garnorio.ccpay.http.ApiClient;
import com.garnorio.ccpay.http.EmptyResponseListener;
import com.garnorio.ccpay.http.RequestCallback;
import com.garnorio.ccpay.utils.ImageFileManager;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.TokenUtils;

import java.io.File;

public class ImageUploadHelper {

    /**
     * 上传图片
     */
    public static void uploadImage(final Context context,
                                   final EmptyResponseListener listener) {

        BaseDlgLoadingFragmentActivity.showLoading(context, "正在上传图片中，请稍后...");
        RequestCallback callback = new ImageUploadTokenCallback(context, listener);

        // 先获取Token才能上传
        new ImageUploadTokenProtocol(context, callback).sendRequest();
    }

    /**
     * 上传图片到CDN
     */
    static void uploadImageToCdn(final Context context,
                                 final EmptyResponseListener listener) {

        File file = ImageFileManager.getInstance().getImageFile();
        // getImageFile must not return null here, or this log call throws before any upload
        // starts.
        Logger.debug(file.getAbsolutePath());
        // 获得图片名字
        String key = ImageUploadTokenProtocol.getKeyPrefix(context) + TokenUtils.getFileKey(file);
        // 图片上传的token
        String uploadToken = ImageUploadTokenProtocol.getUploadToken(context);
        // 开始上传图片
        ApiClient.getInstance().uploadImage(context, key, uploadToken, file,
                new ImageUploadCallback(listener, key, context));
    }

}
