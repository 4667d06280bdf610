package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp interstitial ads. No ad is served here, so nothing is shown.
 */
public class StartAppAd {

	public static void showAd(Context context) {
	}

	public static void onBackPressed(Context context) {
	}
}
