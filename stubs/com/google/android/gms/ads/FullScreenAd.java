package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in for Google Mobile Ads, not Google's code: an ad that shows over the whole screen, once. */
public abstract class FullScreenAd extends Ad {
	private FullScreenContentCallback callback;
	private boolean shown;

	protected FullScreenAd(Ad offer) {
		super(offer);
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/** Shows the ad as if the player watched it to the end and closed it. */
	protected void present(OnUserEarnedRewardListener rewardListener) {
		FullScreenContentCallback callback = this.callback;
		if (shown) {
			AdInventory.post(() -> callback.onAdFailedToShowFullScreenContent(new AdError()));
			return;
		}
		shown = true;
		AdInventory.post(() -> {
			callback.onAdShowedFullScreenContent();
			callback.onAdImpression();
		});
		reportPaidEvent();
		AdInventory.post(() -> {
			if (rewardListener != null) {
				rewardListener.onUserEarnedReward(new RewardItem(rewardType, rewardAmount));
			}
			callback.onAdDismissedFullScreenContent();
		});
	}
}
