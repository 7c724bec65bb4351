/*
 * Plays the game's calls one after another and prints what comes back. play() makes each call
 * through step. step runs the call, drains the main looper so posted ad and consent answers
 * arrive, prints the messages recorded for the game and clears them, so each call's output stands
 * alone. The AdInventory offers come first so that the later loads of those units fill.
 */
package com.norbenex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.gms.ads.AdInventory;
import com.google.android.ump.ConsentSettings;
import com.norbenex.admob.AdmobAdsHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: plays the game's part. It launches the game's activity under Robolectric, offers
 * ads to the ads stand-in, makes the calls that the game's C# scripts make and prints each
 * message that reaches the game. It asserts nothing; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	private void step(String call, Runnable runnable) {
		System.out.println("game calls " + call);
		runnable.run();
		// Without this, answers posted by the call would print under a later call, or never.
		shadowOf(getMainLooper()).idle();
		for (String message : UnityPlayer.messages) {
			System.out.println("    game gets " + message);
		}
		UnityPlayer.messages.clear();
	}

	@Test
	public void play() {
		ActivityController<UnityWithAdsActivity> game = Robolectric.buildActivity(UnityWithAdsActivity.class);
		step("UnityWithAdsActivity launch", game::setup);
		// AdInventory reads the offer only when the posted load runs, so an offer must exist
		// before the step that loads its unit. For example, rewarded-unit pays 25000 micros and
		// rewards 50 coins.
		AdInventory.offer("small-unit", "DemoNetwork", 1200, "Small ad headline", "Install", "", 0);
		AdInventory.offer("medium-unit", "DemoNetwork", 3400, "Medium ad headline", "Play now", "", 0);
		AdInventory.offer("rewarded-unit", "DemoNetwork", 25000, "", "", "coins", 50);
		AdInventory.offer("open-unit", "DemoNetwork", 8000, "", "", "", 0);
		// This makes UpdateConsentInfo raise a dialog, so the next step finds one to click.
		// Without one, getLatestDialog gives null and the click fails.
		ConsentSettings.regionRequiresConsent = true;

		step("Init(false, 30)", () -> AdmobAdsHelper.Init(false, 30));
		step("UpdateConsentInfo()", ConsentInfoUpdator::UpdateConsentInfo);
		step("(the player gives consent)", () -> ((AlertDialog) ShadowDialog.getLatestDialog())
			.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		step("InitNativeAds([small-unit], [medium-unit])",
			() -> AdmobAdsHelper.InitNativeAds(new String[] {"small-unit"}, new String[] {"medium-unit"}));
		// Printed outside step because these return values rather than sending messages to the
		// game.
		System.out.println("IsNativeAdsReady(0): " + AdmobAdsHelper.IsNativeAdsReady(0)
			+ ", IsNativeAdsReady(1): " + AdmobAdsHelper.IsNativeAdsReady(1));
		step("ShowNativeAds(0, 40, 0, 600, 150, #202020, #FFFFFF)",
			() -> AdmobAdsHelper.ShowNativeAds(0, 40, 0, 600, 150, "#202020", "#FFFFFF"));
		step("ShowNativeAds(1, 300, 0, 600, 400, #202020, #FFFFFF)",
			() -> AdmobAdsHelper.ShowNativeAds(1, 300, 0, 600, 400, "#202020", "#FFFFFF"));
		step("HideNativeAds(0)", () -> AdmobAdsHelper.HideNativeAds(0));
		step("HideNativeAds(1)", () -> AdmobAdsHelper.HideNativeAds(1));
		step("LoadRewardedInterstitial(rewarded-unit)", () -> AdmobAdsHelper.LoadRewardedInterstitial("rewarded-unit"));
		System.out.println("IsRewardedInterstitialReady(): " + AdmobAdsHelper.IsRewardedInterstitialReady());
		step("ShowRewardedInterstitial()", AdmobAdsHelper::ShowRewardedInterstitial);
		step("InitAppOpenAd(open-unit, 30)", () -> AdmobAdsHelper.InitAppOpenAd("open-unit", 30));
		// This sequence reaches the activity's onResume, which asks AppOpenAdHandler to show an
		// app-open ad.
		step("(the player leaves the game and comes back)", () -> game.pause().stop().restart().resume());
	}
}
