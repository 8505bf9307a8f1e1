/*
 * Callback taking a result string and a message; the HTTP handlers pass null for it.
 */
package com.garnorio.ccpay.callback;

public interface ResultListener {

	public void onResult(String result, String msg);
	
}
