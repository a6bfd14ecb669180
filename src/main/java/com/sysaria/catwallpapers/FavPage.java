/*
 * Builds the favourites grid. onCreate wires the item taps, the back button and the banner once.
 * onResume reloads favIds from the fav table each time and puts a filtered thumbnail array into a
 * fresh ImageAdapter. favIds and the adapter's thumbnails share positions, so the tap listener
 * maps a grid position straight to a count_id.
 */
package com.sysaria.catwallpapers;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Thumbnail grid of the favourites only (isfav 1), in count_id order. Tapping an item opens
 * FirstPage with that wallpaper's count_id as the "id" extra.
 */
public class FavPage extends Activity {

	Button back1;
	GridView gridview;
	/** count_id of each grid position. */
	ArrayList<Integer> favIds = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_layout);

		back1 = findViewById(R.id.back1);
		gridview = findViewById(R.id.grid_view);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(getApplicationContext(), FirstPage.class);
				// favIds is read at tap time, so the lookup always uses the list built by the
				// latest onResume.
				i.putExtra("id", favIds.get(position));
				startActivity(i);
			}
		});

		back1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		AdView mAdView = findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/** Reads the favourites each time the screen comes to the front, so changes made in FirstPage show. */
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first keeps repeated resumes from appending the same ids again.
		favIds.clear();
		// The same name and version as StartPage's helper reach the table that StartPage fills.
		SQLiteDatabase mydb = new DBHelper(this, "catwallpaper_app", null, 1).getReadableDatabase();
		Cursor c = mydb.rawQuery("Select count_id from fav where isfav=? order by count_id", new String[]{"1"});
		while (c.moveToNext()) {
			favIds.add(c.getInt(0));
		}
		c.close();
		mydb.close();

		ImageAdapter adapter = new ImageAdapter(this);
		// ImageAdapter's full thumbnail array is indexed by count_id. For example, favourites 3
		// and 12 give favIds [3, 12] and thumbnails [caticons3, caticons12], in that order.
		Integer[] favThumbIds = new Integer[favIds.size()];
		for (int i = 0; i < favThumbIds.length; i++) {
			favThumbIds[i] = adapter.mThumbIds[favIds.get(i)];
		}
		adapter.mThumbIds = favThumbIds;
		// A new adapter on each resume refreshes the grid. With no favourites the array is empty
		// and the grid shows nothing.
		gridview.setAdapter(adapter);
	}
}
