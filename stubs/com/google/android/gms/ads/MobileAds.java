package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK's start-up call. No ad service is reached here, so it does nothing.
 */
public class MobileAds {

	public static void initialize(Context context, String appId) {
	}
}
