/*
 * Drives AdmobAdsHelper through the launched activity's overlay. Units are filled through
 * AdInventory. Every posted answer runs when the main looper idles, and the assertions compare the
 * messages recorded for the game. The @Before launch starts the helper with no refresh delay and
 * clears its startup messages. Tests that need a delay call start again mid-test.
 */
package com.norbenex.admob;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdInventory;
import com.norbenex.R;
import com.norbenex.UnityWithAdsActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsHelperTest {
	private static final String ADMOB = "VGame_NativeAdmob.";
	private UnityWithAdsActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(UnityWithAdsActivity.class).setup().get();
		start(false, 0);
	}

	/**
	 * Clearing after the idle keeps OnInit and other startup messages out of the assertions. This
	 * also serves to restart the helper with new refresh settings.
	 */
	private void start(boolean delayRefresh, int delaySeconds) {
		AdmobAdsHelper.Init(delayRefresh, delaySeconds);
		shadowOf(getMainLooper()).idle();
		UnityPlayer.messages.clear();
	}

	private void run(Runnable call) {
		call.run();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Makes adUnit the only small unit, with no medium units, and drops its OnNativeAdLoaded
	 * message.
	 */
	private void loadSmall(String adUnit, String headline) {
		AdInventory.offer(adUnit, "net", 2500, headline, "Install", "", 0);
		run(() -> AdmobAdsHelper.InitNativeAds(new String[] {adUnit}, new String[0]));
		UnityPlayer.messages.clear();
	}

	private String headline(int viewId) {
		return ((TextView) activity.findViewById(viewId).findViewById(R.id.native_ad_headline)).getText().toString();
	}

	@Test
	public void sdkStartSendsOnInit() {
		run(() -> AdmobAdsHelper.Init(false, 0));
		assertEquals(List.of(ADMOB + "OnInit()"), UnityPlayer.messages);
	}

	@Test
	public void rewardedInterstitialLoadsShowsOnceAndRewards() {
		// An empty unit is expected to send nothing. An unknown unit sends one failure message.
		run(() -> AdmobAdsHelper.LoadRewardedInterstitial(""));
		run(() -> AdmobAdsHelper.LoadRewardedInterstitial("rewarded-none"));
		assertEquals(List.of(ADMOB + "RewardedInterstitial_OnAdFailedToLoad()"), UnityPlayer.messages);
		assertFalse(AdmobAdsHelper.IsRewardedInterstitialReady());

		// The paid message is expected as unit_source_micros_currency_precision. With these values
		// that is rewarded_net_1500_USD_3, where USD and 3 come from AdValue.
		AdInventory.offer("rewarded", "net", 1500, "", "", "coins", 5);
		run(() -> AdmobAdsHelper.LoadRewardedInterstitial("rewarded"));
		assertTrue(AdmobAdsHelper.IsRewardedInterstitialReady());
		UnityPlayer.messages.clear();
		// Both shows run before the looper drains. The expected list therefore holds the first
		// show's posted callbacks in post order, then the second show's failure.
		run(() -> {
			AdmobAdsHelper.ShowRewardedInterstitial();
			AdmobAdsHelper.ShowRewardedInterstitial();
		});
		assertEquals(List.of(ADMOB + "RewardedInterstitial_onAdShowed()", ADMOB + "RewardedInterstitial_onAdImpression()",
			ADMOB + "RewardedInterstitial_onPaidEvent(rewarded_net_1500_USD_3)", ADMOB + "RewardedInterstitial_OnRewarded(coins_5)",
			ADMOB + "RewardedInterstitial_OnDismissed()", ADMOB + "RewardedInterstitial_onAdFailedToShow()"), UnityPlayer.messages);
		assertFalse(AdmobAdsHelper.IsRewardedInterstitialReady());
	}

	@Test
	public void nativeAdsLoadOneAtATimeAndRetryAFailedUnit() {
		AdInventory.offer("small-a", "net", 1, "A", "Go", "", 0);
		AdInventory.offer("small-b", "net", 1, "B", "Go", "", 0);
		AdInventory.offer("medium-a", "net", 1, "M", "Go", "", 0);
		AdmobAdsHelper.InitNativeAds(new String[] {"small-a", "small-b"}, new String[] {"medium-a"});
		// Three units were given and two are waiting before the looper runs, which fits one load
		// under way at a time.
		assertEquals(2, AdmobAdsHelper.pendingNativeAdLoadRequests.size());
		shadowOf(getMainLooper()).idle();
		String loaded = ADMOB + "OnNativeAdLoaded(0)";
		// Messages follow unit order: the two small units, then the medium one.
		assertEquals(List.of(loaded, loaded, ADMOB + "OnNativeAdLoaded(1)"), UnityPlayer.messages);
		assertTrue(AdmobAdsHelper.IsNativeAdsReady(0));
		assertTrue(AdmobAdsHelper.IsNativeAdsReady(1));

		UnityPlayer.messages.clear();
		run(() -> AdmobAdsHelper.InitNativeAds(new String[] {"small-late"}, new String[0]));
		// small-late has no offer yet, so its load fails without sending a message.
		assertTrue(UnityPlayer.messages.isEmpty());
		AdInventory.offer("small-late", "net", 1, "L", "Go", "", 0);
		// Two seconds of looper time are expected to be enough for a retry, which now finds the
		// offer.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(List.of(loaded), UnityPlayer.messages);
	}

	@Test
	public void showPlacesTheAdInItsColoursAndReportsItsValue() {
		View overlay = activity.findViewById(R.id.native_ad_container);
		run(() -> AdmobAdsHelper.ShowNativeAds(1, 0, 0, 100, 100, "#000000", "#000000"));
		// Showing a slot that holds no ad leaves the overlay hidden.
		assertEquals(View.GONE, overlay.getVisibility());

		loadSmall("show-small", "Headline");
		run(() -> AdmobAdsHelper.ShowNativeAds(0, 10, 20, 300, 120, "#FF0000", "#00FF00"));
		NativeAdViewContainer small = activity.findViewById(R.id.gnt_small_native_ad);
		FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) small.getLayoutParams();
		// ShowNativeAds(type, top, left, width, height, ...) maps to the slot's margins and size,
		// and the colour strings parse to red and green.
		assertEquals(List.of(10, 20, 300, 120), List.of(place.topMargin, place.leftMargin, place.width, place.height));
		TextView headline = small.findViewById(R.id.native_ad_headline);
		Button callToAction = small.findViewById(R.id.native_ad_call_to_action);
		assertEquals("Headline", headline.getText().toString());
		assertEquals(Color.RED, headline.getCurrentTextColor());
		assertEquals("Install", callToAction.getText().toString());
		assertEquals(Color.GREEN, callToAction.getCurrentTextColor());
		assertTrue(small.IsShowing());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// Binding the ad to its view counts the impression, which reports
		// show-small_net_2500_USD_3.
		assertEquals(List.of(ADMOB + "OnNativeAdPaid(show-small_net_2500_USD_3)"), UnityPlayer.messages);
	}

	@Test
	public void hideReloadsTheUnitUnlessDelayedRefreshHoldsTheAd() {
		View overlay = activity.findViewById(R.id.native_ad_container);
		AdInventory.offer("hide-medium", "net", 1, "Medium", "Go", "", 0);
		run(() -> AdmobAdsHelper.InitNativeAds(new String[0], new String[] {"hide-medium"}));
		loadSmall("hide-small", "First");
		run(() -> {
			AdmobAdsHelper.ShowNativeAds(0, 0, 0, 300, 100, "#000000", "#FFFFFF");
			AdmobAdsHelper.ShowNativeAds(1, 0, 100, 300, 100, "#000000", "#FFFFFF");
		});
		// A new offer gives the reload after hiding a different headline, so later checks can tell
		// which ad is bound.
		AdInventory.offer("hide-small", "net", 1, "Second", "Go", "", 0);
		UnityPlayer.messages.clear();
		run(() -> AdmobAdsHelper.HideNativeAds(0));
		assertEquals(List.of(ADMOB + "OnNativeAdLoaded(0)"), UnityPlayer.messages);
		// The medium slot still shows, so the overlay stays visible. It goes away only once both
		// slots are hidden.
		assertEquals(View.VISIBLE, overlay.getVisibility());
		run(() -> AdmobAdsHelper.HideNativeAds(1));
		assertEquals(View.GONE, overlay.getVisibility());

		start(true, 60);
		AdInventory.offer("hide-small", "net", 1, "Third", "Go", "", 0);
		run(() -> AdmobAdsHelper.ShowNativeAds(0, 0, 0, 300, 100, "#000000", "#FFFFFF"));
		// With a 60-second delay, the bound ad is the Second one that loaded after the earlier
		// hide, not the new Third offer.
		assertEquals("Second", headline(R.id.gnt_small_native_ad));
		UnityPlayer.messages.clear();
		run(() -> AdmobAdsHelper.HideNativeAds(0));
		run(() -> AdmobAdsHelper.ShowNativeAds(0, 0, 0, 300, 100, "#000000", "#FFFFFF"));
		assertEquals("Second", headline(R.id.gnt_small_native_ad));
		// Inside the delay, hiding keeps the ad bound and reloads nothing.
		assertTrue(UnityPlayer.messages.isEmpty());

		run(() -> activity.findViewById(R.id.gnt_small_native_ad).findViewById(R.id.native_ad_call_to_action).performClick());
		run(() -> AdmobAdsHelper.HideNativeAds(0));
		// After a click on the call to action, hiding reloads the unit despite the delay.
		assertEquals(List.of(ADMOB + "OnNativeAdLoaded(0)"), UnityPlayer.messages);
	}
}
