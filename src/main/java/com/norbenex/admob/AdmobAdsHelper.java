/*
 * Bridges a Unity game to Google Mobile Ads: Unity calls the static methods, the ad work runs on
 * the activity's UI thread, and results go back as UnitySendMessage calls to the VGame_NativeAdmob
 * object. Init(Activity) must run first to capture the activity and the two native ad views, with
 * type 0 meaning the small view and any other type the medium one. Init(boolean, int) then starts
 * the SDK and sets initialized, which the show and hide calls require. Native loads run one at a
 * time: nativeAdLoader marks the load in flight, later requests wait in
 * pendingNativeAdLoadRequests, and each load outcome calls UpdatePendingNativeAdsRequests to start
 * the next. Rewarded interstitials keep one loaded ad in a static field, and app open ads are
 * handed to AppOpenAdHandler.
 */
package com.norbenex.admob;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.unity3d.player.UnityPlayer;
import com.norbenex.R;

import java.util.ArrayList;
import java.util.Date;

public class AdmobAdsHelper {
	private static final String TAG = "AdmobAdsHelper";
	/**
	 * Target for type 0 requests; every method maps type 0 here and any other value to
	 * mediumNativeAdView.
	 */
	static NativeAdViewContainer smallNativeAdView;
	static NativeAdViewContainer mediumNativeAdView;
	static ViewGroup nativeAdContainer;
	
	static Activity mainActivity;
	static AdLoader nativeAdLoader;
	static boolean initialized;
	/**
	 * First-in first-out queue of loads requested while another was in flight, drained one request
	 * at a time from the front by UpdatePendingNativeAdsRequests.
	 */
	static ArrayList<NativeAdLoadRequest> pendingNativeAdLoadRequests = new ArrayList<>();
	/**
	 * Seconds a shown, unclicked native ad is kept before a hide triggers a refresh; read only
	 * when delayRefresh is true.
	 */
	public static int delaySeconds = 0;
	public static boolean delayRefresh = false;
	

	/**
	 * One listener per load, bound to its container and unit so the click flag and the retry reach
	 * the right container.
	 */
	static class NativeAdLoadListener extends AdListener {
		private final NativeAdViewContainer adContainer;
		private final String adUnit;
		public NativeAdLoadListener(NativeAdViewContainer adContainer, String adUnit) {
			this.adContainer = adContainer;
			this.adUnit = adUnit;
		}

		@Override
		public void onAdClicked() {
			// A set click flag makes HideNativeAds refresh this container whatever the delay
			// window says.
			this.adContainer.clicked = true;
		}

