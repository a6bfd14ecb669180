/*
 * Supplies a grid with one view per drawable listed in mThumbIds, so the count and each item come
 * straight from that array. getView builds a new ImageView on every call and does not use
 * convertView. It decodes the drawable at full size, scales it to a fixed pixel size and sets it
 * as the view's background. isTablet chooses between the tablet and phone sizes. The bitmap fields
 * are shared across calls and hold only the most recently built item's images.
 */
package com.sysaria.catwallpapers;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	/**
	 * Holds the full-size decode during one getView call. It is set back to null after scaling, so
	 * only resized and bitmapDrawable keep the last item's image.
	 */
	Bitmap bitmapOrg;
	Bitmap resized;
	BitmapDrawable bitmapDrawable;
	
	
	    private Context mContext;
	    public ImageAdapter(Context c) {
	        mContext = c;
	    }

	    public int getCount() {
	        // 58 entries, caticons0 through caticons57, so positions run 0 to 57.
	        return mThumbIds.length;
	    }

	    public Object getItem(int position) {
	        return mThumbIds[position];
	    }

	    public long getItemId(int position) {
	        // Every item reports id 0, so callers must identify a tap by its position; MainPage's
	        // click listener passes position on.
	        return 0;
	    }

	    // create a new ImageView for each item referenced by the Adapter
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ImageView imageView = new ImageView(mContext);
	        bitmapOrg=null;
			if (bitmapOrg != null) {
				bitmapOrg.recycle();
				bitmapOrg = null;
			}
			System.gc();
			// Decodes the resource at its full stored size before any scaling.
			bitmapOrg = BitmapFactory.decodeResource(mContext.getResources(), mThumbIds[position]);

			// The size is chosen again on every call, from the current configuration.
			if(isTablet(mContext)){
				Log.e("TABLET", "TAB");
				// Scales to 685x585 pixels whatever the source's aspect ratio, so images may be
				// stretched.
				resized = Bitmap.createScaledBitmap(bitmapOrg, 685, 585, true);
	        bitmapDrawable = new BitmapDrawable(resized);
				imageView.setBackgroundDrawable(bitmapDrawable);
				// Sizes are raw pixels, not density-independent, so the apparent size varies with
				// screen density.
				imageView.setLayoutParams(new AbsListView.LayoutParams(0,685));
				bitmapOrg=null;
			}
			else
			{	
				Log.e("PHONE", "Phone");
				// Phone images are scaled to 415x515 pixels, and the row is 645 pixels tall.
				resized = Bitmap.createScaledBitmap(bitmapOrg, 415, 515, true);
	        bitmapDrawable = new BitmapDrawable(resized);
				imageView.setBackgroundDrawable(bitmapDrawable);
			    imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,645));
			             bitmapOrg=null;
			} 
	        return imageView;
	    }
	  
	    /**
	     * Masks out the screen size bits of screenLayout. Large and xlarge compare at or above
	     * SIZE_LARGE and return true; small, normal and undefined return false.
	     */
	    public static boolean isTablet(Context context) {
	        return (context.getResources().getConfiguration().screenLayout
	                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	    }
	    

	    
	    // references to our images
	    public Integer[] mThumbIds = {
	    		R.drawable.caticons0,R.drawable.caticons1,R.drawable.caticons2,
	    		R.drawable.caticons3,R.drawable.caticons4,R.drawable. caticons5,
	    		R.drawable.caticons6,R.drawable.caticons7,R.drawable.caticons8,
	    		R.drawable.caticons9,R.drawable.caticons10,R.drawable.caticons11,
	    		R.drawable.caticons12,R.drawable.caticons13,R.drawable.caticons14,
	    		R.drawable.caticons15,R.drawable.caticons16,R.drawable.caticons17,
	    		R.drawable.caticons18,R.drawable.caticons19,R.drawable.caticons20,
	    		R.drawable.caticons21,R.drawable.caticons22,R.drawable.caticons23,
	    		R.drawable.caticons24,R.drawable.caticons25,R.drawable.caticons26,
	    		R.drawable.caticons27,R.drawable.caticons28,R.drawable.caticons29,
	    		R.drawable.caticons30,R.drawable.caticons31,R.drawable.caticons32,
	    	    R.drawable.caticons33,R.drawable.caticons34,R.drawable.caticons35,
	    	   R.drawable.caticons36,R.drawable.caticons37,R.drawable.caticons38,
	    		R.drawable.caticons39,R.drawable.caticons40,R.drawable.caticons41,
	    		R.drawable.caticons42,R.drawable.caticons43,R.drawable.caticons44,
	    		R.drawable.caticons45,R.drawable.caticons46,R.drawable.caticons47,
	    	    R.drawable.caticons48,R.drawable.caticons49,R.drawable.caticons50,
	    		R.drawable.caticons51,R.drawable.caticons52,R.drawable.caticons53,
	    		R.drawable.caticons54,R.drawable.caticons55,R.drawable.caticons56,
	    		R.drawable.caticons57
	   						};
	    
	    }
