// Stand-in for the ad SDK's interstitial (no ad service is reachable here): every load succeeds at
// once and tells the listener, and show displays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	/**
	 * Id ignored; the SDK's loadAd throws without one.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public void show() {
	}
}
