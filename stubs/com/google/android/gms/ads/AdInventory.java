package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** Stand-in for Google Mobile Ads, not Google's code: what the ad network can serve here. Nothing is served
 * until a test or the example offers it, and every answer is posted to the main looper.
 */
public class AdInventory {
	private static final Map<String, Ad> offers = new HashMap<>();

	/** Each later load of adUnit fills with a new ad that carries these values. */
	public static void offer(String adUnit, String adSourceName, long valueMicros, String headline,
			String callToAction, String rewardType, int rewardAmount) {
		offers.put(adUnit, new Ad(adSourceName, valueMicros, headline, callToAction, rewardType, rewardAmount));
	}

	/** Fills a load of adUnit with an ad made from its offer, or fails it with no fill. */
	public static <T extends Ad> void load(String adUnit, Function<Ad, T> newAd, AdLoadCallback<T> callback) {
		post(() -> {
			Ad offer = offers.get(adUnit);
			if (offer == null) {
				callback.onAdFailedToLoad(new LoadAdError());
			} else {
				callback.onAdLoaded(newAd.apply(offer));
			}
		});
	}

	public static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
