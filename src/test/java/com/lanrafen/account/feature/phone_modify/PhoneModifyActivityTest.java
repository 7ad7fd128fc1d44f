package com.lanrafen.account.feature.phone_modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrafen.account.R;
import com.lanrafen.account.databinding.AccountConfirmOldPhoneFragmentBinding;
import com.lanrafen.account.StandInRule;
import com.lanrafen.account.feature.phone_modify.step1.ConfirmOldPhoneFragment;
import com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment;
import com.lanrafen.account.feature.phone_modify.step3.ModifyPhoneOkFragment;
import com.lanrafen.server.ServerState;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneModifyActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private Fragment step(PhoneModifyActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Test
    public void changesThePhoneInThreeSteps() {
        ServerState.User u = standIn.addUser("hank", "pw1234");
        standIn.state().setPhone(u.id, "13800000002");
        standIn.loginAs(u);
        PhoneModifyActivity activity = StandInRule.show(PhoneModifyActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), PhoneModifyActivity.class)
                        .putExtra("phone", "13800000002"));

        // step 1: the old phone's code; a wrong one keeps the step
        ConfirmOldPhoneFragment step1 = (ConfirmOldPhoneFragment) step(activity);
        ((AccountConfirmOldPhoneFragmentBinding) DataBindingUtil.getBinding(step1.requireView())).tvReqPhoneCode.performClick();
        StandInRule.waitFor(() -> standIn.state().lastSmsCode("13800000002") != null);
        String oldCode = standIn.state().lastSmsCode("13800000002");
        step1.txt_code.set("000000".equals(oldCode) ? "111111" : "000000");
        step1.onClick_ok(activity.findViewById(R.id.ll_ok));
        StandInRule.waitFor(() -> "wrong SMS code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(step(activity) instanceof ConfirmOldPhoneFragment);
        step1.txt_code.set(oldCode);
        StandInRule.nextTap();
        step1.onClick_ok(activity.findViewById(R.id.ll_ok));
        StandInRule.waitFor(() -> step(activity) instanceof BindNewPhoneFragment);

        // step 2: the new phone and its code
        BindNewPhoneFragment step2 = (BindNewPhoneFragment) step(activity);
        StandInRule.waitFor(() -> Boolean.TRUE.equals(step2.isCountryCodeReady.get()));
        step2.txt_phone.set("13900000003");
        step2.onClick_reqPhoneCode(activity.findViewById(R.id.ll_phone));
        StandInRule.waitFor(() -> standIn.state().lastSmsCode("13900000003") != null);
        step2.txt_code.set(standIn.state().lastSmsCode("13900000003"));
        step2.onClick_ok(activity.findViewById(R.id.ll_ok));
        StandInRule.waitFor(() -> step(activity) instanceof ModifyPhoneOkFragment);
        assertEquals("13900000003", standIn.state().user(u.id).phone);

        // step 3: done closes the page
        ((ModifyPhoneOkFragment) step(activity)).onClick_ok(null);
        assertTrue(activity.isFinishing());
    }
}
