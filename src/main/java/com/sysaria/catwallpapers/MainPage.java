/*
 * Shows the cat thumbnail grid from ImageAdapter, with a banner ad and a full-screen interstitial.
 * Tapping a cell opens FirstPage with the tapped position, and the back button closes this screen.
 */
package com.sysaria.catwallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainPage extends Activity{

	Button back1;
	private InterstitialAd interstitialAd; 

	AdRequest adRequestInter;
	/**
	 * Each call creates a new InterstitialAd and replaces the field. The listener shows the ad
	 * from onAdLoaded, so it appears as soon as loading ends, once per onCreate. Load failures are
	 * ignored.
	 */
	void loadInterstitialAd()
	{
		interstitialAd = new InterstitialAd(MainPage.this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() { 
				// Show interstitial ad if it is loaded successfully.
				interstitialAd.show(); 
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}  
		});
		adRequestInter = new AdRequest.Builder().build();  
		interstitialAd.loadAd(adRequestInter);	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_layout);
		
		back1=findViewById(R.id.back1);
		
		
	    GridView gridview = findViewById(R.id.grid_view);
	    gridview.setAdapter(new ImageAdapter(this));
		
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
             
        		Intent i = new Intent(getApplicationContext(), FirstPage.class);
            	// Passes the grid position (0 to 57) rather than id, because ImageAdapter reports
            	// id 0 for every item.
            	i.putExtra("id",position);
       		 	startActivity(i);
        	}  
        }); 	
     
        
        back1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
		     finish();
			}
			
		});
        loadInterstitialAd();
        AdView mAdView = findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

}
