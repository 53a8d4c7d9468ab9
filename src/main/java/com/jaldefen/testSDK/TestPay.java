/*
 * Test PayInterf in which initParams reads the amount into the money field of a single lazily
 * created instance, and pay only logs.
 */
package com.jaldefen.testSDK;

import android.app.Activity;
import android.util.Log;

import com.jaldefen.interf.PayInterf;
import com.jaldefen.main.YYMain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付管理
 */
public class TestPay implements PayInterf {

    private static TestPay instance = null;

    public static TestPay GetInstance() {
        return instance == null ? (instance = new TestPay()) : instance;
    }
    public Activity activity;
    public String appid;
    public String appkey;
    public long money;
    @Override
    public void pay() {
        Log.i("unity","pay");
    }

    @Override
    public boolean initParams(JSONObject sJson) {
        activity = YYMain.activity;
        try {
            // The amount arrives as a string, so "100" parses to 100. Non-numeric text throws
            // NumberFormatException, which is not caught here and leaves this method.
            money     =Long.parseLong (sJson.getString("money"));

        }catch (JSONException e) {
            // A missing key leaves money at its previous value, which is 0 before the first
            // successful read.
            e.printStackTrace();
        }
        Log.i("unity",sJson.toString()+"    "+sJson.length());
        Log.i("unity","initParams  money:"+money);
        // False when money is missing, so pay is not started.
        return sJson.has("money");
    }
}
