package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, not Google's code: what a native ad loader reports. */
public abstract class AdListener {
	public void onAdClicked() {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}
}
