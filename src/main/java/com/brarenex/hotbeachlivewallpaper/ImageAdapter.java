/*
 * Supplies a grid with one tile per file in the gfx/staticitems asset folder, each showing that
 * file's image decoded into a bitmap. The file list is read in the constructor to size the grid
 * and read again in getView to name the file at each position. Each tile's ImageView is tagged
 * with its file name, or with "0" and drawn dimmed when SeaActivity.checkItems reports that item,
 * so a click handler can read the tag to tell pickable tiles from taken ones.
 */
package com.brarenex.hotbeachlivewallpaper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    
    /**
     * Stays a one-entry array if the asset listing throws, so getCount then reports a single tile.
     */
    String list[] = {"0"};

    public ImageAdapter(Context c) {
        mContext = c;
        try {
            list = c.getAssets().list("gfx/staticitems");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return list.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
    	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View viewInflate;
    	if (convertView == null) {  
	        // if it's not recycled, initialize some attributes
	    	convertView = new View(mContext);
	    	viewInflate = inflater.inflate(R.layout.item, null);
    	}
    	else {  
    		// A recycled view is reused as it is; only its image, alpha and tag are refreshed
    		// below.
    		viewInflate = convertView;
    	}
	    	ImageView imageView = (ImageView) viewInflate.findViewById(R.id.grid_item_image);
	    	try {
				AssetManager am = mContext.getAssets();
				list = am.list("gfx/staticitems");
	
				InputStream istr = am.open("gfx/staticitems/" + list[position]);
		    	Bitmap bitmap = BitmapFactory.decodeStream(istr);
				imageView.setImageBitmap(bitmap);
				
				istr.close();
				
				// items already in use are dimmed and tagged "0" so they can't be picked
				if(SeaActivity.checkItems(list[position])) {
					// Alpha 100 out of 255 gives the dimmed look for taken items.
					imageView.setAlpha(100);
					imageView.setTag("0");
				} else {
					imageView.setAlpha(255);
					imageView.setTag("" + list[position]);
				}
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
        return viewInflate;
    }
}
