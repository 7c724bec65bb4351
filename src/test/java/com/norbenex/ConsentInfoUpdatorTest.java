/*
 * Checks the consent flow under Robolectric. Each test launches the game's activity, sets the
 * ConsentSettings flags, calls ConsentInfoUpdator.UpdateConsentInfo, drains the main looper and
 * compares the OnCompleted messages recorded for the game. A dialog is expected only where the
 * region requires consent and the server is reachable. In every other case OnCompleted(true) is
 * expected at once.
 */
package com.norbenex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.ump.ConsentSettings;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentInfoUpdatorTest {
	private static final String TRUE = "ConsentInfoUpdator.OnCompleted(true)";

	@Before
	public void launch() {
		Robolectric.buildActivity(UnityWithAdsActivity.class).setup();
		// Runs anything the launch posted, so messages it causes are cleared next rather than
		// counted by a test.
		shadowOf(getMainLooper()).idle();
		UnityPlayer.messages.clear();
		// The second test sets this false, so each test resets it and starts with a reachable
		// server, whatever an earlier test left.
		ConsentSettings.serverReachable = true;
	}

	/**
	 * Idling after the click lets the work the answer posts run and report before the caller
	 * asserts.
	 */
	private void answer(AlertDialog shown, int button) {
		assertTrue(shown.isShowing());
		shown.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void regionThatRequiresConsentReportsEachAnswer() {
		ConsentSettings.regionRequiresConsent = true;
		ConsentInfoUpdator.UpdateConsentInfo();
		shadowOf(getMainLooper()).idle();
		AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
		// A refusal is expected to report OnCompleted(false).
		answer(first, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("ConsentInfoUpdator.OnCompleted(false)"), UnityPlayer.messages);
		ConsentInfoUpdator.UpdateConsentInfo();
		shadowOf(getMainLooper()).idle();
		AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
		// A new dialog on the second call shows that a refusal does not settle consent for later
		// calls.
		assertNotSame(first, second);
		answer(second, DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("ConsentInfoUpdator.OnCompleted(false)", TRUE), UnityPlayer.messages);
	}

	@Test
	public void consentIsSettledWithoutDialogWhereNotRequiredOrServerUnreachable() {
		ConsentSettings.regionRequiresConsent = false;
		ConsentInfoUpdator.UpdateConsentInfo();
		shadowOf(getMainLooper()).idle();
		ConsentSettings.regionRequiresConsent = true;
		ConsentSettings.serverReachable = false;
		ConsentInfoUpdator.UpdateConsentInfo();
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of(TRUE, TRUE), UnityPlayer.messages);
		// Null means no dialog was shown in either case.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
