/*
 * Checks that an app-open ad shows when the player returns to the game, but not inside the
 * cooldown given to InitAppOpenAd and not while display is switched off. Each return is simulated
 * by cycling the activity's lifecycle, which reaches onResume. After a successful show, the unit
 * is expected to load again.
 */
package com.norbenex.admob;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.AdInventory;
import com.norbenex.UnityWithAdsActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdHandlerTest {
	private static final String ADMOB = "VGame_NativeAdmob.AppOpenAd_";
	/**
	 * Built but not set up, so each test chooses when the launch happens.
	 */
	private final ActivityController<UnityWithAdsActivity> game = Robolectric.buildActivity(UnityWithAdsActivity.class);

	/** The player leaves the game and comes back to it. */
	private void comeBack() {
		UnityPlayer.messages.clear();
		// Resuming reaches the activity's onResume, which calls
		// AppOpenAdHandler.showAdIfAvailable.
		game.pause().stop().restart().resume();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void appOpenAdShowsOnReturnOutsideTheCooldownWhileDisplayable() {
		game.setup();
		AdmobAdsHelper.SetAppOpenAdsDisplayable(1);
		UnityPlayer.messages.clear();
		// A unit with no offer fails, and the failure message names the unit.
		AdmobAdsHelper.InitAppOpenAd("open-none", 60);
		shadowOf(getMainLooper()).idle();
		AdInventory.offer("open", "net", 700, "", "", "", 0);
		AdmobAdsHelper.InitAppOpenAd("open", 60);
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of(ADMOB + "onAdLoadFailed(open-none)", ADMOB + "onAdLoaded(open)"), UnityPlayer.messages);
		comeBack();
		// Showing reports the 700-micro impression, then a fresh load of the same unit.
		List<String> shown = List.of(ADMOB + "onAdShowed(open)", ADMOB + "onPaidEvent(open_net_700_USD_3)", ADMOB + "onAdLoaded(open)");
		assertEquals(shown, UnityPlayer.messages);
		// The second return falls inside the 60-second cooldown, so nothing shows.
		comeBack();
		assertTrue(UnityPlayer.messages.isEmpty());

		AdmobAdsHelper.InitAppOpenAd("open", 0);
		// The cooldown is now 0, so only the displayable flag decides whether the next return
		// shows an ad.
		AdmobAdsHelper.SetAppOpenAdsDisplayable(0);
		comeBack();
		assertTrue(UnityPlayer.messages.isEmpty());
		AdmobAdsHelper.SetAppOpenAdsDisplayable(1);
		comeBack();
		assertEquals(shown, UnityPlayer.messages);
	}
}
