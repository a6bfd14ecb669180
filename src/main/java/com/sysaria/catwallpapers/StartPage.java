/*
 * Home screen with a five-image fading slideshow and four coloured buttons leading to the main
 * gallery, favourites, the store listing and the about screen. On every creation it checks that
 * the fav table holds exactly one row per gallery image, and it rebuilds the table with all flags
 * cleared when the count differs. It then loads a banner ad.
 */
package com.sysaria.catwallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class StartPage extends Activity {
	Button maingallery, favgallery, rateapp, moreapp;
	private ViewFlipper mViewFlipper;
	DBHelper helper;
	SharedPreferences prefs = null;
	SQLiteDatabase mydb;

	/**
	 * Slideshow frames, added in this order, so the flipper starts on imagebg.
	 */
	int[] resources = { R.drawable.imagebg, R.drawable.cat2, R.drawable.cat4, R.drawable.cat0, R.drawable.cat9 };

	/**
	 * Filled in onCreate with 58 ids, cat0 to cat57. Here only its size is read, as the row count
	 * the fav table should have.
	 */
	ArrayList<Integer> imagesList = new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startpage);

		maingallery = findViewById(R.id.maingallery);
		favgallery = findViewById(R.id.favgallery);
		rateapp = findViewById(R.id.rateapp);
		moreapp = findViewById(R.id.moreapp);

		mViewFlipper = this.findViewById(R.id.viewflipper);

		// One ImageView per slideshow resource. CENTER_CROP fills the flipper without distorting
		// the image.
		for (int i = 0; i < resources.length; i++) {

			ImageView image = new ImageView(this);
			image.setImageResource(resources[i]);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mViewFlipper.addView(image);
		}
		// Flipping starts once the flipper is attached to the window and advances every 2000 ms,
		// fading between frames.
		mViewFlipper.setAutoStart(true);
		mViewFlipper.setFlipInterval(2000);
		mViewFlipper.setInAnimation(this, android.R.anim.fade_in);
		mViewFlipper.setOutAnimation(this, android.R.anim.fade_out);

		// The casts to GradientDrawable below require tags_rounded_corners to be a shape drawable;
		// any other type throws ClassCastException.
		maingallery.setBackgroundResource(R.drawable.tags_rounded_corners);
		favgallery.setBackgroundResource(R.drawable.tags_rounded_corners);
		rateapp.setBackgroundResource(R.drawable.tags_rounded_corners);
		moreapp.setBackgroundResource(R.drawable.tags_rounded_corners);

		((GradientDrawable) maingallery.getBackground()).setColor(getResources().getColor(R.color.redclr));
		((GradientDrawable) favgallery.getBackground()).setColor(getResources().getColor(R.color.blueclr));
		((GradientDrawable) rateapp.getBackground()).setColor(getResources().getColor(R.color.greenclr));
		((GradientDrawable) moreapp.getBackground()).setColor(getResources().getColor(R.color.yellowclr));

		// Index i holds cat i, so the list's size of 58 matches the grid's 58 positions.
		imagesList.add(R.drawable.cat0);
		imagesList.add(R.drawable.cat1);
		imagesList.add(R.drawable.cat2);
		imagesList.add(R.drawable.cat3);
		imagesList.add(R.drawable.cat4);
		imagesList.add(R.drawable.cat5);
		imagesList.add(R.drawable.cat6);
		imagesList.add(R.drawable.cat7);
		imagesList.add(R.drawable.cat8);
		imagesList.add(R.drawable.cat9);

		imagesList.add(R.drawable.cat10);
		imagesList.add(R.drawable.cat11);
		imagesList.add(R.drawable.cat12);
		imagesList.add(R.drawable.cat13);
		imagesList.add(R.drawable.cat14);
		imagesList.add(R.drawable.cat15);
		imagesList.add(R.drawable.cat16);
		imagesList.add(R.drawable.cat17);
		imagesList.add(R.drawable.cat18);
		imagesList.add(R.drawable.cat19);

		imagesList.add(R.drawable.cat20);
		imagesList.add(R.drawable.cat21);
		imagesList.add(R.drawable.cat22);
		imagesList.add(R.drawable.cat23);
		imagesList.add(R.drawable.cat24);
		imagesList.add(R.drawable.cat25);
		imagesList.add(R.drawable.cat26);
		imagesList.add(R.drawable.cat27);
		imagesList.add(R.drawable.cat28);
		imagesList.add(R.drawable.cat29);

		imagesList.add(R.drawable.cat30);
		imagesList.add(R.drawable.cat31);
		imagesList.add(R.drawable.cat32);
		imagesList.add(R.drawable.cat33);
		imagesList.add(R.drawable.cat34);
		imagesList.add(R.drawable.cat35);
		imagesList.add(R.drawable.cat36);
		imagesList.add(R.drawable.cat37);
		imagesList.add(R.drawable.cat38);
		imagesList.add(R.drawable.cat39);

		imagesList.add(R.drawable.cat40);
		imagesList.add(R.drawable.cat41);
		imagesList.add(R.drawable.cat42);
		imagesList.add(R.drawable.cat43);
		imagesList.add(R.drawable.cat44);
		imagesList.add(R.drawable.cat45);
		imagesList.add(R.drawable.cat46);
		imagesList.add(R.drawable.cat47);
		imagesList.add(R.drawable.cat48);
		imagesList.add(R.drawable.cat49);

		imagesList.add(R.drawable.cat50);
		imagesList.add(R.drawable.cat51);
		imagesList.add(R.drawable.cat52);
		imagesList.add(R.drawable.cat53);
		imagesList.add(R.drawable.cat54);
		imagesList.add(R.drawable.cat55);
		imagesList.add(R.drawable.cat56);
		imagesList.add(R.drawable.cat57);

		maingallery.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(StartPage.this, MainPage.class);

				startActivity(i);
			}
		});

		favgallery.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(StartPage.this, FavPage.class);

				startActivity(i);
			}
		});

		rateapp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				launchMarket();
			}
		});

		moreapp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(StartPage.this, ApplicationAbout.class);

				startActivity(i);
			}
		});

		// Opens database "catwallpaper_app" at version 1, the one FirstPage and FavPage read. The
		// fav table's schema comes from DBHelper.
		helper = new DBHelper(this, "catwallpaper_app", null, 1);

		mydb = helper.getWritableDatabase();

		Cursor cursor = mydb.rawQuery("Select * from fav", null);

		// Equal counts leave the table and its isfav flags untouched. Any other count triggers a
		// full rebuild, whether fewer rows (0 on first run) or more. For example, with 0 rows
		// nothing is deleted and 58 rows are inserted, count_id 0 to 57, each with isfav 0. A
		// rebuild clears every saved favourite.
		if (cursor.getCount() == imagesList.size()) {
			Log.e("No need to load", "No need to load");
		}

		else {
			// rebuild the fav table with one non-favourite row per image
			Log.e("FirstDataLoadDatabase", "FirstDataLoadDatabase");
			// Clears all rows first so that reinserting cannot leave duplicate count_id rows.
			mydb.delete("fav", null, null);

			for (int i = 0; i < imagesList.size(); i++) {

				ContentValues values = new ContentValues();
				// count_id runs 0 to 57, the same range as the grid positions MainPage passes on.
				values.put("count_id", i);
				values.put("isfav", 0);
				mydb.insert("fav", null, values);
			}
		}
		// Closes the cursor before its database. Because mydb is closed here, any later use must
		// open a database again through helper.
		cursor.close();
		mydb.close();
		AdView mAdView = findViewById(R.id.adView3);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void launchMarket() {
		Uri uri = Uri.parse("market://details?id=com.sysaria.catwallpapers");
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
		}
	}

}
