// Stand-in for the Google Mobile Ads SDK's interstitial (the ad service is not rebuilt): it is
// "loaded" once an ad was requested, and show() logs instead of showing an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// The SDK throws without an ad unit ID.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("InterstitialAd", "interstitial shown for " + adUnitId);
	}
}