		@Override
		public void onAdFailedToLoad(@NonNull LoadAdError adError) {
			// The failed load frees the in-flight slot first, so a queued request can start, and
			// the delayed retry goes through LoadNativeAds_Implement, which queues it if that
			// request is still running. Each failure schedules one more attempt for the same unit.
			super.onAdFailedToLoad(adError);
			Log.e(TAG, "onAdFailedToLoad "+adContainer.GetId()+" - "+adUnit );
			UpdatePendingNativeAdsRequests();
			// Retry the same ad unit after two seconds.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					LoadNativeAds_Implement(adContainer,adUnit);
				}
			},2000);
		}
	}

	/**
	 * Must be called before any other method, since all of them use mainActivity or the views
	 * found here. The layout has to contain native_ad_container and both native views, or
	 * findViewById returns null and the next call on it throws.
	 */
	public static void Init(Activity activity) {
		mainActivity = activity;
		nativeAdContainer = activity.findViewById(R.id.native_ad_container);
		nativeAdContainer.setVisibility(View.GONE);
		// getIdentifier looks the drawable up by name at runtime and yields 0 when none exists;
		// the id is handed to the container's Init as is.
		int resID = activity.getResources().getIdentifier("native_button", "drawable", activity.getPackageName());
		mediumNativeAdView = nativeAdContainer.findViewById(R.id.gtn_medium_native_ad);
		mediumNativeAdView.Init(1, resID);
		mediumNativeAdView.setVisibility(View.GONE);
		resID = activity.getResources().getIdentifier("native_button_small", "drawable", activity.getPackageName());
		smallNativeAdView = nativeAdContainer.findViewById(R.id.gnt_small_native_ad);
		smallNativeAdView.Init(0, resID);
		smallNativeAdView.setVisibility(View.GONE);
	}

	/**
	 * Stores the refresh-delay settings and starts the SDK. initialized turns true only in the
	 * completion callback, so ShowNativeAds and HideNativeAds do nothing until then.
	 */
	public static void Init(boolean delayRefresh, int delaySeconds) {
		AdmobAdsHelper.delayRefresh = delayRefresh;
		AdmobAdsHelper.delaySeconds = delaySeconds;
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MobileAds.initialize(mainActivity, new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus) {
						initialized = true;
						UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "OnInit", "");
					}
				});
			}
		});
	}

	/**
	 * The single loaded rewarded interstitial, or null when none is ready; set in onAdLoaded and
	 * cleared on load failure, dismissal or failed show.
	 */
	private static RewardedInterstitialAd rewardedInterstitialAd;

	/**
	 * Dismissal and a failed show both drop the ad, so IsRewardedInterstitialReady reports false
	 * until LoadRewardedInterstitial succeeds again.
	 */
	static class RewardedInterstitialHandler extends FullScreenContentCallback {
		@Override
		public void onAdClicked() {
			UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "RewardedInterstitial_OnClicked", "");
		}

		@Override
		public void onAdDismissedFullScreenContent() {
			rewardedInterstitialAd = null;
			// Called when fullscreen content is dismissed.
			UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "RewardedInterstitial_OnDismissed", "");
		}

		@Override
		public void onAdFailedToShowFullScreenContent(AdError adError) {
			// Called when fullscreen content failed to show.
			Log.e(TAG, "Ad failed to show fullscreen content.");
			rewardedInterstitialAd = null;
			UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "RewardedInterstitial_onAdFailedToShow", "");
		}

		@Override
		public void onAdImpression() {
			// Called when an impression is recorded for an ad.
			UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "RewardedInterstitial_onAdImpression", "");
		}

		@Override
		public void onAdShowedFullScreenContent() {
			// Called when fullscreen content is shown.
			UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "RewardedInterstitial_onAdShowed", "");
		}
	}

	/**
	 * An empty unit returns without any message to Unity. A successful load replaces any ad
	 * already held in rewardedInterstitialAd.
	 */
	public static void LoadRewardedInterstitial(String adUnit) {
		if (adUnit.length() == 0) {
			return;
		}
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				AdRequest adRequest = new AdRequest.Builder().build();

				RewardedInterstitialAd.load(mainActivity, adUnit, adRequest,
					new RewardedInterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(RewardedInterstitialAd ad) {
							// Network name for the paid-event message, read from the adapter that
							// filled the request.
							String adNetworkName = ad.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
							rewardedInterstitialAd = ad;
							rewardedInterstitialAd.setFullScreenContentCallback(new RewardedInterstitialHandler());
							rewardedInterstitialAd.setOnPaidEventListener(new RewardedInterstitialPaidEventListener(adUnit,adNetworkName));
							UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "RewardedInterstitial_onAdLoaded", "");
						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							rewardedInterstitialAd = null;
							UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "RewardedInterstitial_OnAdFailedToLoad", "");
						}
					});
			}
		});
	}

	public static Boolean IsRewardedInterstitialReady() {
		return rewardedInterstitialAd != null;
	}

	/**
	 * The null check runs on the calling thread, while show runs later on the UI thread and reads
	 * the field again there.
	 */
	public static void ShowRewardedInterstitial() {
		if (rewardedInterstitialAd == null) {
			return;
		}
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rewardedInterstitialAd.show(mainActivity,
					new OnUserEarnedRewardListener() {
						@Override
						public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
							// Reward is sent as type and amount joined by an underscore, e.g. type
							// coins and amount 10 give coins_10.
							String msg = rewardItem.getType() + "_" + rewardItem.getAmount();
							UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "RewardedInterstitial_OnRewarded", msg);
						}
					});
			}
		});
	}

	public static void InitAppOpenAd(String adUnit,int interval) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppOpenAdHandler.init(mainActivity,adUnit,interval);
			}
		});
	}

	/**
	 * If MobileAds has not finished initializing, this only logs and still issues the loads. Each
	 * unit becomes its own request: with no load in flight, two small and three medium units start
	 * the first at once and queue the other four, smalls ahead of mediums.
	 */
	public static void InitNativeAds(String[] adUnitSmalls, String[] adUnitMediums) {
		if (!initialized) {
			Log.e(TAG, "MobileAds Not Init");
		}
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < adUnitSmalls.length; i++)
					LoadNativeAds_Implement(smallNativeAdView, adUnitSmalls[i]);
				for (int i = 0; i < adUnitMediums.length; i++)
					LoadNativeAds_Implement(mediumNativeAdView, adUnitMediums[i]);
			}
		});
	}

	/**
	 * Runs on the calling thread, unlike the show and hide calls.
	 */
	public static boolean IsNativeAdsReady(int type) {
		NativeAdViewContainer adContainer = (type == 0) ? smallNativeAdView : mediumNativeAdView;
		return adContainer.HaveAd();

	}

	/**
	 * Does nothing before initialization or when the chosen container has no ad; otherwise it
	 * positions and colours the container and makes the shared outer container visible.
	 */
	public static void ShowNativeAds(int type, int top, int left, int width, int height, String textColor, String callActionColor) {
		if (!initialized) {
			return;
		}
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NativeAdViewContainer adContainer = (type == 0) ? smallNativeAdView : mediumNativeAdView;
				if (adContainer.HaveAd()) {
					adContainer.SetDisplay(top, left, width, height, textColor, callActionColor);
					adContainer.ShowAd();
					nativeAdContainer.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public static void HideNativeAds(int type) {
		if (!initialized) {
			return;
		}
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NativeAdViewContainer adContainer = (type == 0) ? smallNativeAdView : mediumNativeAdView;
				if (adContainer.IsShowing()) {
					adContainer.HideAd();
					// Example with delayRefresh on and delaySeconds 30: for an ad shown at 100000
					// ms, a hide at 120000 keeps it (100000 + 30000 >= 120000) and a hide at
					// 140000 refreshes it; after a click any hide refreshes.
					long currentTime = new Date().getTime();
					// Refresh unless delayed refresh applies: not clicked and still within the delay window.
					if (delayRefresh && !adContainer.clicked &&
					(adContainer.GetShowTime() + (delaySeconds * 1000L) >= currentTime)) {
					}
					else {
						// An empty unit from RefreshAds means nothing is loaded for this
						// container.
						String adUnit = adContainer.RefreshAds();
						if (adUnit.length() > 0) {
							LoadNativeAds_Implement(adContainer, adUnit);
						}
					}
				}
				// The outer container hides only when neither native view is showing, so hiding
				// one type leaves the other on screen.
				if (smallNativeAdView.IsShowing() == false && mediumNativeAdView.IsShowing() == false) {
					nativeAdContainer.setVisibility(View.GONE);
				}
			}
		});
	}

	public static void UpdateAppOpenAdsTime(){
		AppOpenAdHandler.UpdateNextShowTime();
	}
	/**
	 * Any value other than 1 turns app open ads off.
	 */
	public static void SetAppOpenAdsDisplayable(int displayable){
		AppOpenAdHandler.SetDisplayable(displayable==1);
	}
	
	// Only one native ad load runs at a time; further requests wait in the pending queue.
	static void LoadNativeAds_Implement(NativeAdViewContainer adContainer, String adUnit) {
		// nativeAdLoader is non-null exactly while a load is in flight. It is cleared only in
		// UpdatePendingNativeAdsRequests, which runs on success, on failure and when the ad
		// arrives after the activity is gone.
		if (nativeAdLoader == null)
			LoadNativeAds_Internal(adContainer, adUnit);
		else {
			pendingNativeAdLoadRequests.add(new NativeAdLoadRequest(adContainer, adUnit));
		}
	}

	/**
	 * A queued load: the container to fill and the unit to request.
	 */
	public static class NativeAdLoadRequest {
		public NativeAdViewContainer adContainer;
		public String adUnit;

		NativeAdLoadRequest(NativeAdViewContainer holder, String unit) {
			adContainer = holder;
			adUnit = unit;
		}
	}

	static class OnAdsPaidListener implements OnPaidEventListener {
		private final String adUnit;
		private final String adSourceName;
		public OnAdsPaidListener(String adUnit, String adSourceName) {
			this.adUnit = adUnit;
			this.adSourceName = adSourceName;
		}
		@Override
		public void onPaidEvent(@NonNull AdValue adValue) {
			long revenue = adValue.getValueMicros();
			String currencyCode = adValue.getCurrencyCode();
			int precision = adValue.getPrecisionType();


			// Fields joined by underscores: unit, source name, value in micros, currency and
			// precision type, e.g. unitA_srcB_1500_USD_1 for 1500 micros.
			String msg = adUnit+ "_" + adSourceName +"_"+revenue + "_" + currencyCode + "_" + precision;
			UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "OnNativeAdPaid", msg);
		}
	}

	static class RewardedInterstitialPaidEventListener implements OnPaidEventListener {
		final String adUnit;
		final String adSourceName;

		RewardedInterstitialPaidEventListener(String adUnit, String adSourceName) {
			this.adUnit = adUnit;
			this.adSourceName = adSourceName;
		}

		@Override
		public void onPaidEvent(@NonNull AdValue adValue) {
			long revenue = adValue.getValueMicros();
			String currencyCode = adValue.getCurrencyCode();
			int precision = adValue.getPrecisionType();

			String msg = adUnit + "_" + adSourceName + "_" + revenue + "_" + currencyCode + "_" + precision;
			UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "RewardedInterstitial_onPaidEvent", msg);
		}
	}

	/**
	 * Starts one load and records it in nativeAdLoader; callers go through LoadNativeAds_Implement
	 * so only one runs. An empty unit only logs and leaves nativeAdLoader as it was.
	 */
	static void LoadNativeAds_Internal(NativeAdViewContainer adContainer, String adUnit)
	{
		if (adUnit.length() > 0) {
			int viewId = adContainer.GetId();
			nativeAdLoader = new AdLoader.Builder(mainActivity, adUnit)
			.forNativeAd(nativeAd -> {
				try {
					// An ad that arrives after the activity is destroyed is destroyed too and the
					// queue moves on, so no view of a dead activity gets filled.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mainActivity.isDestroyed()) {
						nativeAd.destroy();
						UpdatePendingNativeAdsRequests();
						return;
					}
				} catch (NoSuchMethodError e) {
					// Fallback when isDestroyed is missing at runtime: a finishing activity or one
					// changing configuration counts as gone.
					if (mainActivity.isFinishing() || mainActivity.isChangingConfigurations()) {
						nativeAd.destroy();
						UpdatePendingNativeAdsRequests();
						return;
					}
				}
				String adNetworkName = nativeAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
				nativeAd.setOnPaidEventListener(new OnAdsPaidListener(adUnit, adNetworkName));
				// The container receives the ad with its unit, but Unity is told only the
				// container id.
				adContainer.AddAd(nativeAd,adUnit);
				UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "OnNativeAdLoaded", viewId + "");
				UpdatePendingNativeAdsRequests();
			})
			.withAdListener(new NativeAdLoadListener(adContainer,adUnit))
			.build();
			nativeAdLoader.loadAd(new AdRequest.Builder().build());
		}
		else {
			Log.e(TAG, "LoadAds_Internal adUnit length is 0");
		}
	}
	
	/**
	 * Clears the in-flight marker and starts the oldest queued request, skipping those with an
	 * empty unit. If every remaining request has an empty unit, the last one removed is still
	 * passed on; LoadNativeAds_Internal then only logs and no load is in flight.
	 */
	static void UpdatePendingNativeAdsRequests() {
		nativeAdLoader = null;
		NativeAdLoadRequest request = null;
		while (pendingNativeAdLoadRequests.size() > 0) {
			request = pendingNativeAdLoadRequests.remove(0);
			if (request.adUnit.length() > 0) {
				break;
			}
		}
		if (request != null) {
			LoadNativeAds_Internal(request.adContainer,request.adUnit);
		}
	}
}
