package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.Ad;
import com.google.android.gms.ads.AdInventory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Stand-in for Google Mobile Ads, not Google's code: a full-screen ad that earns a reward. */
public class RewardedInterstitialAd extends FullScreenAd {
	private RewardedInterstitialAd(Ad offer) {
		super(offer);
	}

	/**
	 * Unlike the Google Mobile Ads SDK, which uses the context and request, this stub ignores
	 * both.
	 */
	public static void load(Context context, String adUnit, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
		AdInventory.load(adUnit, RewardedInterstitialAd::new, callback);
	}

	public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
		present(rewardListener);
	}
}
