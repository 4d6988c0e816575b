/*
 * Keyed by product id, so a later purchase of the same id replaces the earlier one; only the util
 * package fills it, through addPurchase.
 */
package com.brarenex.hotbeachlivewallpaper.util;

import java.util.HashMap;
import java.util.Map;

/** The purchases that the user owns, by product id. */
public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addPurchase(Purchase purchase) {
		mPurchaseMap.put(purchase.getSku(), purchase);
	}
}
