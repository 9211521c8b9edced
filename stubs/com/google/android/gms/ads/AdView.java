// Stand-in for the ad service's banner AdView: a plain view that the ad layout shows as a
// placeholder strip. No ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here; the real AdView fetches a banner.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
