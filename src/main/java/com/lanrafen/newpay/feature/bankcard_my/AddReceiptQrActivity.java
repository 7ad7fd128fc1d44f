/*
 * Lets the user bind a receipt QR image and/or an account with real name to payment type 1 or 2.
 * The two start methods pass an optional existing record as extras, and onCreate copies them into
 * fields before resetUI wires clicks and fills the form. Tapping upload asks for album permission,
 * opens a one-image picker and stores the chosen path in selectedQrPath. Tapping bind runs
 * bindQr's validation, then a payment password dialog, then submitQr, which chains a current-user
 * request into the bind upload and closes the page on success. selectedType, selectedQrPath and
 * the existing* fields are the state shared across these steps.
 */
package com.lanrafen.newpay.feature.bankcard_my;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletAddReceiptQrActivityBinding;
import com.lanrafen.newpay.feature.bankcard_my.adapter.QrItem;
import com.nortanex.androidutils.engine.EasyPhotosEngine;
import com.nortanex.androidutils.page.BindingLightActivity;
import com.nortanex.androidutils.tools.PermissionPurposeDialog;
import com.nortanex.androidutils.tools.PermissionRequestHelper;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog.paypwd.TioPayPwdDialog;
import com.nortanex.androidutils.widget.dialog.progress.EasyProgressDialog;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.PayBindQrReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.utils.ResUrlManager;

import java.util.ArrayList;

/**
 * 添加收款二维码页面。
 */
public class AddReceiptQrActivity extends BindingLightActivity<WalletAddReceiptQrActivityBinding> {
    /**
     * Extra keys written by the start methods and read back in onCreate; the two sides must use
     * the same constants.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_QR_URL = "qr_url";
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_ACCOUNT_REAL_NAME = "account_real_name";
    /**
     * Preference key handed to PermissionRequestHelper.requestAlbumRead together with the
     * rationale dialog and the grant callback.
     */
    private static final String KEY_ALBUM_DENIED_FOREVER_DEFERRED = "add_receipt_qr_album_denied_forever_deferred";
    /**
     * Request code given to the album picker and checked in onActivityResult to pick out its
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE_QR = 8001;
    // 1：微信，2：支付宝，其它：未选择
    private int selectedType;
    /**
     * Local file path of the image picked in this session; null until a photo with a non-empty
     * path comes back. bindQr counts it as having a QR, and submitQr passes it to PayBindQrReq.
     */
    @Nullable
    private String selectedQrPath;
    /**
     * Server path of an already bound QR taken from the intent; it is only displayed and counted
     * as having a QR, and is not part of the upload request.
     */
    @Nullable
    private String existingQrUrl;
    @Nullable
    private String existingAccount;
    /**
     * When non-empty, renderExistingData locks the real-name field, so bindQr reads back this same
     * value.
     */
    @Nullable
    private String existingAccountRealName;
    /**
     * Built on the first showProgress call and reused afterwards.
     */
    private EasyProgressDialog progressDialog;
    /**
     * Reference to the password dialog currently open, used to block a second one and to close it
     * in onDestroy.
     */
    private TioPayPwdDialog payPwdDialog;

    /**
     * Opens a blank form for the given type; no existing QR, account or name is passed.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AddReceiptQrActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Opens the form prefilled from an existing item; a null item launches nothing.
     */
    public static void start(Context context, @Nullable QrItem item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(context, AddReceiptQrActivity.class);
        intent.putExtra(EXTRA_TYPE, item.getType());
        intent.putExtra(EXTRA_QR_URL, item.getUrl());
        intent.putExtra(EXTRA_ACCOUNT, item.getAccount());
        intent.putExtra(EXTRA_ACCOUNT_REAL_NAME, item.getAccountRealName());
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wallet_add_receipt_qr_activity;
    }

    @Override
    protected View statusBar_holder() {
        return binding.statusBar;
    }

