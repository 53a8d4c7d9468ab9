package com.jaldefen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.midas.MidasManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ChannelTest extends BridgeTest {

    private static final String TEST_CHANNEL = "{\"channel\":1,\"appid\":\"a1\",\"appkey\":\"k1\"}";

    @Test
    public void initRunsTheChannelsHandler() throws Exception {
        YYMain.yyInit(TEST_CHANNEL);
        assertTrue(logs("unity").contains("init:" + TEST_CHANNEL));

        // Clears the flag so this test's first channel-16 init reaches APMidasPayAPI.init. The
        // repeated yyInit must not log a second init line.
        setStatic(MidasManager.class, "isInit", false);
        String midas = "{\"channel\":16,\"appid\":\"a1\",\"appkey\":\"k1\",\"offerid\":\"o1\",\"openid\":\"u1\",\"pf\":\"p1\"}";
        YYMain.yyInit(midas);
        YYMain.yyInit(midas);
        assertEquals(Arrays.asList("init offerId=o1 openId=u1 pf=p1"), initsOf(logs("APMidasPayAPI")));
    }

    @Test
    public void initStopsOnMissingFields() {
        YYMain.yyInit("{\"appid\":\"a1\",\"appkey\":\"k1\"}");
        YYMain.yyInit("{\"channel\":1,\"appid\":\"a1\"}");
        // Without channel, the first call logs only the exception line. Without appkey, the second
        // logs the parsed fields and then the params failure, and neither call reaches a handler.
        assertEquals(Arrays.asList("yyInit exception ！", "appid:a1  appkey:null", "yyInitParams false ！"),
                logs("unity"));
    }

    @Test
    public void loginAndLogoutReachTheHandlerOncePerTap() throws Exception {
        YYMain.yyInit(TEST_CHANNEL);
        YYMain.yyLogin("{\"uid\":7}");
        // This login falls inside the 500 ms tap filter and is dropped. allowTap then lets only
        // the first logout through, so the log ends with login 7 and logout.
        YYMain.yyLogin("{\"uid\":8}");
        allowTap();
        YYMain.yyLogout();
        YYMain.yyLogout();
        List<String> log = logs("unity");
        assertEquals(Arrays.asList("login:{\"uid\":7}", "logout"), log.subList(log.size() - 2, log.size()));
    }

    @Test
    public void lifeCycleWaitsForInit() throws Exception {
        // -1 marks no init, so the life-cycle call is ignored until yyInit sets a channel.
        setStatic(YYMain.class, "sChannel", -1);
        YYMain.yyLifeCycle("{\"status\":2}");
        assertFalse(logs("unity").contains("lifeCycle:2"));

        YYMain.yyInit(TEST_CHANNEL);
        YYMain.yyLifeCycle("{\"status\":2}");
        assertTrue(logs("unity").contains("lifeCycle:2"));
    }

    @Test
    public void upUserInfoReachesTheHandler() {
        YYMain.yyInit(TEST_CHANNEL);
        YYMain.yyUpUserInfo("{\"level\":3}");
        // Malformed JSON must not reach the handler, so the last line stays the first call's.
        YYMain.yyUpUserInfo("{level");
        List<String> log = logs("unity");
        assertEquals("upUserInfo:{\"level\":3}", log.get(log.size() - 1));
    }

    private static List<String> initsOf(List<String> log) {
        // Keeps only init lines, dropping setEnv and setLogEnable. It edits the given list, which
        // logs builds fresh on each call.
        log.removeIf(line -> !line.startsWith("init "));
        return log;
    }
}
