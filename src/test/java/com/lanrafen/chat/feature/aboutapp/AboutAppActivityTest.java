package com.lanrafen.chat.feature.aboutapp;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.lanrafen.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {
    @Test
    public void showsTheAppNameAndVersion() {
        Utils.init(RuntimeEnvironment.getApplication());
        AboutAppActivity page = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("j139 " + AppUtils.getAppName() + " 2.3.2", ((TextView) page.findViewById(R.id.tvAppInfo)).getText().toString());
    }
}
