package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the in-app billing library. No store is reached here, so every purchase is
 * unpaid: purchase reports a billing error to the handler. Only a test's own call to
 * letNextPurchaseThroughForTest lets the next purchase through to onProductPurchased.
 */
public class BillingProcessor {

	public interface IBillingHandler {
		void onProductPurchased(String productId, TransactionDetails details);

		void onPurchaseHistoryRestored();

		void onBillingError(int errorCode, Throwable error);

		void onBillingInitialized();
	}

	/** The store's code for an unavailable billing service. */
	public static final int BILLING_UNAVAILABLE = 3;

	private static boolean nextPurchaseAllowed;

	private IBillingHandler handler;

	/**
	 * Unlike the library, which binds the store's billing service and then calls
	 * onBillingInitialized, this stub binds nothing and never calls it.
	 */
	public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
		this.handler = handler;
	}

	/** For tests only: the next purchase, by any processor, succeeds once. */
	public static void letNextPurchaseThroughForTest() {
		nextPurchaseAllowed = true;
	}

	public boolean purchase(Activity activity, String productId) {
		if (handler == null) {
			return false;
		}
		if (nextPurchaseAllowed) {
			nextPurchaseAllowed = false;
			handler.onProductPurchased(productId, new TransactionDetails(productId));
			return true;
		}
		handler.onBillingError(BILLING_UNAVAILABLE, new IllegalStateException("No billing service here"));
		return false;
	}

	/** No purchase flow is started here, so no result is ever this processor's own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void release() {
		handler = null;
	}
}
