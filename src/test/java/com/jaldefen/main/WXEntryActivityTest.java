/*
 * Checks that WXEntryActivity is declared in the manifest under the package
 * com.tencent.tmgp.zhiyi, and that it starts without finishing itself.
 */
package com.jaldefen.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Intent;

import com.tencent.tmgp.zhiyi.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WXEntryActivityTest extends BridgeTest {

    @Test
    public void explicitIntentStartsWXEntryActivity() {
        Intent intent = new Intent().setComponent(
                new ComponentName("com.tencent.tmgp.zhiyi", "com.tencent.tmgp.zhiyi.wxapi.WXEntryActivity"));
        // resolveActivity gives null when no manifest entry matches this explicit component.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        assertFalse(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }
}
