package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads, not Google's code: hears that the SDK has started. */
public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus initializationStatus);
}
