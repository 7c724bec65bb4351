/*
 * Checks what the activity's launch lays out: the overlay starts hidden, and its two native-ad
 * slots carry types 0 and 1, show nothing, hold no ads and have a custom button background.
 */
package com.norbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.norbenex.admob.NativeAdViewContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityWithAdsActivityTest {
	@Test
	public void launchLaysTheHiddenOverlayWithBothNativeViews() {
		UnityWithAdsActivity activity = Robolectric.buildActivity(UnityWithAdsActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.native_ad_container).getVisibility());
		NativeAdViewContainer small = activity.findViewById(R.id.gnt_small_native_ad);
		NativeAdViewContainer medium = activity.findViewById(R.id.gtn_medium_native_ad);
		// GetId returns the type given to Init, so these check that the small slot got 0 and the
		// medium slot got 1.
		assertEquals(0, small.GetId());
		assertEquals(1, medium.GetId());
		for (NativeAdViewContainer view : new NativeAdViewContainer[] {small, medium}) {
			assertFalse(view.IsShowing());
			assertFalse(view.HaveAd());
			// A bitmap background means Init got a nonzero buttonBackground and applied it. With
			// 0, Init leaves the background as inflated.
			assertTrue(view.findViewById(R.id.native_ad_call_to_action).getBackground() instanceof BitmapDrawable);
		}
	}
}
