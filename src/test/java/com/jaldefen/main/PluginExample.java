package com.jaldefen.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: creates the Unity activity, then makes each call of the file named by
 * -Dcalls, one a line, "Method [argument]" on YYMain or "GameAd.Method [argument]" on one GameAd,
 * and prints the log, the stand-ins' lines included.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        GameAd gameAd = new GameAd();
        // Fails at once if -Dcalls is not set or does not name a readable file.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            // The limit of 2 keeps any spaces inside the argument, for example in JSON.
            String[] call = line.trim().split(" ", 2);
            boolean onGameAd = call[0].startsWith("GameAd.");
            Class<?> type = onGameAd ? GameAd.class : YYMain.class;
            // 7 is the length of "GameAd.".
            String name = onGameAd ? call[0].substring(7) : call[0];
            System.out.println("> " + line);
            if (call.length > 1) {
                // Static YYMain methods ignore the receiver, so the one GameAd serves both kinds
                // of call. A call with an argument needs a public method taking one String.
                type.getMethod(name, String.class).invoke(gameAd, call[1]);
            } else {
                type.getMethod(name).invoke(gameAd);
            }
            // Let posted work run, MidasPay's thread included.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }
}
