// Stand-in for the ad SDK's banner view (no ad service is reachable here): an empty view that
// inflates from the layouts and takes load requests without showing an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here; the SDK's is a ViewGroup.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
