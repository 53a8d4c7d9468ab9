/*
 * Forwards Unity calls to the static AdSDK methods on the calling thread, with begin and end logs
 * around each call. InitGameADSdk stores the app version and initialises AdSDK against the
 * Activity that was captured when the class loaded. LoginGameADSdk parses a JSON string of login
 * fields and passes them to AdSDK.setLoginData. All state lives in static fields, so every GameAd
 * instance shares it.
 */
package com.jaldefen.main;

import android.app.Activity;
import android.util.Log;

import com.tencent.singlegame.adsdk.AdSDK;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GameAd 
{
    /**
     * Read once, when GameAd is first loaded, so it keeps whatever UnityPlayer.currentActivity
     * held at that moment.
     */
    public final static Activity activity = UnityPlayer.currentActivity;
    private static String gameAdAppVersion = "";
    private static String gameAdParamJson = "";
    private static boolean gameAdInited = false;

    public GameAd()
    {
    }

    public void UnityPause()
    {
        Log.v("Unity", "UnityPause begin");
            AdSDK.setPaused();
        Log.v("Unity", "UnityPause end");
    }

    public void UnityResume()
    {
        Log.v("Unity", "UnityResume begin");
            AdSDK.setResumed();
        Log.v("Unity", "UnityResume end");
    }

    public void UnityDestroy()
    {
        Log.v("Unity", "UnityDestroy begin");
            AdSDK.uninit();
        Log.v("Unity", "UnityDestroy end");
    }

    public void InitGameADSdk(String appVer)
    {
        Log.v("Unity", "InitGameADSdk begin");
            gameAdAppVersion = appVer;
            // Passes the stored version with the fixed arguments "1" and 1, directly on the
            // caller's thread.
            AdSDK.init(activity, gameAdAppVersion, "1", 1);
        Log.v("Unity", "InitGameADSdk done");
    }

    public void LoginGameADSdk(String json)
    {
        // The raw string is kept in the shared static field before parsing.
        gameAdParamJson = json;
        Log.v("Unity", "LoginGameADSdk begin");
            String appIdType = "";
            String appID = "";
            String openID = "";
            int loginType = 1;

            try
            {
                // A missing key or malformed text throws JSONException and stops the remaining
                // reads, so later fields keep their defaults. Example:
                // {"appIdType":"x","appID":"y"} sets appIdType and appID, then getString("openID")
                // throws, leaving openID empty and loginType 1.
                JSONObject sJson = new JSONObject(gameAdParamJson);
                appIdType = sJson.getString("appIdType");
                appID = sJson.getString("appID");
                openID = sJson.getString("openID");
                loginType = sJson.getInt("loginType");
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                Log.v("Unity", e.toString());
            }

            Log.v("Unity", "json:" + gameAdParamJson);
            Log.v("Unity", "appIdType:" + appIdType);
            Log.v("Unity", "appID:" + appID);
            Log.v("Unity", "openID:" + openID);
            Log.v("Unity", "loginType:" + loginType);

            // Runs even after a parse failure, so the SDK receives the defaults for any field that
            // was not read.
            AdSDK.setLoginData(appIdType, appID, openID, loginType);
        Log.v("Unity", "LoginGameADSdk end");
    }

    public void ShowGameADFloating()
    {
        Log.v("Unity", "ShowGameADFloating begin");
            AdSDK.showFloatingAdView();
        Log.v("Unity", "ShowGameADFloating end");
    }

    public void HideGameADFloating()
    {
        Log.v("Unity", "HideGameADFloating begin");
            AdSDK.hideFloatingAdView();
        Log.v("Unity", "HideGameADFloating end");
    }

    public void ShowStartAdView()
    {
        Log.v("Unity", "ShowStartAdView begin");
            AdSDK.showStartAdView();
        Log.v("Unity", "ShowStartAdView end");
    }

    public void ShowPauseAdView()
    {
        Log.v("Unity", "ShowPauseAdView begin");
            AdSDK.showPauseAdView();
        Log.v("Unity", "ShowPauseAdView end");
    }
}
