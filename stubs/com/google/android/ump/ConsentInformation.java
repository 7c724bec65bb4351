package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/** Stand-in for Google's consent SDK (UMP), not Google's code: the player's consent status. */
public class ConsentInformation {
	public static class ConsentStatus {
		public static final int UNKNOWN = 0;
		public static final int REQUIRED = 1;
		public static final int NOT_REQUIRED = 2;
		public static final int OBTAINED = 3;
	}

	int status = ConsentStatus.UNKNOWN;
	boolean formAvailable;

	public void reset() {
		status = ConsentStatus.UNKNOWN;
		formAvailable = false;
	}

	/** Asks the consent server, by {@link ConsentSettings}, whether the player's region requires consent. */
	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			Runnable onSuccess, Consumer<FormError> onFailure) {
		// Unlike UMP, which sends the parameters to Google's consent server, this stub ignores
		// activity and params and reads only ConsentSettings.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!ConsentSettings.serverReachable) {
				onFailure.accept(new FormError("The consent server can't be reached."));
				return;
			}
			formAvailable = ConsentSettings.regionRequiresConsent;
			if (!formAvailable) {
				status = ConsentStatus.NOT_REQUIRED;
			} else if (status != ConsentStatus.OBTAINED) {
				status = ConsentStatus.REQUIRED;
			}
			onSuccess.run();
		});
	}

	public boolean isConsentFormAvailable() {
		return formAvailable;
	}

	public int getConsentStatus() {
		return status;
	}
}
