package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, not Google's code: the answer to an ad load. */
public abstract class AdLoadCallback<T> {
	public abstract void onAdLoaded(T ad);

	public abstract void onAdFailedToLoad(LoadAdError error);
}
