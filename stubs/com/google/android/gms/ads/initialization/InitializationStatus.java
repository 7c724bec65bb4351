package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads, not Google's code: the SDK has started. */
public class InitializationStatus {
}
