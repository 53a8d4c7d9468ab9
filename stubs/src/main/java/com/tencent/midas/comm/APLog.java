package com.tencent.midas.comm;

import android.util.Log;

/**
 * Stand-in for the Midas SDK's log helper: writes to android.util.Log.
 */
public class APLog
{
    public static void i(String tag, String message)
    {
        Log.i(tag, message);
    }
}
