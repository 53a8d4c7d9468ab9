package com.tencent.midas.api.request;

/**
 * Stand-in for the Midas SDK's goods request: the fields the plug-in sets, on top of a game
 * request's.
 */
public class APMidasGoodsRequest extends APMidasGameRequest
{
    public String prodcutId;
    public String saveValue;
    public boolean isCanChange;
    public String zoneId;
    public int tokenType;
    public String acctType;
    public String goodsTokenUrl;
    public final ExtendInfo extendInfo = new ExtendInfo();

    public static class ExtendInfo
    {
        public boolean isShowNum;
        public boolean isShowListOtherNum;
        public String unit;
    }

    public void setGoodsTokenUrl(String url)
    {
        goodsTokenUrl = url;
    }
}
