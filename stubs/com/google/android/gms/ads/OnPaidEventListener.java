package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, not Google's code: hears an ad's value on its impression. */
public interface OnPaidEventListener {
	void onPaidEvent(AdValue adValue);
}
