package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/** Stand-in for Google Mobile Ads, not Google's code: loads native ads of one unit. */
public class AdLoader {
	private final Builder builder;

	private AdLoader(Builder builder) {
		this.builder = builder;
	}

	/**
	 * This stub ignores request and the context given to Builder, unlike Google Mobile Ads, which
	 * loads using them.
	 */
	public void loadAd(AdRequest request) {
		AdInventory.load(builder.adUnit, offer -> new NativeAd(offer, builder.adListener), new AdLoadCallback<NativeAd>() {
			@Override
			public void onAdLoaded(NativeAd ad) {
				builder.nativeAdLoadedListener.onNativeAdLoaded(ad);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				builder.adListener.onAdFailedToLoad(error);
			}
		});
	}

	public static class Builder {
		private final String adUnit;
		private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
		private AdListener adListener;

		public Builder(Context context, String adUnit) {
			this.adUnit = adUnit;
		}

		public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
			nativeAdLoadedListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
