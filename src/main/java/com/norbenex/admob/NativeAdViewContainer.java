package com.norbenex.admob;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.norbenex.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * One native-ad slot of the overlay, small (type 0) or medium (type 1). It holds the loaded ads in
 * load order and shows the oldest; that ad stays bound to the views until RefreshAds drops it.
 */
public class NativeAdViewContainer extends FrameLayout {
	public boolean clicked;
	private int type;
	private NativeAdView adView;
	private TextView headlineView;
	private Button callToActionView;
	private final ArrayList<NativeAd> ads = new ArrayList<>();
	private final ArrayList<String> adUnits = new ArrayList<>();
	/** True while ads.get(0) is the ad bound to the views. */
	private boolean bound;
	private long showTime;

	public NativeAdViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run once before any other call, because the views stay null until then. A
	 * buttonBackground of 0 keeps the layout's own button background.
	 */
	public void Init(int type, int buttonBackground) {
		this.type = type;
		adView = (NativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.native_ad_view, this, false);
		addView(adView);
		headlineView = adView.findViewById(R.id.native_ad_headline);
		callToActionView = adView.findViewById(R.id.native_ad_call_to_action);
		adView.setCallToActionView(callToActionView);
		if (buttonBackground != 0) {
			callToActionView.setBackgroundResource(buttonBackground);
		}
	}

	public int GetId() {
		return type;
	}

	/**
	 * ads and adUnits are kept in step, so index i of each belongs to the same ad.
	 */
	public void AddAd(NativeAd ad, String adUnit) {
		ads.add(ad);
		adUnits.add(adUnit);
	}

	public boolean HaveAd() {
		return ads.size() > 0;
	}

	/**
	 * Margins and sizes go to the parent FrameLayout as pixels. Color.parseColor throws
	 * IllegalArgumentException on a string it cannot read.
	 */
	public void SetDisplay(int top, int left, int width, int height, String textColor, String callActionColor) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.topMargin = top;
		params.leftMargin = left;
		setLayoutParams(params);
		headlineView.setTextColor(Color.parseColor(textColor));
		callToActionView.setTextColor(Color.parseColor(callActionColor));
	}

	public void ShowAd() {
		// Throws IndexOutOfBoundsException when no ad is held, so check HaveAd first. A repeat
		// show keeps the bound ad, its show time and the click flag.
		if (!bound) {
			NativeAd ad = ads.get(0);
			headlineView.setText(ad.getHeadline());
			callToActionView.setText(ad.getCallToAction());
			adView.setNativeAd(ad);
			bound = true;
			showTime = new Date().getTime();
			clicked = false;
		}
		setVisibility(View.VISIBLE);
	}

	public boolean IsShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void HideAd() {
		setVisibility(View.GONE);
	}

	public long GetShowTime() {
		return showTime;
	}

	/** Drops and destroys the ad bound to the views and returns its unit; "" when none is bound. */
	public String RefreshAds() {
		if (!bound) {
			return "";
		}
		bound = false;
		ads.remove(0).destroy();
		return adUnits.remove(0);
	}
}
