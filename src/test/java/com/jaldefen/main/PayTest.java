package com.jaldefen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.midas.api.APMidasPayAPI;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PayTest extends BridgeTest {

    private static final String PAY = "{\"productid\":\"gem60\",\"money\":6,\"describe\":\"Gems\","
            + "\"callbackobj\":\"Shop\",\"callbackfun\":\"OnPaid\"}";

    @Test
    public void midasPaySignsTheProductAndReportsUnpaid() throws Exception {
        YYMain.yyInit("{\"channel\":16,\"appid\":\"a1\",\"appkey\":\"k1\"}");
        assertEquals("MSDK.GoOnFail(" + APMidasPayAPI.UNPAID + ")", payAndWait(PAY));

        String request = logs("APMidasPayAPI").stream().filter(line -> line.startsWith("launchPay")).findFirst().get();
        Map<String, String> params = new HashMap<>();
        // prodcutId carries a query string. 10 is the length of "prodcutId=", and each &-separated
        // pair is split at its first =.
        for (String pair : request.substring(request.indexOf("prodcutId=") + 10).split("&")) {
            params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        // money 6 becomes the 60 in gem60*60*1, and describe gains the suffix *des.
        assertEquals("gem60*60*1", params.get("payitem"));
        assertEquals("Gems*des", params.get("goodsmeta"));
        // sig must equal the SHA-1 of these parts, sorted and joined. String order puts uppercase
        // before lowercase, so gem60*60*1 sorts last. The key part is YOUR_APP_KEY, not the k1
        // passed to yyInit.
        String[] parts = { "gem60*60*1", "1", "Gems*des", "", "YOUR_APP_KEY" };
        Arrays.sort(parts);
        assertEquals(sha1(String.join("", parts)), params.get("sig"));
    }

    @Test
    public void midasAnswersReachUnity() throws Exception {
        YYMain.yyInit("{\"channel\":16,\"appid\":\"a1\",\"appkey\":\"k1\"}");
        // resultCode 0 with payState 0 means paid and reaches Shop.OnPaid. payState 1, or a
        // request without callbackobj and callbackfun, falls back to MSDK.GoOnFail, and a login
        // request gives 10086.
        APMidasPayAPI.answerNext(0, 0);
        assertEquals("Shop.OnPaid()", payAndWait(PAY));
        APMidasPayAPI.answerNext(0, 1);
        assertEquals("MSDK.GoOnFail()", payAndWait(PAY));
        APMidasPayAPI.answerNext(0, 0);
        assertEquals("MSDK.GoOnFail()", payAndWait("{\"productid\":\"gem60\",\"money\":6}"));
        APMidasPayAPI.needLoginNext();
        assertEquals("MSDK.GoOnFail(10086)", payAndWait(PAY));
    }

    @Test
    public void testChannelPaysOnlyWithMoney() {
        YYMain.yyInit("{\"channel\":1,\"appid\":\"a1\",\"appkey\":\"k1\"}");
        YYMain.yyPay("{\"productid\":\"gem60\"}");
        // Without money, nothing reaches the handler. With money alone and no productid, the pay
        // line is logged.
        assertFalse(logs("unity").contains("pay"));
        YYMain.yyPay("{\"money\":6}");
        assertTrue(logs("unity").contains("pay"));
    }

    /** Pays and waits for MidasPay's thread to post its work, then returns what Unity received. */
    private static String payAndWait(String json) throws Exception {
        // Clears earlier lines so the count below sees only this payment's message.
        ShadowLog.reset();
        YYMain.yyPay(json);
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper so posted
        // work can send.
        for (int i = 0; i < 500 && logs("UnityPlayer").isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        List<String> sent = logs("UnityPlayer");
        // Exactly one message per payment: a second send, or none, fails here.
        assertEquals(1, sent.size());
        return sent.get(0).replace("UnitySendMessage ", "");
    }

    private static String sha1(String text) throws Exception {
        // HexFormat gives lowercase hex, the same form SHA.Digest produces.
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
    }
}
