package com.tencent.midas.api;

import android.app.Activity;
import android.util.Log;

import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;

/**
 * Stand-in for the Midas payment SDK (a billing service is not rebuilt): logs init and each
 * request, and answers every payment unpaid unless a test has called answerNext or needLoginNext.
 */
public class APMidasPayAPI
{
    private static final String TAG = "APMidasPayAPI";
    /** resultCode of the unpaid answer. */
    public static final int UNPAID = -1;

    private static APMidasResponse nextAnswer;
    private static boolean loginNext;

    public static void setEnv(String env)
    {
        Log.i(TAG, "setEnv " + env);
    }

    public static void init(Activity activity, APMidasGameRequest request)
    {
        Log.i(TAG, "init offerId=" + request.offerId + " openId=" + request.openId + " pf=" + request.pf);
    }

    public static void setLogEnable(boolean enable)
    {
        Log.i(TAG, "setLogEnable " + enable);
    }

    public static void launchPay(Activity activity, APMidasGoodsRequest request, IAPMidasPayCallBack callBack)
    {
        Log.i(TAG, "launchPay offerId=" + request.offerId + " tokenType=" + request.tokenType
                + " zoneId=" + request.zoneId + " prodcutId=" + request.prodcutId);
        if (loginNext)
        {
            loginNext = false;
            callBack.MidasPayNeedLogin();
            return;
        }
        APMidasResponse response = nextAnswer;
        nextAnswer = null;
        if (response == null)
        {
            response = new APMidasResponse();
            response.resultCode = UNPAID;
        }
        callBack.MidasPayCallBack(response);
    }

    /** For tests only: the next launchPay answers with this result instead of unpaid. */
    public static void answerNext(int resultCode, int payState)
    {
        nextAnswer = new APMidasResponse();
        nextAnswer.resultCode = resultCode;
        nextAnswer.payState = payState;
    }

    /** For tests only: the next launchPay asks for login instead of answering. */
    public static void needLoginNext()
    {
        loginNext = true;
    }
}
