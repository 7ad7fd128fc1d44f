package com.nortanex.androidutils.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.nortanex.androidutils.R;
import com.nortanex.androidutils.databinding.AndroidutilsPayPwdDialogBinding;
import com.nortanex.androidutils.databinding.TitlebarMainBinding;
import com.nortanex.androidutils.widget.dialog.confirm.EasyConfirmDialog;
import com.nortanex.androidutils.widget.dialog.form.EasyFormDialog;
import com.nortanex.androidutils.widget.dialog.oper.EasyOperDialog;
import com.nortanex.androidutils.widget.dialog.paypwd.TioPayPwdDialog;
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog;
import com.nortanex.androidutils.widget.edittext.TioPayPwdEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePagesTest {

    public static class Page extends BindingLightActivity<AndroidutilsPayPwdDialogBinding> {
        @Override
        protected int getContentViewId() {
            return R.layout.androidutils_pay_pwd_dialog;
        }

        @Override
        protected View statusBar_holder() {
            return binding.flPayPwdContainer;
        }
    }

    public static class TitleFragment extends BindingFragment<TitlebarMainBinding> {
        int resumes;

        @Override
        protected int getContentViewId() {
            return R.layout.titlebar_main;
        }

        @Override
        protected void onResume(int count) {
            resumes = count;
        }
    }

    @Test
    public void bindingPageHostsAFragmentAndTheTitleBarGoesBack() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertEquals(BarUtils.getStatusBarHeight(), page.binding.flPayPwdContainer.getLayoutParams().height);

        TitleFragment fragment = new TitleFragment();
        fragment.setContainerId(R.id.flPayPwdContainer);
        page.addFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page, fragment.getTioActivity());
        assertSame(fragment.binding.getRoot(), page.binding.flPayPwdContainer.getChildAt(0));
        assertEquals(1, fragment.resumes);

        com.nortanex.androidutils.widget.titlebar.WtTitleBar titleBar =
                new com.nortanex.androidutils.widget.titlebar.WtTitleBar(page);
        titleBar.setTitle("About");
        assertEquals("About", ((TextView) titleBar.findViewById(R.id.tvTitle)).getText().toString());
        titleBar.getIvBack().performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void dialogsReportTheUsersChoice() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        List<String> choices = new ArrayList<>();

        new EasyConfirmDialog.Builder(page).setMessage("sure?")
                .setOnConfirmListener((v, dialog) -> {
                    choices.add("confirm");
                    dialog.dismiss();
                }).build().show();
        click(ShadowDialog.getLatestDialog(), "OK");

        new EasyOperDialog.Builder("download?").setPositiveBtnTxt("yes").setNegativeBtnTxt("no")
                .setOnBtnListener(new EasyOperDialog.OnBtnListener() {
                    @Override
                    public void onClickPositive(View view, EasyOperDialog dialog) {
                        choices.add("yes");
                    }

                    @Override
                    public void onClickNegative(View view, EasyOperDialog dialog) {
                        choices.add("no");
                        dialog.dismiss();
                    }
                }).build().show_unCancel(page);
        click(ShadowDialog.getLatestDialog(), "no");

        new EasyFormDialog.Builder("code").setMaxLength(4).setPositiveBtnTxt("send")
                .setOnBtnListener(new EasyFormDialog.OnBtnListener() {
                    @Override
                    public void onClickPositive(View view, EasyFormDialog dialog, String content) {
                        choices.add("form:" + content);
                    }

                    @Override
                    public void onClickNegative(View view, EasyFormDialog dialog) {
                    }
                }).build().show_cancelable(page);
        Dialog form = ShadowDialog.getLatestDialog();
        find(form.getWindow().getDecorView(), EditText.class).setText("123456");
        click(form, "send");

        TioPayPwdDialog payPwdDialog = new TioPayPwdDialog(page, "Pay", "1.00");
        payPwdDialog.setOnPayPwdFinishListener((dialog, payPwd) -> choices.add("pwd:" + payPwd));
        payPwdDialog.show();
        TioPayPwdEditText pwd = find(payPwdDialog.getWindow().getDecorView(), TioPayPwdEditText.class);
        pwd.setText("12345");
        pwd.append("6");

        assertEquals("[confirm, no, form:1234, pwd:123456]", choices.toString());

        SingletonProgressDialog.show_unCancel(page, "wait");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        SingletonProgressDialog.dismiss(page);
        assertFalse(progress.isShowing());
    }

    private static void click(Dialog dialog, String text) {
        for (TextView view : findAll(dialog.getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return findAll(root, type).get(0);
    }

    private static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
