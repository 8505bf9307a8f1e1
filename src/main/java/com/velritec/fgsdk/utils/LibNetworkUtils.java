/*
 * Checks whether the device has a usable network and records whether it is on a mobile or Wi-Fi
 * connection. checkNetworkState asks ConnectivityManager for the active network's availability
 * and, as a side effect, refreshes the connection type that getConnectType later returns.
 * networkSetting opens the system settings screen for a result. The private setNetwork builds a
 * prompt whose confirm button leads there.
 */
package com.velritec.fgsdk.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.app.AlertDialog;

/***
 * 网络工具类
 */
public class LibNetworkUtils {

	/**
	 * 网络枚举
	 */
	public static enum NetworkConnect {
		GPRS, WIFI;
	}

	/**
	 * Stays null until a check finds mobile or Wi-Fi connected or connecting; when both are later
	 * down it keeps its previous value.
	 */
	private NetworkConnect connect;
	private Activity activity;
	private ConnectivityManager manager;

	public NetworkConnect getConnectType(){
		return connect;
	}

	public LibNetworkUtils(Activity activity) {
		this.activity = activity;
		manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * 网络异常创建弹出框
	 * 
	 * @param requestCode
	 */
	private void setNetwork(final int requestCode) {
		// Pressing the settings button calls networkSetting; the cancel button only dismisses the
		// prompt.
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("网络提示信息");
		builder.setMessage("网络不可用，如果继续，请先设置网络！");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				networkSetting(requestCode);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * 跳转到网络设置界面，请求码固定为2001
	 */
	public void networkSetting(int requestCode) {
		Intent intent = null;
		// 3.0及以上直接打开系统设置界面
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		} else { // 否则打开网络设置界面
			intent = new Intent();
			ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
			intent.setComponent(component);
			intent.setAction("android.intent.action.VIEW");
		}
		// The requestCode argument is not used, so onActivityResult in the activity must match
		// 2001.
		activity.startActivityForResult(intent, 2001);
	}

	/**
	 * 得到当前的手机网络类型
	 */
	private void isNetworkAvailable() {
		// On a device without a mobile or Wi-Fi network, getNetworkInfo returns null for it.
		NetworkInfo gprsInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A missing NetworkInfo becomes a null state, which matches neither check below.
		NetworkInfo.State gprs = gprsInfo == null ? null : gprsInfo.getState();
		NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
		if (gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING) {
			connect = NetworkConnect.GPRS;
		}
		// Wi-Fi is tested second, so when both mobile and Wi-Fi are connected, connect ends up
		// WIFI.
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			connect = NetworkConnect.WIFI;
		}

	}

	/**
	 * 判断网络是否可用
	 * 
	 * @return boolean
	 */
	public boolean checkNetworkState() {
		boolean flag = false;
		// With no default network, getActiveNetworkInfo returns null and the result stays false.
		if (manager.getActiveNetworkInfo() != null) {
			flag = manager.getActiveNetworkInfo().isAvailable();
		}
		// Called even when no network is available, so getConnectType only reflects the device
		// after this method has run.
		isNetworkAvailable();
		return flag;
	}
}
