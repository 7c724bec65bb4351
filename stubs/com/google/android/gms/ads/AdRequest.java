package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, not Google's code: a load request, with nothing to set. */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
