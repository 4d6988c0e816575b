/*
 * Item-picker screen that shows the static-item images in a grid and sells one in-app product that
 * unlocks them. Clicking a pickable tile stores its file name under ItemsPick and closes the
 * screen, while the back row returns to Settings. Two billing paths run side by side: a bound
 * billing service, asked for owned purchases when the purchase row is released, and an IabHelper
 * that runs the purchase flow and then an inventory query. Both paths record ownership by setting
 * StaticItems to true and disabling the purchase row.
 */
package com.brarenex.hotbeachlivewallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.vending.billing.IInAppBillingService;
import com.brarenex.hotbeachlivewallpaper.util.IabHelper;
import com.brarenex.hotbeachlivewallpaper.util.IabResult;
import com.brarenex.hotbeachlivewallpaper.util.Inventory;
import com.brarenex.hotbeachlivewallpaper.util.Purchase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StaticItemsSettings extends Activity {
	
	SharedPreferences mPre;
	SharedPreferences.Editor editor;
	/**
	 * Empty until a tile is clicked; onStop uses that to decide whether to reset SettingsLevel.
	 */
	String mItemsSelected = "";
	LinearLayout btnMultiItems;
	
	/**
	 * Null until the binding connects and again after a disconnect; the purchase row calls it
	 * directly.
	 */
	IInAppBillingService mService;
	String ITEM_SKU = "com.brarenex.hotbeachlivewallpaper.multiselectstaticitems";
	
	ServiceConnection mServiceConn = new ServiceConnection() {
	   @Override
	   public void onServiceDisconnected(ComponentName name) {
	       mService = null;
	   }

	   @Override
	   public void onServiceConnected(ComponentName name, 
	      IBinder service) {
	       // Wraps the raw binder in the billing interface so its methods can be called.
	       mService = IInAppBillingService.Stub.asInterface(service);
	   }
	};
	
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.items);
    	
    	// Binding is asynchronous, so mService stays null until onServiceConnected runs.
    	bindService(new 
    			Intent("com.android.vending.billing.InAppBillingService.BIND"),
    			   mServiceConn, Context.BIND_AUTO_CREATE);
    	
    	// Mode 0 is Context.MODE_PRIVATE, the same file that Settings opens.
    	mPre = getSharedPreferences("preferences", 0);
		editor = mPre.edit();
		
		//In App Billing
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// The helper is created here because the purchase flow, the inventory query and
		// onActivityResult all use it.
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
           public void onIabSetupFinished(IabResult result)
           {
           		// the setup result is not acted on
           		result.isSuccess();
           }
         });
		
		btnMultiItems = (LinearLayout) findViewById(R.id.btnStaticItemsPurchase);
        btnMultiItems.setOnTouchListener(new View.OnTouchListener() {
        	public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {				
					case MotionEvent.ACTION_DOWN:
						btnMultiItems.setBackgroundColor(Color.GRAY);
						break;
					case MotionEvent.ACTION_UP:
		                try {
		                	// if the item is already owned, unlock it instead of starting a purchase
		                	Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
		                	int response = ownedItems.getInt("RESPONSE_CODE");
		                	// A response code of 0 is success in the billing API; any other code
		                	// falls through to launching the purchase.
		                	if (response == 0) {
		                	   ArrayList<String> ownedSkus =
		                	      ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		                	   ArrayList<String>  purchaseDataList =
		                	      ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		                	   ArrayList<String>  signatureList =
		                	      ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE");
		                	   String continuationToken = 
		                	      ownedItems.getString("INAPP_CONTINUATION_TOKEN");

		                	   for (int i = 0; i < purchaseDataList.size(); ++i) {
		                	       // Each entry is a JSON string. Only its productId is compared
		                	       // with ITEM_SKU, and the first match unlocks the items and
		                	       // returns without starting a purchase.
		                	       String purchaseData = purchaseDataList.get(i);
		                	       String sku = new JSONObject(purchaseData).getString("productId");
		                	       if(sku.equals(ITEM_SKU)) {
		                	    	   editor.putBoolean("StaticItems", true);
		                			   editor.commit();
		                	    	   btnMultiItems.setEnabled(false);
		                	    	   
		                	    	   return true;
		                	       }
		                	   }
		                	} 
		                } catch (RemoteException e) {
		                	// A billing or JSON error is only logged, after which the purchase
		                	// flow starts as if nothing were owned.
		                	e.printStackTrace();	
		                } catch (JSONException e) {
			               	e.printStackTrace();
			            }
		                
		                	btnMultiItems.setBackgroundColor(Color.TRANSPARENT);
		                	// Request code 10001 comes back through onActivityResult, where the
		                	// helper matches it.
		                	mHelper.launchPurchaseFlow(StaticItemsSettings.this, ITEM_SKU, 10001, mPurchaseFinishedListener, "");
		   	        	
		                break;
		                
		            default:
		            	btnMultiItems.setBackgroundColor(Color.TRANSPARENT);
		            	break;
				}
				return true;
			}
		});
		
		
    	GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new ImageAdapter(this));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
            	// Written on every click, including dimmed tiles, so a reopened Settings then
            	// finishes at once until the level is reset.
            	editor.putInt("SettingsLevel", 1);
				editor.commit();
				LinearLayout temp = (LinearLayout) arg1;
				// The tile layout's first child is the ImageView that ImageAdapter tagged with the
				// file name or "0".
				ImageView iv = (ImageView) temp.getChildAt(0);
				mItemsSelected = iv.getTag().toString();
				
				// A "0" tag marks an item that SeaActivity already reports, so the click neither
				// saves nor closes.
				if(!mItemsSelected.equals("0")) {
		        	editor.putString("ItemsPick", mItemsSelected);
		        	editor.commit();
		            finish();
				}
            }
        });
        
        final LinearLayout btnBackToSettings = (LinearLayout) findViewById(R.id.btnBackToSettings);
        btnBackToSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				btnBackToSettings.setBackgroundColor(Color.GRAY);
				// Resetting to 0 lets the new Settings stay open instead of finishing in its
				// onCreate.
				editor.putInt("SettingsLevel", 0);
				editor.commit();
				Intent intent = new Intent(getApplicationContext(), Settings.class);
				startActivity(intent);
				finish();	
			}			
		});
	}
	
	IabHelper mHelper;
   
   
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled by the helper, so hand it to the default handling
				super.onActivityResult(requestCode, resultCode, data);
			}
	}
	
	@Override
    protected void onStop() {
		// An empty selection means no tile was clicked, so SettingsLevel goes back to 0 and
		// Settings opens normally next time.
		if(mItemsSelected.equals("")) {
			editor.putInt("SettingsLevel", 0);
			editor.commit();
		}
		// The null check lets a later stop run without disposing the helper a second time.
		if(mHelper != null) mHelper.dispose();
		mHelper = null;
		
		super.onStop();
	}
   
   IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
   = new IabHelper.OnIabPurchaseFinishedListener() {

   		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
   		{

   			// A failed purchase ends here; a successful ITEM_SKU purchase moves on to an inventory
   			// query.
   			if (result.isFailure()) {
   				return;
   			}   else if (purchase.getSku().equals(ITEM_SKU)) {
   				consumeItem();
   			}

   		}
   	};

   	public void consumeItem() {
   		mHelper.queryInventoryAsync(mReceivedInventoryListener);
   	}

   	IabHelper.QueryInventoryFinishedListener
   	mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
   		public void onQueryInventoryFinished(IabResult result,
   				Inventory inventory) {
   			if (!result.isFailure()) {
            // An owned ITEM_SKU unlocks the items the same way the owned-purchase check on the
            // purchase row does; otherwise the helper is asked to consume that SKU's purchase.
            if (inventory.hasPurchase(ITEM_SKU)) {
            	editor.putBoolean("StaticItems", true);
            	editor.commit();
            	btnMultiItems.setEnabled(false);
            } else {
            	mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU), 
            			mConsumeFinishedListener);
            }
   			}
   		}
   	};

   	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
   			new IabHelper.OnConsumeFinishedListener() {
   		public void onConsumeFinished(Purchase purchase, IabResult result) {
   			// the consume result is not acted on
   			result.isSuccess();
   		}
   	};

	
}
