package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, not Google's code: which ad source filled a load. */
public class ResponseInfo {
	private final String adSourceName;

	ResponseInfo(String adSourceName) {
		this.adSourceName = adSourceName;
	}

	/** Only the loaded adapter's response is kept, in this same object. */
	public ResponseInfo getLoadedAdapterResponseInfo() {
		return this;
	}

	public String getAdSourceName() {
		return adSourceName;
	}
}
