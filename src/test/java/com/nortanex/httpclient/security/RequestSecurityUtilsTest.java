package com.nortanex.httpclient.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.nortanex.httpclient.LoopbackApiServer;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.http.OKHttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class RequestSecurityUtilsTest {

    @Test
    public void secureFormRequestDecodesWithThePrivateKey() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        TioHttpClient.APP_KEY = "k1";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", "7");
        params.put("chatlinkid", "-12");
        params.put("skipped", null);

        Request request = OKHttpHelper.getInstance().buildSecureFormRequest(
                "http://127.0.0.1:1/", "/mytio/chat/p2pMsgList.tio_x", "PATCH", params);

        FormBody form = (FormBody) request.body();
        LoopbackApiServer.Decoded decoded = LoopbackApiServer.decode(request.method(), request.url().encodedPath(),
                form.encodedName(0) + "=" + form.encodedValue(0), request.header("ark"),
                request.header("time"), request.header("x-to"), request.header("tsi"), "k1");
        assertEquals("/mytio/chat/p2pMsgList.tio_x", decoded.path);
        assertTrue(request.url().encodedPath().startsWith("/api/"));
        assertEquals("{chatlinkid=-12, uid=7}", decoded.params.toString());
        assertTrue(decoded.tsiValid);
        assertEquals(1, form.size());
    }

    @Test
    public void encryptedResponseBodyIsDecrypted() throws Exception {
        String aesKey = "0123456789abcdef";
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write("{\"ok\":true,\"data\":[1]}".getBytes(StandardCharsets.UTF_8));
        }
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        String data = Base64.getEncoder().encodeToString(aes.doFinal(gz.toByteArray()));
        String arksp = Base64.getEncoder().encodeToString(LoopbackApiServer.rsa(Cipher.ENCRYPT_MODE, aesKey));

        assertEquals("{\"ok\":true,\"data\":[1]}",
                ResponseSecurityUtils.decryptResponseBody("{\"data\":\"" + data + "\"}", arksp));
    }
}
