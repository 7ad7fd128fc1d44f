package com.lanrafen.newpay.feature.bankcard_my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.WalletStandIn;
import com.lanrafen.newpay.feature.wallet.WalletActivity;
import com.lanrafen.server.ServerState;
import com.nortanex.androidutils.widget.edittext.TioPayPwdEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WithdrawMethodActivityTest {
    @Rule
    public final WalletStandIn standIn = new WalletStandIn();

    @Test
    public void savesAReceiptQrWithItsImageAndListsItForEditing() throws Exception {
        standIn.state().setMethods(List.of(1, 2), List.of());
        WalletActivity wallet = WalletStandIn.show(WalletActivity.class, null);
        View bank = wallet.findViewById(R.id.rlBank);
        WalletStandIn.waitFor(() -> bank.getVisibility() == View.VISIBLE);
        bank.performClick();
        ActivityController<WithdrawMethodActivity> page = Robolectric.buildActivity(WithdrawMethodActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup();
        page.get().findViewById(R.id.tv_add_wechat).performClick();
        AddReceiptQrActivity add = WalletStandIn.show(AddReceiptQrActivity.class, shadowOf(page.get()).getNextStartedActivity());

        // the upload area opens the album page, which hands on to the system's picker, answered as the host would
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        add.findViewById(R.id.ll_upload).performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture);
        WalletStandIn.pickFromAlbum(add, picture);
        assertEquals(4, ((BitmapDrawable) ((ImageView) add.findViewById(R.id.iv_qr_preview)).getDrawable()).getBitmap().getWidth());
        ((EditText) add.findViewById(R.id.et_account)).setText("ann-wx");
        ((EditText) add.findViewById(R.id.et_account_real_name)).setText("Ann Lee");
        WalletStandIn.nextTap();
        add.findViewById(R.id.tv_bind).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((TioPayPwdEditText) ((ViewGroup) pwd.findViewById(com.nortanex.androidutils.R.id.flPayPwdContainer)).getChildAt(0))
                .setText(WalletStandIn.PAY_PWD);
        WalletStandIn.waitFor(add::isFinishing);
        ServerState.ReceiptQr saved = standIn.state().receiptQrs(standIn.user.id, 1).get(0);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), standIn.state().file(saved.url));

        page.pause().resume();
        RecyclerView list = page.get().findViewById(R.id.recyclerView);
        WalletStandIn.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_subtitle) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ann-wx", ((TextView) row.findViewById(R.id.tv_subtitle)).getText().toString());
        row.performClick();
        Intent edit = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(saved.url, edit.getStringExtra("qr_url"));
        assertEquals("Ann Lee", edit.getStringExtra("account_real_name"));
    }
}
