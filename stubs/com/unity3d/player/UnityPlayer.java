// Stand-in for the Unity engine's player: the game is not here, so each message meant for it is
// written to the log as one line: object, method, message.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
