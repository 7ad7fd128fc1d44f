package com.lanrafen.chat.feature.curr.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.curr.modify.ModifyActivity;
import com.lanrafen.server.ServerState;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.UpdateAvatarReq;
import com.nortanex.httpclient.preferences.HttpPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The profile page: its text fields are edited on ModifyActivity, the avatar is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrDetailActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private ServerState.User ann;

    @Before
    public void setUp() {
        ann = standIn.addUser("ann", "pw123456");
        ann.nick = "Ann";
        standIn.loginAs(ann);
    }

    @Test
    public void theSignIsEditedAndTheNickStays() {
        CurrDetailActivity page = StandInRule.show(CurrDetailActivity.class, null);
        StandInRule.waitFor(() -> "Ann".equals(((TextView) page.findViewById(R.id.tvNick)).getText().toString()));
        page.findViewById(R.id.rlSign).performClick();

        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("ModifyActivity is declared", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(edit, 0));
        ModifyActivity modify = StandInRule.show(ModifyActivity.class, edit);
        StandInRule.findFirst(modify.getWindow().getDecorView(), EditText.class).setText("on the road");
        StandInRule.findFirst(modify.getWindow().getDecorView(), Button.class).performClick();

        StandInRule.waitFor(modify::isFinishing);
        assertEquals("on the road", ann.sign);
        assertEquals("Ann", ann.nick);
    }

    @Test
    public void theChosenGenderShowsAsItsWord() {
        CurrDetailActivity page = StandInRule.show(CurrDetailActivity.class, null);
        StandInRule.waitFor(() -> "Ann".equals(((TextView) page.findViewById(R.id.tvNick)).getText().toString()));
        page.findViewById(R.id.rlGender).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(1);

        TextView gender = page.findViewById(R.id.tvGender);
        StandInRule.waitFor(() -> "Female".equals(gender.getText().toString()));
        assertEquals("2", ann.sex);
    }

    @Test
    public void anUploadedAvatarBecomesTheUsersAvatar() throws Exception {
        File picture = File.createTempFile("avatar", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        String[] path = new String[1];
        new UpdateAvatarReq(picture.getPath()).upload(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String s) {
                path[0] = s;
            }

            @Override
            public void onTioError(String msg) {
                throw new AssertionError(msg);
            }
        });
        StandInRule.waitFor(() -> path[0] != null);
        assertEquals(path[0], ann.avatar);
        try (InputStream in = new URL(HttpPreferences.getBaseUrl() + ann.avatar).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
