package com.norbenex;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.player.UnityPlayer;

/**
 * Static holder that bridges Google UMP consent to Unity. Every path, success or error, ends in
 * one OnCompleted message to the "ConsentInfoUpdator" object, so the Unity side is not left
 * waiting.
 */
public class ConsentInfoUpdator {
	private static final String TAG = "UnityWithAdsActivity";
	private static ConsentInformation consentInformation;
	private static ConsentForm consentForm;
	private static Activity mainActivity;
	/**
	 * Must be called before UpdateConsentInfo or loadForm, since both pass mainActivity to the UMP
	 * calls.
	 */
	public static void SetMainActivity(Activity activity){
		mainActivity = activity;
	}
	
	public static void UpdateConsentInfo(){		
		ConsentRequestParameters params = new ConsentRequestParameters
			    .Builder()
			    .setTagForUnderAgeOfConsent(false)
			    .build();
				Log.d(TAG,"UpdateConsentInfo");
		consentInformation = UserMessagingPlatform.getConsentInformation(mainActivity);
		// Clears the stored consent state before each request, so the form is offered again on
		// every call and not only when the SDK would otherwise decide.
		consentInformation.reset();
		consentInformation.requestConsentInfoUpdate(
			    mainActivity,
			    params,
			    () -> {
			        // The consent information state was updated.
			        // You are now ready to check if a form is available.
					Log.d(TAG,"requestConsentInfoUpdate "+consentInformation.isConsentFormAvailable());
			        if (consentInformation.isConsentFormAvailable()) {
			            loadForm();
			        }
					else{
						UnityPlayer.UnitySendMessage("ConsentInfoUpdator","OnCompleted","true");
					}
			    },
			    formError -> {
			    	// A failed info update still reports "true", so the game carries on as if
			    	// consent were settled.
			    	UnityPlayer.UnitySendMessage("ConsentInfoUpdator","OnCompleted","true");
					Log.e(TAG,formError.getMessage());
					// Handle the error.
			    });
	}
	public static void loadForm() {
		UserMessagingPlatform.loadConsentForm(
			    mainActivity,
			            form -> {
							Log.d(TAG,"consentInformation.getConsentStatus(): "+consentInformation.getConsentStatus());
			                consentForm = form;
							// The form is shown only while consent is REQUIRED. For any other
							// status the loaded form is kept in consentForm and Unity gets "true".
							if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
								form.show(
									mainActivity,
									formError -> {
										Log.d(TAG, ""+consentInformation.isConsentFormAvailable());
										// After the form closes, only OBTAINED reports "true". Any
										// other status, including a show error, reports "false".
										if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED){
											UnityPlayer.UnitySendMessage("ConsentInfoUpdator","OnCompleted","true");
										}
										else{
											UnityPlayer.UnitySendMessage("ConsentInfoUpdator","OnCompleted","false");
										}
										// Reloads the form after dismissal and keeps it for later
										// changes to consent. Unity has had its OnCompleted, so the
										// reload sends none and shows nothing.
										UserMessagingPlatform.loadConsentForm(mainActivity, reloaded -> consentForm = reloaded,
											reloadError -> Log.e(TAG, reloadError.getMessage()));
										// Handle dismissal by reloading form.
									});
							} else {
								// Keep the form available for changes to user consent.
								UnityPlayer.UnitySendMessage("ConsentInfoUpdator","OnCompleted","true");
							}
			            },
			            formError -> {
							// Handle the error.
							UnityPlayer.UnitySendMessage("ConsentInfoUpdator","OnCompleted","true");
							Log.e(TAG,formError.getMessage());

			            }
			    );
	}
	
	
}
