package com.tencent.msdk.weixin;

import android.app.Activity;

/**
 * Stand-in for MSDK's WeChat entry activity (a sign-in service is not rebuilt): a plain Activity.
 */
public class BaseWXEntryActivity extends Activity
{
}
