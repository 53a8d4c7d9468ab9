/*
 * Checks that the ad calls Unity makes reach AdSDK with the expected arguments, in order. The
 * calls come through YYMain's static methods, through one GameAd instance, or from YYMain's own
 * activity lifecycle. Each test makes its calls, then compares the AdSDK-tagged log lines with an
 * expected list.
 */
package com.jaldefen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Instrumentation;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AdTest extends BridgeTest {

    private static final String LOGIN = "{\"appIdType\":\"wx\",\"appID\":\"app1\",\"openID\":\"open1\",\"loginType\":2}";
    /**
     * InitGameADSdk("1.2") must give channel 1 and mode 1. The login JSON without openID and
     * loginType must give an empty openID and loginType 1.
     */
    private static final List<String> AD_CALLS = Arrays.asList("init 1.2 1 1", "setLoginData wx app1 open1 2",
            "setLoginData wx app1  1", "showFloatingAdView", "hideFloatingAdView", "showStartAdView",
            "showPauseAdView", "setPaused", "setResumed", "uninit");

    @Test
    public void yyMainBridgesTheAdSdk() {
        YYMain.InitGameADSdk("1.2");
        YYMain.LoginGameADSdk(LOGIN);
        YYMain.LoginGameADSdk("{\"appIdType\":\"wx\",\"appID\":\"app1\"}");
        YYMain.ShowGameADFloating();
        YYMain.HideGameADFloating();
        YYMain.ShowStartAdView();
        YYMain.ShowPauseAdView();
        YYMain.UnityPause();
        YYMain.UnityResume();
        YYMain.UnityDestroy();
        // Runs work that YYMain posted to the main looper. The GameAd test reads the log without
        // this, so GameAd's calls must log at once.
        idle();
        assertEquals(AD_CALLS, logs("AdSDK"));
    }

    @Test
    public void gameAdBridgesTheAdSdk() {
        GameAd ad = new GameAd();
        ad.InitGameADSdk("1.2");
        ad.LoginGameADSdk(LOGIN);
        ad.LoginGameADSdk("{\"appIdType\":\"wx\",\"appID\":\"app1\"}");
        ad.ShowGameADFloating();
        ad.HideGameADFloating();
        ad.ShowStartAdView();
        ad.ShowPauseAdView();
        ad.UnityPause();
        ad.UnityResume();
        ad.UnityDestroy();
        assertEquals(AD_CALLS, logs("AdSDK"));
    }

    @Test
    public void yyMainActivityLifecycleReachesTheAdSdk() throws Exception {
        // Created as the framework creates a launched activity.
        YYMain yyMain = (YYMain) new Instrumentation().newActivity(YYMain.class.getClassLoader(),
                YYMain.class.getName(), null);
        ActivityController<YYMain> controller = ActivityController.of(yyMain).setup();
        // setup() runs create, start and resume, so onCreate must store this instance. The resume
        // accounts for the first setResumed in the expected list.
        assertSame(yyMain, YYMain.activity);
        controller.pause().resume().destroy();
        idle();
        assertEquals(Arrays.asList("setResumed", "setPaused", "setResumed", "uninit"), logs("AdSDK"));
    }
}
