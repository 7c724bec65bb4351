package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for Google Mobile Ads, not Google's code: starting the SDK. */
public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		AdInventory.post(() -> listener.onInitializationComplete(new InitializationStatus()));
	}
}
