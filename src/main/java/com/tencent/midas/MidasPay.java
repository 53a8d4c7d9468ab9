/*
 * Bridges a Unity purchase request to the Midas pay API. initParams copies the callback target,
 * session fields, product id, price and description from JSON into a goods request. pay then
 * builds a locally signed product string and launches the pay screen on the UI thread.
 * getOrderToken is a second route: it first fetches a token from a server over HTTP on a
 * background thread, then launches. Both routes share the fields that initParams sets, so it must
 * run first. Results come back through one callback object, which calls either the caller's
 * success method or the fixed MSDK GoOnFail message with an error code.
 */
package com.tencent.midas;

import android.app.Activity;
import android.util.Log;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.comm.APLog;
import com.unity3d.player.UnityPlayer;
import com.jaldefen.interf.PayInterf;
import com.jaldefen.main.YYMain;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 米大师支付桥接类
 */

public class MidasPay implements PayInterf {
    public Activity activity;
    public String appid, appkey;
    /**
     * Read in yuan from JSON, then multiplied by 10 in initParams, so afterwards it holds jiao;
     * e.g. 6.0 becomes 60.0.
     */
    public double money;
    public String productID;
    /**
     * These stay empty when the JSON lacks them, and the callback treats both being empty as a
     * failure.
     */
    public String callbackObj = "";
    public String callbackFun = "";
    public String toolsDescribe = "道具";
    public String cookieString = "";

    /**
     * Goods request shared by initParams and both launch routes; each route sets tokenType itself
     * before launching.
     */
    APMidasGoodsRequest initRequest;

    @Override
    public void pay() {
        // 客户端签名和支付
        getOrderTokenClient();
    }

    @Override
    public boolean initParams(JSONObject sJson) {
        activity = YYMain.activity;
        try {

            if (sJson.has("callbackobj")) {
                callbackObj = sJson.getString("callbackobj");
            }

            if (sJson.has("callbackfun")) {
                callbackFun = sJson.getString("callbackfun");
            }

            initRequest = new APMidasGoodsRequest();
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

            if (sJson.has("productid")) {
                productID = sJson.getString("productid");
                // Kept in productID for signing and in the request, but buyGoodsClient later
                // replaces prodcutId with the signed parameter string.
                initRequest.prodcutId = sJson.getString("productid");
            }

            // The price is read in yuan; the tenfold scaling that follows converts it to jiao, and
            // getGoodsInfo later truncates it to an int, e.g. 6.5 becomes 65.0 and then 65.
            if (sJson.has("money")) {
                money = sJson.getDouble("money");
            }
            if (sJson.has("describe")) {
                toolsDescribe = sJson.getString("describe");
            }

            //金额扩大10倍，转换成角。
            money *= 10;

            // 不显示数量选择按钮
            initRequest.extendInfo.isShowNum = false;

            // 不显示数量选择按钮列表中其他数量
            initRequest.extendInfo.isShowListOtherNum = false;

            // 设置针对这个物品所购买的数量
            initRequest.saveValue = "1";
            // 不允许修改支付数量
            initRequest.isCanChange = false;
            // 游戏大区
            initRequest.zoneId = "1";
        } catch (Exception e) {
            // Any JSON read error lands here; fields read before it keep their new values, and
            // false tells the caller the request is incomplete.
            Log.i("unity", "initParams json error");
            return false;
        }
        return true;
    }

    /**
     * One result handler for both launch routes. If the callback object and method are both empty,
     * there is no success target, so every result is reported as a failure. Success needs
     * resultCode 0 and payState 0. With resultCode 0, any other payState sends an empty code,
     * while a nonzero resultCode is forwarded as the code.
     */
    IAPMidasPayCallBack callBack = new IAPMidasPayCallBack() {

        @Override
        public void MidasPayCallBack(APMidasResponse response) {
            if (callbackObj.isEmpty() && callbackFun.isEmpty()) {
                Log.i("unity", "支付失败3");
                UnityPlayer.UnitySendMessage("MSDK", "GoOnFail", "");
                return;
            }
            if (response.resultCode == 0) {
                if (response.payState == 0) {
                    // 支付成功，更新道具列表
                    UnityPlayer.UnitySendMessage(callbackObj, callbackFun, "");
                } else {
                    Log.i("unity", "支付失败1");
                    // 支付失败或取消
                    UnityPlayer.UnitySendMessage("MSDK", "GoOnFail", "");
                }
            } else {
                // 支付未成功
                Log.i("unity", "支付失败2");
                String code = String.valueOf(response.resultCode);
                Log.i("unity", "error code:" + code);


                UnityPlayer.UnitySendMessage("MSDK", "GoOnFail", code);
            }
        }

        @Override
        public void MidasPayNeedLogin() {
            Log.i("unity", "支付需要登录");
            UnityPlayer.UnitySendMessage("MSDK", "GoOnFail", "10086");
        }

    };

