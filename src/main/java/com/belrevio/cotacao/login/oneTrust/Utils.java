/*
 * Reports whether the device has an active network that is connected or connecting, and logs the
 * result.
 */
package com.belrevio.cotacao.login.oneTrust;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Utils {
	private static final String LOG_TAG = "Utils";

	/**
	 * This is an instance method, so callers need a Utils object. No active network counts as not
	 * connected.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
		Log.i(LOG_TAG, "isConnected = " + isConnected);
		return isConnected;
	}
}
