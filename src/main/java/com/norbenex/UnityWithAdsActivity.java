package com.norbenex;

import android.os.Bundle;
import android.view.ViewGroup;

import com.norbenex.admob.AdmobAdsHelper;
import com.norbenex.admob.AppOpenAdHandler;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's launcher activity: lays the native-ad overlay over the game's view and hands itself
 * to the ads and consent bridges.
 */
public class UnityWithAdsActivity extends UnityPlayerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which sets up the game's view, so the overlay lands on top of
		// it and covers the whole screen.
		addContentView(getLayoutInflater().inflate(R.layout.native_ad_overlay, null),
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		AdmobAdsHelper.Init(this);
		ConsentInfoUpdator.SetMainActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows an app-open ad when the player comes back to the game.
		AppOpenAdHandler.showAdIfAvailable(this);
	}
}
