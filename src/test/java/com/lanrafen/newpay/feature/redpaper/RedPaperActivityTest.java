package com.lanrafen.newpay.feature.redpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lanrafen.account.StandInRule;
import com.lanrafen.common.redpaper.RedPaperMemberSelector;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.redpaper.feature.pin.PinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedPaperActivityTest {

    /** A kill time needs a designated member and whole seconds; nobody is both lucky king and tail-number member. */
    @Test
    public void luckyFormRefusesABadKillTimeAndADoubleDesignation() {
        RedPaperActivity.start(RuntimeEnvironment.getApplication(), "-12", true);
        RedPaperActivity page = Robolectric.buildActivity(RedPaperActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // lucky and normal; the exclusive tab only when app.red.to.someone is "1"
        assertEquals(2, ((TabLayout) page.findViewById(R.id.tabLayout)).getTabCount());
        PinFragment pin = (PinFragment) page.getSupportFragmentManager().getFragments().get(0);
        View form = pin.requireView();
        pin.money.set("1.00");
        pin.amount.set("2");
        pin.deadKillTime.set("10");
        StandInRule.nextTap();
        form.findViewById(R.id.tvOk).performClick();
        StandInRule.nextTap();
        assertEquals(page.getString(com.lanrafen.languagelib.R.string.red_packet_dead_kill_time_need_user), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.rlLuckyKing).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(RedPaperMemberSelector.EXTRA_UIDS, "7").putExtra(RedPaperMemberSelector.EXTRA_NICKS, "Bob"));
        assertEquals("Bob", pin.luckyKing.get());
        form.findViewById(R.id.rlTailNumUsers).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(RedPaperMemberSelector.EXTRA_UIDS, "7").putExtra(RedPaperMemberSelector.EXTRA_NICKS, "Bob(3)"));
        StandInRule.nextTap();
        assertEquals(page.getString(com.lanrafen.languagelib.R.string.red_packet_designated_user_duplicate), ShadowToast.getTextOfLatestToast());
        assertEquals("", pin.tailNumUsers.get());

        pin.deadKillTime.set("1.5");
        StandInRule.nextTap();
        form.findViewById(R.id.tvOk).performClick();
        StandInRule.nextTap();
        assertEquals(page.getString(com.lanrafen.languagelib.R.string.red_packet_dead_kill_time_invalid), ShadowToast.getTextOfLatestToast());
    }
}
