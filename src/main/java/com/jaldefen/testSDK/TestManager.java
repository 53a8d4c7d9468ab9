package com.jaldefen.testSDK;

import android.app.Activity;
import android.util.Log;

import com.jaldefen.interf.SDKInterf;
import com.jaldefen.main.YYMain;

import org.json.JSONObject;

/**
 * 渠道管理
 */
public class TestManager implements SDKInterf {
    private static TestManager instance = null;

    public static TestManager GetInstance() {
        // Creates the instance on the first call and returns that same object on every later call.
        return instance == null ? (instance = new TestManager()) : instance;
    }

    public Activity activity;
    public String appid;
    public String appkey;
    @Override
    public void init(JSONObject sJson) {
        Log.i("unity","init:"+sJson.toString());
    }
    @Override
    public void login(JSONObject sJson) {
        Log.i("unity","login:"+sJson.toString());
    }

    @Override
    public void logout() {
        Log.i("unity","logout");
    }

    @Override
    public boolean initParams(JSONObject sJson) {
        activity = YYMain.activity;
         // getString throws when a key is missing, so either missing key makes this return false.
         // If only appkey is missing, appid has already been set.
         try {
            appid     =sJson.getString("appid");
            appkey     =sJson.getString("appkey");
        }
        catch (Exception e)
        {
            // Either value may still be null here, or appid alone may be filled when only appkey
            // failed.
            Log.i("unity","appid:"+appid+"  appkey:"+appkey);
            return false;
        }
        return true;
    }
    @Override
    public void lifeCycle(int status) {
        Log.i("unity","lifeCycle:"+status);
    }

    @Override
    public void upUserInfo(JSONObject sJson) {
        Log.i("unity","upUserInfo:"+sJson.toString());
    }
}
