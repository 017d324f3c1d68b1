// Stand-in for the Unity engine's UnityPlayer: there is no engine to receive the message, so each
// one is logged under the tag "Unity" to show what the game's scripts would get.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
