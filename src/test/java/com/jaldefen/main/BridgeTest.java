package com.jaldefen.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the Unity activity before YYMain or GameAd is first used, as the game does, and reads
 * the log that the plug-in and the stand-ins write.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTest {

    @Before
    public void startUnity() throws Exception {
        // Sets UnityPlayer.currentActivity before YYMain or GameAd is used.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Clears a tap left by an earlier test, so the first call of this test is not filtered.
        allowTap();
    }

    /** Forgets the last tap, so the next one passes the 500 ms filter. */
    static void allowTap() throws Exception {
        // The class and field are looked up by name, so renaming either fails every test at run
        // time.
        setStatic(Class.forName("Common.Utility"), "lastClickTime", 0L);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void idle() {
        // Runs only the work already posted; work posted later from another thread waits for the
        // next call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
