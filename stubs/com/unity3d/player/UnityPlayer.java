package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine, not Unity's code: it receives the plug-in's messages to the
 * game's objects, logs them and keeps them in order in {@link #messages}, which the example and
 * the tests read.
 */
public class UnityPlayer {
	/** Each message as "gameObject.method(message)". */
	public static final List<String> messages = new ArrayList<>();

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		String received = gameObject + "." + methodName + "(" + message + ")";
		Log.i("UnityPlayer", received);
		messages.add(received);
	}
}
