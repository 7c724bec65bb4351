package com.google.android.ump;

/** Stand-in for Google's consent SDK (UMP), not Google's code: where the player is and whether the
 * consent server answers. Only tests and the example change them.
 */
public class ConsentSettings {
	public static boolean regionRequiresConsent = true;
	public static boolean serverReachable = true;
}
