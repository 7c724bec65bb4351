package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, not Google's code: what an impression earned, always in US dollars and precise. */
public class AdValue {
	private final long valueMicros;

	AdValue(long valueMicros) {
		this.valueMicros = valueMicros;
	}

	public long getValueMicros() {
		return valueMicros;
	}

	public String getCurrencyCode() {
		return "USD";
	}

	public int getPrecisionType() {
		return 3;
	}
}