    @Override
    protected Integer statusBar_color() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type extra defaults to 0, which matches neither 1 nor 2, so the page shows the
        // generic labels and bindQr rejects submission.
        selectedType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        existingQrUrl = getIntent().getStringExtra(EXTRA_QR_URL);
        existingAccount = getIntent().getStringExtra(EXTRA_ACCOUNT);
        existingAccountRealName = getIntent().getStringExtra(EXTRA_ACCOUNT_REAL_NAME);
        resetUI();
    }

    /**
     * Wires the two click handlers, sets the type-dependent labels, then overlays any existing
     * data from the intent.
     */
    private void resetUI() {
        /*
         * 初始化
         */
        binding.llUpload.setOnClickListener(v -> chooseQrFromAlbum());
        binding.tvBind.setOnClickListener(v -> bindQr());
        updateTypeUI();
        renderExistingData();
    }

    private void chooseQrFromAlbum() {
        // Drops the tap when ClickUtils does not report it as a single click; bindQr and
        // showTypeDialog use the same guard.
        if (!ClickUtils.isGlobalSingleClick()) {
            return;
        }
        // openAlbum runs as the grant callback, so the picker opens only after this helper's
        // permission flow lets it through.
        PermissionRequestHelper.requestAlbumRead(
                this,
                KEY_ALBUM_DENIED_FOREVER_DEFERRED,
                PermissionPurposeDialog::showAlbumRead,
                this::openAlbum
        );
    }

    private void openAlbum() {
        // Picker limited to one still image: count 1, video and GIF off, puzzle and clean menus
        // off; the result returns under REQUEST_CODE_CHOOSE_QR.
        EasyPhotos.createAlbum(this, false, true, EasyPhotosEngine.getInstance())
                .setFileProviderAuthority(AppUtils.getAppPackageName() + ".fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)
                .setVideo(false)
                .setGif(false)
                .start(REQUEST_CODE_CHOOSE_QR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks, results for other request codes and results with no data.
        if (resultCode != RESULT_OK || requestCode != REQUEST_CODE_CHOOSE_QR || data == null) {
            return;
        }
        // EasyPhotos returns the picked photos under this extra key; since the count is 1, only
        // the first entry is used.
        ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        if (photos == null || photos.isEmpty()) {
            return;
        }
        Photo photo = photos.get(0);
        if (photo == null) {
            return;
        }
        // A photo with an empty path leaves any earlier selection and preview as they were.
        if (!TextUtils.isEmpty(photo.path)) {
            selectedQrPath = photo.path;
            binding.ivQrPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The local file replaces the preview that Glide may have loaded for an existing QR;
            // from now on this file is what gets uploaded.
            binding.ivQrPreview.setImageBitmap(BitmapFactory.decodeFile(selectedQrPath));
            binding.tvUploadTip.setText(com.lanrafen.languagelib.R.string.withdraw_method_upload_qr);
        }
    }

    /**
     * Prefills the form from the intent extras; each field is filled only when its value is
     * non-empty.
     */
    private void renderExistingData() {
        if (!TextUtils.isEmpty(existingQrUrl)) {
            binding.ivQrPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Resolves the stored path through ResUrlManager.image and shows the upload icon while
            // loading and on failure.
            Glide.with(binding.ivQrPreview)
                    .load(ResUrlManager.image(existingQrUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.wallet_ic_qr_upload)
                    .error(R.drawable.wallet_ic_qr_upload)
                    .into(binding.ivQrPreview);
            binding.tvUploadTip.setText(com.lanrafen.languagelib.R.string.withdraw_method_upload_qr);
        }
        if (!TextUtils.isEmpty(existingAccount)) {
            binding.etAccount.setText(existingAccount);
        }
        if (!TextUtils.isEmpty(existingAccountRealName)) {
            binding.etAccountRealName.setText(existingAccountRealName);
            // The real name of an existing record is shown in grey and made non-editable and
            // non-focusable, so the user cannot change it here.
            binding.etAccountRealName.setTextColor(getResources().getColor(R.color.gray_999999));
            binding.etAccountRealName.setEnabled(false);
            binding.etAccountRealName.setFocusable(false);
            binding.etAccountRealName.setFocusableInTouchMode(false);
        }
    }

    @SuppressWarnings("unused")
    private void showTypeDialog() {
        if (!ClickUtils.isGlobalSingleClick()) {
            return;
        }
        String wechat = StringUtils.getString(com.lanrafen.languagelib.R.string.withdraw_method_wechat);
        String alipay = StringUtils.getString(com.lanrafen.languagelib.R.string.withdraw_method_alipay);
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem(wechat)
                .addItem(alipay)
                .setGravityCenter(true)
                .setAddCancelBtn(true)
                .setCancelText(StringUtils.getString(com.lanrafen.languagelib.R.string.x319))
                .setTitle(StringUtils.getString(com.lanrafen.languagelib.R.string.withdraw_method_select_type))
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        selectedType = position == 0 ? 1 : 2;
                        updateTypeUI();
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Types 1 and 2 each set their own title, type text, QR tip and account labels; any other
     * value shows placeholder texts with the type text in a lighter grey.
     */
    private void updateTypeUI() {
        if (selectedType == 1) {
            binding.titleBar.setTitle(com.lanrafen.languagelib.R.string.withdraw_method_wechat);
            binding.tvType.setText(com.lanrafen.languagelib.R.string.withdraw_method_wechat);
            binding.tvType.setTextColor(getResources().getColor(R.color.gray_333333));
            binding.tvUploadQrDesc.setText(com.lanrafen.languagelib.R.string.withdraw_method_upload_wechat_qr_tip);
            binding.tvAccountTitle.setText(com.lanrafen.languagelib.R.string.withdraw_method_wechat_account);
            binding.etAccount.setHint(com.lanrafen.languagelib.R.string.withdraw_method_wechat_account_hint);
        } else if (selectedType == 2) {
            binding.titleBar.setTitle(com.lanrafen.languagelib.R.string.withdraw_method_alipay);
            binding.tvType.setText(com.lanrafen.languagelib.R.string.withdraw_method_alipay);
            binding.tvType.setTextColor(getResources().getColor(R.color.gray_333333));
            binding.tvUploadQrDesc.setText(com.lanrafen.languagelib.R.string.withdraw_method_upload_alipay_qr_tip);
            binding.tvAccountTitle.setText(com.lanrafen.languagelib.R.string.withdraw_method_alipay_account);
            binding.etAccount.setHint(com.lanrafen.languagelib.R.string.withdraw_method_alipay_account_hint);
        } else {
            binding.titleBar.setTitle(com.lanrafen.languagelib.R.string.withdraw_method_add_qr_title);
            binding.tvType.setText(com.lanrafen.languagelib.R.string.withdraw_method_qr_type_hint);
            binding.tvType.setTextColor(getResources().getColor(R.color.gray_bbbbbb));
            binding.tvUploadQrDesc.setText(com.lanrafen.languagelib.R.string.withdraw_method_upload_qr_tip);
            binding.tvAccountTitle.setText(com.lanrafen.languagelib.R.string.withdraw_method_account);
            binding.etAccount.setHint(com.lanrafen.languagelib.R.string.withdraw_method_account_hint);
        }
    }

    /**
     * Validation runs in a fixed order: type, then account rules, then the password dialog. With
     * the check flag off and a QR present, empty account and name still pass. With no QR, account
     * "abc" and an empty name, it shows the real-name prompt. With the flag set to "1", account
     * and name are both required even if a QR exists.
     */
    private void bindQr() {
        if (!ClickUtils.isGlobalSingleClick()) {
            return;
        }
        // Both inputs are trimmed, so a field holding only spaces counts as empty.
        String account = binding.etAccount.getText() == null
                ? ""
                : binding.etAccount.getText().toString().trim();
        String accountRealName = binding.etAccountRealName.getText() == null
                ? ""
                : binding.etAccountRealName.getText().toString().trim();
        // A QR counts as present if either a newly picked file or an existing server URL is set.
        boolean hasQr = !TextUtils.isEmpty(selectedQrPath) || !TextUtils.isEmpty(existingQrUrl);
        if (selectedType != 1 && selectedType != 2) {
            TioToast.showShort(com.lanrafen.languagelib.R.string.withdraw_method_choose_type_first);
            return;
        }
        // Only the exact stored string "1" turns this on; a missing value defaults to "0". It
        // applies to both types, not only type 2.
        boolean checkAlipayAccount = "1".equals(HttpPreferences.getString("pay.ali.account.check", "0"));
        boolean hasAccountPair = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(accountRealName);
        if (checkAlipayAccount) {
            if (TextUtils.isEmpty(account)) {
                TioToast.showShort(getAccountEmptyTextResId());
                return;
            }
            if (TextUtils.isEmpty(accountRealName)) {
                TioToast.showShort(com.lanrafen.languagelib.R.string.withdraw_method_input_account_real_name_first);
                return;
            }
        } else if (!hasQr && !hasAccountPair) {
            // Chooses the message for what is missing: both fields empty asks for a QR or an
            // account, an empty account asks for the account, otherwise it asks for the real name.
            if (TextUtils.isEmpty(account) && TextUtils.isEmpty(accountRealName)) {
                TioToast.showShort(com.lanrafen.languagelib.R.string.withdraw_method_choose_qr_or_account);
            } else if (TextUtils.isEmpty(account)) {
                TioToast.showShort(getAccountEmptyTextResId());
            } else {
                TioToast.showShort(com.lanrafen.languagelib.R.string.withdraw_method_input_account_real_name_first);
            }
            return;
        }
        showPayPwdDialog(account, accountRealName);
    }

    /**
     * Returns early while a password dialog is still showing, so repeated taps cannot stack
     * dialogs or submit twice.
     */
    private void showPayPwdDialog(String account, String accountRealName) {
        if (payPwdDialog != null && payPwdDialog.isShowing()) {
            return;
        }
        TioPayPwdDialog dialog = new TioPayPwdDialog(this, getString(com.lanrafen.languagelib.R.string.j1769));
        payPwdDialog = dialog;
        dialog.setOnDismissListener(d -> {
            // Clears the field only if it still refers to this dialog, so a late dismiss from an
            // older dialog cannot null out a newer one.
            if (payPwdDialog == dialog) {
                payPwdDialog = null;
            }
        });
        dialog.setOnPayPwdFinishListener((payDialog, payPwd) -> {
            // The password dialog closes before the network calls start, and the progress dialog
            // takes its place.
            payDialog.dismiss();
            submitQr(payPwd, account, accountRealName);
        });
        dialog.show();
    }

    /**
     * Two requests run in sequence under one progress dialog: the current user is fetched first,
     * then its pay-password login name is sent with the bind upload. An error from either step
     * dismisses progress and shows the message; only a successful upload shows success and
     * finishes the page. Both requests are tagged with this activity as their cancel tag.
     */
    private void submitQr(String payPwd, String account, String accountRealName) {
        showProgress();
        new UserCurrReq().setCancelTag(this).get(new TioCallback<UserCurrResp>() {
            @Override
            public void onTioSuccess(UserCurrResp result) {
                // A null user result still goes on to the upload, with an empty login name.
                String payPwdLoginName = result == null ? "" : result.getPayPwdLoginName();
                // selectedQrPath may be null here when the form relies on an existing QR or on the
                // account pair alone.
                new PayBindQrReq(
                        selectedQrPath,
                        selectedType,
                        payPwd,
                        payPwdLoginName,
                        account,
                        accountRealName
                ).setCancelTag(AddReceiptQrActivity.this)
                        .upload(new TioCallback<Object>() {
                            @Override
                            public void onTioSuccess(Object bean) {
                                dismissProgress();
                                TioToast.showShort(com.lanrafen.languagelib.R.string.withdraw_method_bind_success);
                                finish();
                            }

                            @Override
                            public void onTioError(String errMsg) {
                                dismissProgress();
                                TioToast.showShort(errMsg);
                            }
                        });
            }

            @Override
            public void onTioError(String errMsg) {
                dismissProgress();
                TioToast.showShort(errMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes both dialogs before the window is torn down, so none is left attached to a
        // destroyed activity.
        dismissProgress();
        if (payPwdDialog != null && payPwdDialog.isShowing()) {
            payPwdDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Picks the account prompt for the current type; the generic fallback covers any other value,
     * though bindQr stops such types before this is reached.
     */
    private int getAccountEmptyTextResId() {
        if (selectedType == 1) {
            return com.lanrafen.languagelib.R.string.withdraw_method_input_wechat_account_first;
        } else if (selectedType == 2) {
            return com.lanrafen.languagelib.R.string.withdraw_method_input_alipay_account_first;
        }
        return com.lanrafen.languagelib.R.string.withdraw_method_input_account_first;
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new EasyProgressDialog.Builder(this)
                    .setMessage(StringUtils.getString(com.lanrafen.languagelib.R.string.j393))
                    .build();
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
