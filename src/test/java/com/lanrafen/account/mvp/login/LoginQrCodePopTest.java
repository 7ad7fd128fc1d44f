package com.lanrafen.account.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanrafen.account.R;
import com.lanrafen.account.feature.login.LogActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LoginQrCodePopTest {
    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void popShowsTheGivenCodeAndStatusAndReportsCancel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap code = Bitmap.createBitmap(21, 21, Bitmap.Config.ARGB_8888);
        AtomicBoolean cancelled = new AtomicBoolean();
        LoginQrCodePop pop = new LoginQrCodePop(activity).setLoginQrCode(code).setCancelQRCode(() -> cancelled.set(true));
        pop.showPop();
        pop.setStatus("scanned, confirm on the phone");

        ShapeableImageView image = pop.findViewById(R.id.sivLoginQrCode);
        assertSame(code, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals("scanned, confirm on the phone", ((TextView) pop.findViewById(R.id.tvQrCodeWaiting)).getText().toString());
        pop.findViewById(R.id.cvCancel).performClick();
        assertTrue(cancelled.get());
    }

    @Test
    public void crashLogViewerShowsTheCrashLog() throws Exception {
        String sep = File.separator;
        File log = new File(PathUtils.getExternalAppFilesPath() + sep + "log" + sep + sep + AppUtils.getAppName() + "-crash.log");
        log.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(log)) {
            w.write("line one\nline two");
        }
        LogActivity2 activity = Robolectric.buildActivity(LogActivity2.class).setup().get();
        TextView tvLog = activity.findViewById(R.id.tvLog);
        long end = System.currentTimeMillis() + 5000;
        while (tvLog.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("line one\nline two\n", tvLog.getText().toString());
    }
}
