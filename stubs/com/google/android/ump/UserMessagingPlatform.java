package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/** Stand-in for Google's consent SDK (UMP), not Google's code: the entry to consent information and forms. */
public class UserMessagingPlatform {
	private static final ConsentInformation consentInformation = new ConsentInformation();

	public static ConsentInformation getConsentInformation(Context context) {
		return consentInformation;
	}

	public static void loadConsentForm(Context context, Consumer<ConsentForm> onSuccess, Consumer<FormError> onFailure) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (consentInformation.formAvailable) {
				onSuccess.accept(new ConsentForm(consentInformation));
			} else {
				onFailure.accept(new FormError("No consent form is available."));
			}
		});
	}
}
