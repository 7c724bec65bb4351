package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.Ad;
import com.google.android.gms.ads.AdInventory;
import com.google.android.gms.ads.AdListener;

/** Stand-in for Google Mobile Ads, not Google's code: an ad that the app lays out in its own views. */
public class NativeAd extends Ad {
	private final AdListener adListener;

	/**
	 * The real NativeAd is abstract; this one is built directly.
	 */
	public NativeAd(Ad offer, AdListener adListener) {
		super(offer);
		this.adListener = adListener;
	}

	public String getHeadline() {
		return headline;
	}

	public String getCallToAction() {
		return callToAction;
	}

	public void destroy() {
		destroyed = true;
	}

	/** A click goes to the AdListener of the loader that loaded the ad. */
	void reportClick() {
		AdInventory.post(() -> {
			if (!destroyed) {
				adListener.onAdClicked();
			}
		});
	}

	public interface OnNativeAdLoadedListener {
		void onNativeAdLoaded(NativeAd nativeAd);
	}
}
