package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.function.Consumer;

/** Stand-in for Google's consent SDK (UMP), not Google's code: a plain dialog that asks the player for consent. */
public class ConsentForm {
	private final ConsentInformation consentInformation;

	ConsentForm(ConsentInformation consentInformation) {
		this.consentInformation = consentInformation;
	}

	/** Either button closes the dialog; only the positive one gives consent. */
	public void show(Activity activity, Consumer<FormError> onDismissed) {
		new AlertDialog.Builder(activity)
			.setMessage("May this game's ads use your data?")
			.setCancelable(false)
			.setPositiveButton("Consent", (dialog, which) -> {
				consentInformation.status = ConsentInformation.ConsentStatus.OBTAINED;
				onDismissed.accept(null);
			})
			.setNegativeButton("Not now", (dialog, which) -> onDismissed.accept(null))
			.show();
	}
}
