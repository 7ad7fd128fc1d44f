package com.nortanex.qrcode.feature.qrcode_my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;


import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.blankj.utilcode.util.Utils;
import com.nortanex.httpclient.LoopbackApiServer;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.qrcode.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyQRCodeActivityTest {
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
        server.close();
    }

    @Test
    public void drawsTheCurrentUsersQRCode() throws Exception {
        server.body = "{\"ok\":true,\"code\":200,\"msg\":\"\",\"data\":{\"id\":1001,\"nick\":\"Ann\"}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQRCodeActivity.class)
                .putExtra("app_cur_packagename", "com.example.host");
        ActivityController<MyQRCodeActivity> controller = Robolectric.buildActivity(MyQRCodeActivity.class, intent).setup();
        MyQRCodeActivity activity = controller.get();

        assertEquals("/mytio/user/curr.tio_x", server.requests.poll(5, TimeUnit.SECONDS).path);
        ImageView qr = activity.findViewById(R.id.ivMyQRCode);
        long deadline = System.currentTimeMillis() + 10_000;
        while (qr.getDrawable() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tvNick)).getText().toString());
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        assertEquals("1001" + APP_KEY + "_UQRcom.example.host", QRCodeDecoder.syncDecodeQRCode(bitmap));
        controller.destroy();
    }
}