    /**
     * 启动支付，从服务器获取支付token串
     */
    public void getOrderToken() {
        // The quantity and the app mode both go into the query as the fixed value 1.
        String saveNum = "1";
        String appmode = "1";
        initRequest.tokenType = 1;
        try {
            // 从服务器获取交易单ID（billno和token_id）
            String ts = String.valueOf(System.currentTimeMillis() / 1000);

            // payitem is productID*money*1, using the already scaled money as a double, e.g.
            // ...*60.0*1 for 6 yuan; only the goods description is URL-encoded, and other values
            // go in raw.
            final String url = "https://ysdk.qq.com/v3/r/mpay/buy_goods_m?openid=" + initRequest.openId + "&openkey="
                    + initRequest.openKey + "&appid=" + initRequest.offerId + "&ts=" + ts + "&payitem=" + productID + "*"
                    + money + "*" + saveNum + "&goodsmeta="
                    + URLEncoder.encode(toolsDescribe + "*1", "UTF-8") + "&goodsurl=" + "&pf="
                    + initRequest.pf + "&pfkey=" + initRequest.pfKey + "&zoneid=1&appmode=" + appmode
                    + "&app_metadata=sdktest&format=json";

            // Session fields travel as a Cookie header, which executeHttpGet reads from the shared
            // cookieString field; the encoded org_loc entry is added unless sessionType is
            // st_dummy.
            cookieString = "session_id=" + initRequest.sessionId + ";";
            cookieString += "session_type=" + initRequest.sessionType + ";";
            if (!"st_dummy".equals(initRequest.sessionType)) {
                cookieString += "org_loc=" + URLEncoder.encode("org_loc=/mpay/buy_goods_m", "UTF-8") + ";";
            }

            // The network request runs off the UI thread, and launchPay is posted back to the UI
            // thread through runOnUiThread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String json = executeHttpGet(url);
                    JSONObject jsonObject;
                    try {
                        // An empty body from executeHttpGet makes this throw JSONException, which
                        // is reported as a failure with an empty code.
                        jsonObject = new JSONObject(json);
                        // 先判断错误码再获取url_params
                        int ret = Integer.parseInt(jsonObject.getString("ret"));
                        if (ret == 0) {
                            initRequest.tokenType = 1;
                            // 设置从服务器获取的token串
                            initRequest.setGoodsTokenUrl(jsonObject.getString("url_params"));
                            try {
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        APMidasPayAPI.launchPay(activity, initRequest, callBack);
                                    }
                                });
                            } catch (Exception e) {
                                Log.i("unity", "APMidasPayAPI" + e.toString());
                                UnityPlayer.UnitySendMessage("MSDK", "GoOnFail", "");
                            }
                        } else {
                            Log.i("unity", "错误Code:" + ret);
                            // A nonzero ret is forwarded to Unity as the failure code.
                            UnityPlayer.UnitySendMessage("MSDK", "GoOnFail", String.valueOf(ret));
                        }
                    } catch (JSONException e) {
                        Log.i("unity", "JSONException");
                        UnityPlayer.UnitySendMessage("MSDK", "GoOnFail", "");
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (UnsupportedEncodingException e1) {
            // URLEncoder.encode with UTF-8 declares this exception; reaching here reports a
            // failure without starting the thread.
            e1.printStackTrace();
            UnityPlayer.UnitySendMessage("MSDK", "GoOnFail", "");
        }
    }

    /**
     * 封装HttpGet请求
     *
     * @param strUrl 请求url
     * @return 获取的json字符串
     */
    private String executeHttpGet(String strUrl) {
        // Returns the body only for HTTP 200. Any other status, or any exception, yields an empty
        // or partial string, and the caller's JSON parse then fails.
        StringBuffer sBuffer = new StringBuffer();

        try {
            URL u = new URL(strUrl);
            HttpURLConnection conn;
            byte[] buf;
            int n;
            InputStream in = null;
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestProperty("Cookie", this.cookieString);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // A 400 status is checked first, but any non-200 status skips reading as well, leaving
            // the buffer empty.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_BAD_REQUEST) {
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    buf = new byte[1024];
                    in = conn.getInputStream();
                    while ((n = in.read(buf)) != -1) {
                        sBuffer.append(new String(buf, 0, n, "utf-8"));
                    }
                }
            }
            // 释放资源
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sBuffer.toString();
    }

    /**
     * Joins entries as key=value pairs separated by &, in HashMap iteration order and with no URL
     * encoding; e.g. {a=1,b=2} may give a=1&b=2 or b=2&a=1. An empty map yields an empty string.
     */
    public String mapToString(HashMap<String, String> encodeMap) {
        StringBuffer strBuff = new StringBuffer();
        for (Map.Entry<String, String> entry : encodeMap.entrySet()) {
            strBuff.append(entry.getKey()).append("=");
            strBuff.append(entry.getValue()).append("&");
        }

        // 删除末尾多余的&
        if (strBuff.length() > 0)
            strBuff.deleteCharAt(strBuff.length() - 1);

        return strBuff.toString();
    }

    /**
     * 客户端签名启动支付
     */
    private void getOrderTokenClient() {
        buyGoodsClient(false);
    }

    /**
     * 客户端签名后启动支付
     *
     * @param isCanChange 指定价格是否可调整
     */
    public void buyGoodsClient(boolean isCanChange) {
        // showUnit is fixed at false, so unit is always set to an empty string.
        boolean showUnit = false;
        // 显示道具数量单位
        if (showUnit) {
            initRequest.extendInfo.unit = "个";
        } else {
            initRequest.extendInfo.unit = "";
        }

        initRequest.acctType = "common";
        initRequest.tokenType = 3;

        APLog.i("登录", "tokenType:" + initRequest.tokenType);

        // The signed parameter string from getGoodsInfo takes the place of the plain product id
        // that initParams set.
        initRequest.prodcutId = getGoodsInfo(isCanChange);

        if (initRequest.prodcutId == null) {
            UnityPlayer.UnitySendMessage("MSDK", "GoOnFail", "");
            return;
        }

        try {
            // The extra thread only posts work to the UI thread, where launchPay itself runs.
            new Thread(new Runnable() {
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Log.i("LPC", "Call activity:");
                            APMidasPayAPI.launchPay(activity, initRequest, callBack);
                        }
                    });
                }
            }).start();

        } catch (Exception e1) {
            e1.printStackTrace();
            UnityPlayer.UnitySendMessage("MSDK", "GoOnFail", "");
        }

    }

    /**
     * Builds the signed goods string. Five values are sorted as strings, concatenated, and hashed
     * with the SHA helper: payitem, appmode, goodsmeta, the empty transfer data and appKey. The
     * digest goes in as sig alongside the four unsigned parameters, and appKey is signed but never
     * sent.
     */
    private String getGoodsInfo(boolean isCanChange) {
        // The cast truncates the jiao amount toward zero, e.g. 60.9 becomes 60.
        int unitPrice = (int) money;

        String goodsName = toolsDescribe;
        String goodsDes = "des";
        String appTransferData = "";
        String appKey = "YOUR_APP_KEY";
        String saveNum = "1";
        String appMode = "1";
        String productId = productID;

        HashMap<String, String> urlEncodeParams = new HashMap<String, String>();

        // 签名原串：所有参数值按字母表升序排序后拼接
        // 必传参数
        String payitem = productId + "*" + unitPrice + "*" + saveNum;
        String goodsmeta = goodsName + "*" + goodsDes;

        String[] strArr = { payitem, appMode, goodsmeta, appTransferData, appKey };
        APLog.i("APGoodsTokenReq", "排序前,payitem:" + strArr[0] + ";appmode:" + strArr[1] + ";goodsmeta:" + strArr[2]
                + ";appTransferData:" + strArr[3]);
        // The values are sorted with String.compareTo, so the signing order follows the values
        // themselves, not the parameter names; e.g. appmode "1" comes before any value that starts
        // with a letter.
        Arrays.sort(strArr);

        String signSource = strArr[0] + strArr[1] + strArr[2] + strArr[3] + strArr[4];

        urlEncodeParams.put("payitem", payitem);
        urlEncodeParams.put("appmode", appMode);
        urlEncodeParams.put("goodsmeta", goodsmeta);
        urlEncodeParams.put("app_metadata", appTransferData);

        SHA sha1 = new SHA();
        String strEncode = sha1.Digest(signSource);
        urlEncodeParams.put("sig", strEncode);

        // Parameter order in the returned string comes from HashMap iteration, independent of the
        // sorted order used for the signature.
        return mapToString(urlEncodeParams);
    }

}
