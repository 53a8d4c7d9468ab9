package com.tencent.midas.api.request;

/**
 * Stand-in for the Midas SDK's game request: the fields the plug-in sets.
 */
public class APMidasGameRequest
{
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String pf;
    public String pfKey;
}
