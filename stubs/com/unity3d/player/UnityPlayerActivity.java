package com.unity3d.player;

import android.app.Activity;

/** Stand-in for the Unity engine's activity, not Unity's code: a plain activity in its place. */
public class UnityPlayerActivity extends Activity {
}
