package com.zenbeza.storybook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class VIdNetworkManager {
	/**
	 * Static, so each new instance replaces the context that all instances use.
	 */
	static Context myContext;

	public VIdNetworkManager(Context aCtx) {
		myContext = aCtx;
	}

	// Check if the Application has internet connection
	public final boolean isInternetOn() {
		boolean aIsConnected = false;
		ConnectivityManager aConnectManager = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Either network being connected or still connecting counts as online. A device without
		// one of them (a Wi-Fi-only tablet has no mobile network) gets null for it.
		if (aConnectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (aConnectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED|| aConnectManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING)|| aConnectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && (aConnectManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING|| aConnectManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
			// Internet Available
			aIsConnected = true;
		} else if (aConnectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && aConnectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
				&& aConnectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.DISCONNECTED && aConnectManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {
			// Internet Not Available
		}
		return aIsConnected;
	}

}
