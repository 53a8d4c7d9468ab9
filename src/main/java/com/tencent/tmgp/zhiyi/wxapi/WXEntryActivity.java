/*
 * Empty subclass that inherits all of its behaviour from BaseWXEntryActivity.
 */
package com.tencent.tmgp.zhiyi.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity
{
}
