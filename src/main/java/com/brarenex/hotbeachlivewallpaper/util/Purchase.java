/*
 * Parses Play's purchase JSON once, in the constructor: a missing productId throws JSONException,
 * while a missing purchaseToken does not.
 */
package com.brarenex.hotbeachlivewallpaper.util;

import org.json.JSONException;
import org.json.JSONObject;

/** An in-app purchase, read from the purchase data that Play hands back. */
public class Purchase {
	private final String mSku;
	private final String mToken;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		JSONObject purchase = new JSONObject(jsonPurchaseInfo);
		mSku = purchase.getString("productId");
		mToken = purchase.optString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}
}
