/*
 * Reports accumulated play time together with any saved error log and device details. Play time
 * and the error log are kept in one private SharedPreferences file through the static helpers. The
 * constructor snapshots the saved log and sets crashFlag from it. sendRequest skips the call when
 * play time is zero or ReportUtils forbids reporting; otherwise it clears both saved values before
 * sending. isAsync returns false, and the reply is not parsed.
 */
package com.garnorio.ccpay.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.EmptyResponseListener;
import com.garnorio.ccpay.utils.AppVersionUtil;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.utils.ReportUtils;
import com.garnorio.ccpay.utils.SystemUiUtils;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 上传游戏时间和错误日志的网络请求
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PlayTimeUploadProtocol extends ApiRequest {
    /**
     * Set to 1 when a saved error log was found at construction, 0 otherwise.
     */
    public int crashFlag;
    /**
     * 游戏时间
     */
    long playTime;
    public String msg;


    public PlayTimeUploadProtocol(Context context, long playTime, EmptyResponseListener callback) {
        super(context, callback);
        msg = getErrorLog(context);
        // Example: a saved log of any non-empty text gives crashFlag 1; an empty or missing entry
        // gives 0.
        crashFlag = TextUtils.isEmpty(msg) ? 0 : 1;
        this.playTime = playTime;
        apiName = "reportLog.developGame.uploadUserPlayLog";
    }

    @Override
    public void addParams(TreeMap<String, Object> params) {
        params.put("report_package_name", mContext.getPackageName());
        params.put("report_version_code", AppVersionUtil.getVersionCode(mContext));
        params.put("report_version_name", AppVersionUtil.getVersionName(mContext));
        // 手机厂商
        String manufacturer = Build.MANUFACTURER;
        manufacturer = TextUtils.isEmpty(manufacturer) ? "unknown" : manufacturer;
        params.put("report_manufacturer", manufacturer);
        String model = Build.MODEL;
        model = TextUtils.isEmpty(model) ? "unknown" : model;
        params.put("report_model_name", model);
        // RELEASE is sent as is, unlike manufacturer and model, which fall back to unknown when
        // empty.
        params.put("report_os_version", Build.VERSION.RELEASE);
        // 系统UI名称，最多64个字符
        String skinName = SystemUiUtils.getSystemUiName();
        // Example: a 70-character name is cut to its first 64 characters, while shorter names pass
        // unchanged.
        skinName = skinName.length() > 64 ? skinName.substring(0, 64) : skinName;
        params.put("system_ui_name", skinName);

        params.put("play_time", playTime);
        params.put("crash_flag", crashFlag);
        params.put("crash_bug_log", msg);
    }

    @Override
    public void sendRequest() {
        Logger.debug("playTime >>>> " + playTime);
        Logger.debug("playTime >>>> " + ReportUtils.canReport(mContext));
        // 游戏时间数据不存在就不用调用接口
        if (playTime == 0) {
            return;
        }
        if (!ReportUtils.canReport(mContext)) {
            return;
        }
        // Clearing happens before the send whatever its outcome, so the same play time and log are
        // not reported twice.
        PlayTimeUploadProtocol.savePlayTime(mContext, 0);
        PlayTimeUploadProtocol.saveErrorLog(mContext, "");
        super.sendRequest();
    }

    /**
     * 读取保存的游戏时间
     */
    public static long getPlayTime(Context context) {
        // 取出文件对象
        SharedPreferences preferences = context.getSharedPreferences("ProtocolUploadUserPlayLogNet", Context.MODE_PRIVATE);
        return preferences.getLong("play_time", 0);
    }

    /**
     * 上传游戏时间
     */
    public static void uploadPlayTime(Context context, long playTime) {
        // sendRequest decides whether anything is sent, so a zero playTime makes this a no-op.
        new PlayTimeUploadProtocol(context, playTime, new PlayLogUploadCallback()).sendRequest();
    }

    /**
     * 保存游戏时间
     */
    public static void savePlayTime(Context context, long playTime) {
        // 取出文件对象
        SharedPreferences preferences = context.getSharedPreferences("ProtocolUploadUserPlayLogNet", Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // value, so the read-back logged below reflects it.
        preferences.edit().putLong("play_time", playTime).apply();
        Logger.debug("readPlayTime(context) >>>> " + getPlayTime(context));
    }

    /**
     * 保存一个错误log
     *
     * @param context 上下文
     * @param log     log日志
     */
    public static void saveErrorLog(Context context, String log) {
        Logger.debug("log):" + log);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ProtocolUploadUserPlayLogNet", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("error", log).apply();

        Logger.debug("readErrorLog(context):" + getErrorLog(context));
    }

    /**
     * 获取log日志
     *
     * @param context 上下文
     * @return log日志内容
     */
    public static String getErrorLog(Context context) {
        // 取出文件对象
        SharedPreferences preferences = context.getSharedPreferences("ProtocolUploadUserPlayLogNet", Context.MODE_PRIVATE);
        // Returns an empty string when no log has been saved, which the constructor maps to
        // crashFlag 0.
        return preferences.getString("error", "");
    }


    @Override
    public Object parseResponse(JSONObject response) {
        // 不需要解析
        return null;
    }

    @Override
    public boolean isAsync() {
        return false;
    }
}
