/*
 * Holds one shared setup for the Midas pay API. initParams reads the app id, key and session
 * fields from a JSON object into a game request. init then passes that request, with the host
 * activity, to the API once per process. initParams must run before init, because init uses the
 * activity and the request that it stores. Login, logout, user info and lifecycle calls are
 * accepted but do nothing.
 */
package com.tencent.midas;

import android.app.Activity;
import android.util.Log;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.jaldefen.interf.SDKInterf;
import com.jaldefen.main.YYMain;

import org.json.JSONObject;

/**
 * 米大师支付初始化管理类
 */

public class MidasManager implements SDKInterf {
    public Activity activity;
    public String appid, appkey;
    public APMidasGameRequest initRequest;

    private static MidasManager instance = null;

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static MidasManager GetInstance() {
        if (instance == null) {
            return instance = new MidasManager();
        } else {
            return instance;
        }
    }

    @Override
    public boolean initParams(JSONObject sJson) {
        activity = YYMain.activity;
        try {
            // appid and appkey are required: if either is missing, getString throws and initParams
            // returns false before the request is created.
            appid = sJson.getString("appid");
            appkey = sJson.getString("appkey");
            initRequest = new APMidasGameRequest();
            if (sJson.has("offerid")) {
                initRequest.offerId = sJson.getString("offerid");
            }

            if (sJson.has("openid")) {
                initRequest.openId = sJson.getString("openid");
            }
            if (sJson.has("openkey")) {
                initRequest.openKey = sJson.getString("openkey");
            }

            if (sJson.has("sessionid")) {
                initRequest.sessionId = sJson.getString("sessionid");
            }

            if (sJson.has("sessiontype")) {
                initRequest.sessionType = sJson.getString("sessiontype");
            }

            if (sJson.has("pf")) {
                initRequest.pf = sJson.getString("pf");
            }

            if (sJson.has("pfkey")) {
                initRequest.pfKey = sJson.getString("pfkey");
            }

        } catch (Exception e) {
            Log.i("unity", "Manager initParams false");
            return false;
        }
        return true;
    }

    @Override
    public void login(JSONObject sJson) {

    }

    @Override
    public void logout() {

    }

    /**
     * Static, so init runs the API setup only once per process, even if it is called again or on
     * another instance.
     */
    private static boolean isInit = false;

    @Override
    public void init(JSONObject sJson) {
        if (!isInit) {
            isInit = true;

            APMidasPayAPI.setEnv("release");

            APMidasPayAPI.init(activity, initRequest);

            APMidasPayAPI.setLogEnable(false);
            Log.i("unity", "MidasManager初始化成功");
        }
    }

    @Override
    public void upUserInfo(JSONObject sJson) {

    }

    @Override
    public void lifeCycle(int status) {

    }

}
