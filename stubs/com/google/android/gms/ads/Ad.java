package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, not Google's code: an ad made from an offer in {@link AdInventory}. */
public class Ad {
	protected final String adSourceName, headline, callToAction, rewardType;
	protected final long valueMicros;
	protected final int rewardAmount;
	/** A destroyed ad reports nothing more. */
	protected boolean destroyed;
	private OnPaidEventListener paidEventListener;

	Ad(String adSourceName, long valueMicros, String headline, String callToAction, String rewardType, int rewardAmount) {
		this.adSourceName = adSourceName;
		this.valueMicros = valueMicros;
		this.headline = headline;
		this.callToAction = callToAction;
		this.rewardType = rewardType;
		this.rewardAmount = rewardAmount;
	}

	protected Ad(Ad offer) {
		this(offer.adSourceName, offer.valueMicros, offer.headline, offer.callToAction, offer.rewardType, offer.rewardAmount);
	}

	public ResponseInfo getResponseInfo() {
		return new ResponseInfo(adSourceName);
	}

	public void setOnPaidEventListener(OnPaidEventListener listener) {
		paidEventListener = listener;
	}

	/** The ad's impression: its value goes to the paid-event listener. */
	public void reportPaidEvent() {
		AdInventory.post(() -> {
			if (!destroyed && paidEventListener != null) {
				paidEventListener.onPaidEvent(new AdValue(valueMicros));
			}
		});
	}
}
