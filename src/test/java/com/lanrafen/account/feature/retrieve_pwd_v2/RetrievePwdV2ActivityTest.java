package com.lanrafen.account.feature.retrieve_pwd_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrafen.account.R;
import com.lanrafen.account.StandInRule;
import com.lanrafen.account.feature.security_verify.SecurityVerifyDialog;
import com.lanrafen.server.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RetrievePwdV2ActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void resetsThePasswordInThreeStepsWithTheSmsCode() {
        ServerState.User u = standIn.addUser("carol", "old123");
        standIn.state().setPhone(u.id, "13800000001");
        RetrievePwdV2Activity activity = StandInRule.show(RetrievePwdV2Activity.class, null);

        // step 1: the account; the server answers 4992 and sends the SMS code
        ((EditText) activity.findViewById(R.id.etAccount)).setText("carol");
        activity.findViewById(R.id.tvSubmit).performClick();
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecurityVerifyDialog);

        // step 2: the code in the verify dialog; a wrong one keeps the dialog
        SecurityVerifyDialog dialog = (SecurityVerifyDialog) ShadowDialog.getLatestDialog();
        EditText code = StandInRule.findFirst(dialog.getWindow().getDecorView(), EditText.class);
        Button confirm = StandInRule.findFirst(dialog.getWindow().getDecorView(), Button.class);
        code.setText("000000".equals(standIn.state().lastSmsCode("13800000001")) ? "111111" : "000000");
        confirm.performClick();
        StandInRule.waitFor(() -> "wrong verification code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());
        code.setText(standIn.state().lastSmsCode("13800000001"));
        confirm.performClick();
        StandInRule.waitFor(() -> activity.findViewById(R.id.groupPwd).getVisibility() == View.VISIBLE);
        assertFalse(dialog.isShowing());

        // step 3: the new password, twice
        ((EditText) activity.findViewById(R.id.etNewPwd)).setText("new456");
        ((EditText) activity.findViewById(R.id.etConfirmPwd)).setText("new456");
        activity.findViewById(R.id.tvSubmit).performClick();
        StandInRule.waitFor(activity::isFinishing);
        assertTrue(standIn.state().checkPwd(u, ServerState.pwdHash("carol", "new456")));
    }

    @Test
    public void emptyAccountIsNotSent() {
        RetrievePwdV2Activity activity = StandInRule.show(RetrievePwdV2Activity.class, null);
        activity.findViewById(R.id.tvSubmit).performClick();
        StandInRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(com.lanrafen.languagelib.R.string.j1121), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.groupAccount).getVisibility());
    }
}
