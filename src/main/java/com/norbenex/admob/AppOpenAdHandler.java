/*
 * Keeps at most one app open ad in static state, loads it for the unit given to init, and shows it
 * only while displayable is set and the clock has reached nextShowTime. A load is skipped while
 * another is running or while a cached ad is under four hours old. Each show ends in dismissal or
 * failure, which clears the ad, pushes nextShowTime forward by the configured delay and starts the
 * next load. init must run first, since loadAd needs adUnit. Unity hears of loads, failures, shows
 * and paid events through messages to VGame_NativeAdmob.
 */
package com.norbenex.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.unity3d.player.UnityPlayer;

import java.util.Date;

public class AppOpenAdHandler {

    private static final String LOG_TAG = "AppOpenAdHandler";

    private static AppOpenAd appOpenAd = null;
    /**
     * True from the show call until the ad is dismissed or fails, and blocks a second show
     * meanwhile.
     */
    private static boolean isShowing = false;
    /**
     * Prevents overlapping loads; both load callbacks reset it.
     */
    private static boolean isLoadingAd = false;
    private static boolean initialized = false;
    private static boolean displayable = true;
    private static String adUnit;
    /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
    private static long loadTime = 0;
    private static int _delayForSeconds;
    /**
     * Epoch milliseconds before which showAdIfAvailable(Activity) returns without showing.
     */
    private static long nextShowTime;

    /**
     * nextShowTime starts at now, so the first available ad can show without waiting. loadAd does
     * not read the delay, so setting the delay after the load starts changes nothing.
     */
    public static void init(Context context, String adUnit, int delayForSeconds) {
        initialized = true;
        AppOpenAdHandler.adUnit = adUnit;
        loadAd(context);
        _delayForSeconds = delayForSeconds;
        nextShowTime = new Date().getTime();
    }

    public static boolean isShowingAd() {
        return isShowing;
    }

    /**
     * Loads in portrait orientation; the success callback records the ad and its load time, which
     * isAdAvailable uses to expire it.
     */
    private static void loadAd(final Context context) {
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                context,
                adUnit,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        loadTime = (new Date()).getTime();
                        UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "AppOpenAd_onAdLoaded", adUnit);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "AppOpenAd_onAdLoadFailed", adUnit);
                    }
                });
    }

    /**
     * Compares elapsed milliseconds with numHours times 3600000; for 4 hours the limit is 14400000
     * ms, so an ad loaded 14400001 ms ago counts as expired.
     */
    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Check if ad exists and can (or should) be shown. */
    private static boolean isAdAvailable() {
        // A loaded ad is treated as expired after four hours.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Example with a 60 second delay: an ad dismissed at time T sets nextShowTime to T + 60000, so
     * a call at T + 30000 returns and a call at T + 60000 goes on to show.
     */
    public static void showAdIfAvailable(final Activity activity) {
        if(!displayable)
            return;
        long currentTime=new Date().getTime();
        if(nextShowTime>currentTime)
            return;
        showAdIfAvailable(
                activity,
                new OnShowAdCompleteListener() {
                    @Override
                    public void onShowAdComplete() {
                        UpdateNextShowTime();
                    }
                });

    }

    /**
     * Also reached through AdmobAdsHelper.UpdateAppOpenAdsTime, which lets Unity restart the wait
     * without any show.
     */
    public static void UpdateNextShowTime(){
        nextShowTime = new Date().getTime() + (_delayForSeconds * 1000L);
    }
    public static void SetDisplayable(boolean value){
        displayable = value;
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /** Shows the ad if one isn't already showing. */
    private static void showAdIfAvailable(
            @NonNull final Activity activity, @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {
        if (isShowing) {
            Log.d(LOG_TAG, "The app open ad is already showing.");
            return;
        }

        // With no fresh ad the listener still fires, moving nextShowTime forward by the full delay
        // though nothing was shown; a load then starts if init has run.
        if (!isAdAvailable()) {
            Log.d(LOG_TAG, "The app open ad is not ready yet.");
            onShowAdCompleteListener.onShowAdComplete();
            if(initialized)
                loadAd(activity);
            return;
        }
        String adNetworkName = appOpenAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        isShowing = false;

                        onShowAdCompleteListener.onShowAdComplete();
                        loadAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        appOpenAd = null;
                        isShowing = false;

                        onShowAdCompleteListener.onShowAdComplete();
                        loadAd(activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "AppOpenAd_onAdShowed", adUnit);
                    }
                });
        // Same unit_source_micros_currency_precision layout as the native and rewarded paid
        // messages.
        appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                long revenue = adValue.getValueMicros();
                String currencyCode = adValue.getCurrencyCode();
                int precision = adValue.getPrecisionType();
                String msg = adUnit+ "_" + adNetworkName +"_"+revenue + "_" + currencyCode + "_" + precision;
                UnityPlayer.UnitySendMessage("VGame_NativeAdmob", "AppOpenAd_onPaidEvent", msg);
            }
        });
        // Set before show, so a second call arriving while the ad opens returns early.
        isShowing = true;
        appOpenAd.show(activity);
    }
}
