package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.Ad;
import com.google.android.gms.ads.AdInventory;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for Google Mobile Ads, not Google's code: a full-screen ad shown when the player opens the app. */
public class AppOpenAd extends FullScreenAd {
	public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

	private AppOpenAd(Ad offer) {
		super(offer);
	}

	/**
	 * Context, request and orientation are ignored here, unlike in the real load.
	 */
	public static void load(Context context, String adUnit, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
		AdInventory.load(adUnit, AppOpenAd::new, callback);
	}

	public void show(Activity activity) {
		present(null);
	}

	public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
	}
}
