package com.anjlab.android.iab.v3;

/**
 * Stand-in for the billing library's purchase record. The stand-in BillingProcessor hands one to
 * onProductPurchased; it carries the product id.
 */
public class TransactionDetails {

	/**
	 * Only productId here. The library's record also holds orderId and purchaseTime.
	 */
	public final String productId;

	public TransactionDetails(String productId) {
		this.productId = productId;
	}
}
