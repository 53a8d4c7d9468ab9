package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's UnityPlayer (the engine is not rebuilt): holds the current activity and
 * logs each message that Unity would hand to a game object.
 */
public class UnityPlayer
{
    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String message)
    {
        // Only logs here. Unity's player delivers the message to the named object's method.
        Log.i("UnityPlayer", "UnitySendMessage " + object + "." + method + "(" + message + ")");
    }
}
