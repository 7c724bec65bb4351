package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, not Google's code: an ad that could not load or show. */
public class AdError {
}
