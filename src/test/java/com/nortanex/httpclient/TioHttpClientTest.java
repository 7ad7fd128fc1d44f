package com.nortanex.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.model.Response;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.callback.TioResponseBridge;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.request.CryptoAddressReq;
import com.nortanex.httpclient.model.request.DelEmoGifReq;
import com.nortanex.httpclient.model.response.CryptoAddressResp;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.route.ApiRoute;
import com.nortanex.httpclient.route.ApiRouteProvider;
import com.nortanex.httpclient.route.ApiRouteProviders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TioHttpClientTest {
    private static final String APP_KEY = "test-app-key";
    private LoopbackApiServer server;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = new LoopbackApiServer(APP_KEY);
        TioHttpClient.APP_KEY = APP_KEY;
        HttpPreferences.saveBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        ApiRouteProviders.setProvider(null);
        server.close();
    }

    /** Runs the request and returns "ok:<address>" or "error:<msg>" as the callback got it. */
    private String callGet(CryptoAddressReq req) throws InterruptedException {
        final String[] result = new String[1];
        req.get(new TioCallback<CryptoAddressResp>() {
            @Override
            public void onTioSuccess(CryptoAddressResp resp) {
                result[0] = "ok:" + resp.address;
            }

            @Override
            public void onTioError(String msg) {
                result[0] = "error:" + msg;
            }
        });
        long deadline = System.currentTimeMillis() + 10_000;
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void getIsSentEncryptedAndItsDataReachesTheCallback() throws Exception {
        server.body = "{\"ok\":true,\"code\":200,\"msg\":\"\",\"data\":{\"address\":\"TXaddr\",\"qr\":\"q\"}}";

        assertEquals("ok:TXaddr", callGet(new CryptoAddressReq("TRON", "USDT")));

        LoopbackApiServer.Decoded sent = server.requests.poll(5, TimeUnit.SECONDS);
        assertEquals("GET", sent.method);
        assertEquals("/mytio/crypto/address.tio_x", sent.path);
        assertEquals("TRON", sent.params.get("chain"));
        assertEquals("USDT", sent.params.get("symbol"));
        assertEquals("1", sent.params.get("p_is_android"));
        assertTrue(sent.tsiValid);
    }

    @Test
    public void okFalseAndHttpErrorsReachOnTioError() throws Exception {
        server.body = "{\"ok\":false,\"code\":4000,\"msg\":\"denied\",\"data\":null}";
        assertEquals("error:denied", callGet(new CryptoAddressReq("TRON", "USDT")));

        server.status = 500;
        server.body = "boom";
        // ExceptionHandler puts the HTTP status before the request-error text
        assertEquals("error:500j397", callGet(new CryptoAddressReq("TRON", "USDT")));
    }

    @Test
    public void syncPostGoesAsFormThroughTheRouteProvider() throws Exception {
        server.body = "{\"ok\":true,\"code\":200,\"msg\":\"\",\"data\":\"done\"}";
        HttpPreferences.saveBaseUrl("http://api.origin.test");
        final AtomicInteger reportedCode = new AtomicInteger();
        final String[] reportedUrls = new String[2];
        ApiRouteProviders.setProvider(new ApiRouteProvider() {
            @Override
            public ApiRoute resolveRoute(String originBaseUrl) {
                return ApiRoute.proxy(ApiRoute.TYPE_YXD, originBaseUrl,
                        originBaseUrl.replace("http://api.origin.test", server.baseUrl()), "api.origin.test");
            }

            @Override
            public void onRouteResponse(String originBaseUrl, String connectBaseUrl, int code) {
                reportedUrls[0] = originBaseUrl;
                reportedUrls[1] = connectBaseUrl;
                reportedCode.set(code);
            }

            @Override
            public void onRouteFailure(String originBaseUrl, String connectBaseUrl, Throwable error) {
            }
        });

        Response<BaseResp<String>> response = TioHttpClient.post(new DelEmoGifReq(42));
        BaseResp<String> resp = TioResponseBridge.handle(response);

        assertTrue(resp.isOk());
        assertEquals("done", resp.getData());
        LoopbackApiServer.Decoded sent = server.requests.poll(5, TimeUnit.SECONDS);
        assertEquals("POST", sent.method);
        assertEquals("api.origin.test", sent.host);
        assertEquals("/mytio/emojiGif/del.tio_x", sent.path);
        assertEquals("42", sent.params.get("id"));
        assertEquals(200, reportedCode.get());
        // the provider hears of the route it gave: where the request was meant for and where it went
        assertTrue(reportedUrls[0], reportedUrls[0].startsWith("http://api.origin.test/"));
        assertTrue(reportedUrls[1], reportedUrls[1].startsWith(server.baseUrl()));
    }
}
