package com.google.android.ump;

/** Stand-in for Google's consent SDK (UMP), not Google's code: what a consent request says of the player. */
public class ConsentRequestParameters {
	public static class Builder {
		/**
		 * Ignored, unlike UMP.
		 */
		public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
			return this;
		}

		public ConsentRequestParameters build() {
			return new ConsentRequestParameters();
		}
	}
}
