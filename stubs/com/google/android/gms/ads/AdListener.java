// Stand-in for the ad SDK's listener (no ad service is reachable here): callbacks that do nothing
// unless overridden.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
