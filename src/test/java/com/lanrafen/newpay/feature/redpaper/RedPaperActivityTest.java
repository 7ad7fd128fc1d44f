package com.lanrafen.newpay.feature.redpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedPaperActivityTest {

    @Test
    public void startCarriesTheSessionToThePage() {
        RedPaperActivity.start(RuntimeEnvironment.getApplication(), "-12", true);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RedPaperActivity page = Robolectric.buildActivity(RedPaperActivity.class, next).setup().get();
        assertEquals("-12", page.getRedPaperVo().chatlinkid);
    }
}
