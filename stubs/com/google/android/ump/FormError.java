package com.google.android.ump;

/** Stand-in for Google's consent SDK (UMP), not Google's code: why a consent request or form failed. */
public class FormError {
	private final String message;

	FormError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
