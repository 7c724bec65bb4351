package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for Google Mobile Ads, not Google's code: the view that a native ad is registered with. */
public class NativeAdView extends FrameLayout {
	private View callToActionView;

	public NativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallToActionView(View view) {
		callToActionView = view;
	}

	/** Registering the ad counts its impression; a click on the call to action is its click. */
	public void setNativeAd(NativeAd ad) {
		// Throws unless setCallToActionView ran first; the real view does not.
		ad.reportPaidEvent();
		callToActionView.setOnClickListener(view -> ad.reportClick());
	}
}
