package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad callbacks. The stand-in AdView never loads an ad, so none is called.
 */
public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}
