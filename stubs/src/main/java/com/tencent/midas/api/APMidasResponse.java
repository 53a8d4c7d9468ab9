package com.tencent.midas.api;

/**
 * Stand-in for the Midas SDK's payment result: resultCode 0 and payState 0 mean paid.
 */
public class APMidasResponse
{
    public int resultCode;
    public int payState;
}
