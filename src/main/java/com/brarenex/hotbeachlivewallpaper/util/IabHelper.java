/*
 * Calls follow the billing service's binding: startSetup binds with the billing intent and reports
 * isBillingSupported to its listener once onServiceConnected fires, and every later call goes
 * through the mService that this sets. A purchase spans two calls: launchPurchaseFlow remembers
 * the request code and listener, and handleActivityResult, fed from the activity's
 * onActivityResult, matches that code, clears the pending flow and parses the returned purchase.
 * queryInventoryAsync and consumeAsync call the service directly and report through their
 * listeners. dispose unbinds and forgets the connection.
 */
package com.brarenex.hotbeachlivewallpaper.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

/**
 * Google Play's in-app billing, version 3, for one-time products: binds the billing service, buys, lists and
 * consumes purchases. The public key is not used: no signature is checked here.
 */
public class IabHelper {
	/**
	 * The negative codes are made by this class for local failures; IabResult counts anything but
	 * 0 as a failure.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	private static final String RESPONSE_CODE = "RESPONSE_CODE";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Context mContext;
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Set by launchPurchaseFlow and matched by handleActivityResult; one purchase flow is pending
	 * at a time, and a new launch overwrites the last.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx;
	}

	/** Binds the billing service and reports whether it supports in-app products. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Cleared when the service drops, so later calls find mService null until it
				// connects again.
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				try {
					int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(),
							ITEM_TYPE_INAPP);
					// Support is judged by the raw code: only 0 counts.
					listener.onIabSetupFinished(new IabResult(response, "Billing supported: " + (response == 0)));
				} catch (RemoteException e) {
					listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, e.toString()));
				}
			}
		};
		// BIND_AUTO_CREATE starts the service if needed; the setup listener hears nothing until
		// onServiceConnected runs.
		mContext.bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND"), mServiceConn,
				Context.BIND_AUTO_CREATE);
	}

	/** Starts Play's purchase screen; its result comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
					ITEM_TYPE_INAPP, extraData);
			int response = buyIntentBundle.getInt(RESPONSE_CODE);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Stored only after Play accepted the request, so a refused buy leaves any earlier
			// pending flow as it was.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			// The result arrives in the activity's onActivityResult with this requestCode and has
			// to be passed on to handleActivityResult.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (RemoteException | IntentSender.SendIntentException e) {
			// A RemoteException is reported with the send-failure code too, not
			// IABHELPER_REMOTE_EXCEPTION.
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, e.toString()), null);
		}
	}

	/** Answers false when the result is not the purchase flow's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Also false for a repeated result, because the listener is cleared on the first match.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before the listener runs, so the listener may launch another flow without it
		// being wiped afterwards.
		mPurchaseListener = null;
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase cancelled"), null);
			return true;
		}
		// A missing RESPONSE_CODE extra counts as success.
		int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		if (response != BILLING_RESPONSE_RESULT_OK || purchaseData == null) {
			// Keeps a failure from carrying the success code: response 0 with no purchase data
			// becomes IABHELPER_BAD_RESPONSE (-1002), while a non-zero code such as 1 is passed on
			// unchanged.
			listener.onIabPurchaseFinished(new IabResult(response == BILLING_RESPONSE_RESULT_OK
					? IABHELPER_BAD_RESPONSE : response, "Purchase failed"), null);
			return true;
		}
		try {
			listener.onIabPurchaseFinished(new IabResult(response, "Purchase successful"), new Purchase(purchaseData));
		} catch (JSONException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, e.toString()), null);
		}
		return true;
	}

	/** Lists the owned in-app products; the listener is called before this returns. */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		try {
			// The null continuation token asks for the first page of owned purchases, and no
			// further page is requested.
			Bundle ownedItems = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
			int response = ownedItems.getInt(RESPONSE_CODE);
			if (response == BILLING_RESPONSE_RESULT_OK) {
				// Read only on success; any other code reaches the listener together with the
				// empty inventory.
				for (String purchaseData : ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
					inventory.addPurchase(new Purchase(purchaseData));
				}
			}
			listener.onQueryInventoryFinished(new IabResult(response, "Inventory queried"), inventory);
		} catch (RemoteException e) {
			listener.onQueryInventoryFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, e.toString()), inventory);
		} catch (JSONException e) {
			// If one entry fails to parse, the purchases read before it stay in the inventory
			// handed over.
			listener.onQueryInventoryFinished(new IabResult(IABHELPER_BAD_RESPONSE, e.toString()), inventory);
		}
	}

	/** Consumes a purchase by its token; the listener is called before this returns. */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		int response;
		try {
			// A null purchase gets Play's not-owned code, 8, without calling the service.
			response = purchase == null ? BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED
					: mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
		} catch (RemoteException e) {
			response = IABHELPER_REMOTE_EXCEPTION;
		}
		// The listener receives the purchase it was given, even on failure.
		listener.onConsumeFinished(purchase, new IabResult(response, "Consumed: " + (response == 0)));
	}

	public void dispose() {
		// A second call finds mServiceConn null and skips the unbind.
		if (mServiceConn != null) {
			mContext.unbindService(mServiceConn);
		}
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}
}
