package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, not Google's code: a load that no ad filled. */
public class LoadAdError extends AdError {
	/** No ad source answered, so there is no response. */
	public ResponseInfo getResponseInfo() {
		return null;
	}
}
