/*
 * Binds or rebinds an authenticator code for the account. On creation it requests a newly
 * generated secret from the server, shows the user name and secret, and renders the decoded code
 * URL as a QR bitmap on a background thread. On submit it cleans and checks the new six-digit
 * code, and also the old one when already bound, then posts them with the generated values and
 * closes on success. Forced mode blocks back navigation and offers logout instead. A
 * keyboard-height tracker is registered in onCreate and removed in onDestroy; it grows the scroll
 * view's bottom margin while the keyboard is open.
 */
package com.lanrafen.account.feature.mfa_bind;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import androidx.databinding.ObservableField;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.lanrafen.account.databinding.AccountBindMfaActivityBinding;
import com.lanrafen.account.mvp.logout.LogoutContract;
import com.lanrafen.account.mvp.logout.LogoutPresenter;
import com.lanrafen.languagelib.R;
import com.nortanex.androidutils.page.BindingActivity;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.MfaBindReq;
import com.nortanex.httpclient.model.request.MfaGenerateReq;
import com.nortanex.httpclient.model.response.MfaGenerateResp;

public class BindMfaActivity extends BindingActivity<AccountBindMfaActivityBinding> {
    /**
     * Intent extra keys: bound selects the rebind flow with the old-code rows, and forced_bind
     * keeps the user on this screen.
     */
    private static final String EXTRA_BOUND = "bound";
    private static final String EXTRA_FORCED_BIND = "forced_bind";
    /**
     * Converted to pixels on older APIs; bottom insets at or below it count as the navigation bar,
     * and larger ones count as a keyboard.
     */
    private static final int KEYBOARD_THRESHOLD_DP = 100;

    public static void start(Context context, boolean bound) {
        start(context, bound, false);
    }

    public static void start(Context context, boolean bound, boolean forcedBind) {
        Intent intent = new Intent(context, BindMfaActivity.class);
        intent.putExtra(EXTRA_BOUND, bound);
        intent.putExtra(EXTRA_FORCED_BIND, forcedBind);
        // Android requires NEW_TASK when an activity is started from a non-Activity context such
        // as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Layout fields reached through binding.setData(this): codeUser and codeSecret come from the
     * generate response, while mfaCode and oldMfaCode hold user input that is cleaned before
     * submit.
     */
    public final ObservableField<String> codeUser = new ObservableField<>("");
    public final ObservableField<String> codeSecret = new ObservableField<>("");
    public final ObservableField<String> mfaCode = new ObservableField<>("");
    public final ObservableField<String> oldMfaCode = new ObservableField<>("");
    public final ObservableField<String> submitText = new ObservableField<>(StringUtils.getString(R.string.withdraw_method_bind));
    private boolean bound;
    private boolean forcedBind;
    /**
     * Stays null until a generate response with a non-empty secret arrives, and bindMfa refuses to
     * submit while it is null; its raw, undecoded codeUrl is what gets posted.
     */
    private MfaGenerateResp generateResp;
    /**
     * Uses an empty view and serves only the logout dialog; it is detached in onDestroy.
     */
    private final LogoutPresenter logoutPresenter = new LogoutPresenter(new LogoutContract.View() {
    });
    private ViewTreeObserver.OnGlobalLayoutListener keyboardInsetListener;
    private View keyboardInsetRoot;
    /**
     * Scroll view margin captured before any keyboard inset; every applied margin is this base
     * plus the keyboard height.
     */
    private int originalScrollBottomMargin;
    /**
     * Last applied keyboard height, so repeated callbacks with the same height do nothing.
     */
    private int currentKeyboardHeight;
    /**
     * Last small bottom inset seen on older APIs, subtracted from larger insets so only the
     * keyboard part remains.
     */
    private int stableBottomInset;
    /**
     * Records which listener path was set up, so unregister clears the matching one.
     */
    private boolean useWindowInsetsKeyboardListener;

    public boolean isBound() {
        return bound;
    }

    public boolean isForcedBind() {
        return forcedBind;
    }

    @Override
    protected int getContentViewId() {
        return com.lanrafen.account.R.layout.account_bind_mfa_activity;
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
    protected Boolean statusBar_lightMode() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to false, so the two-argument start gives a first-time, unforced
        // bind.
        bound = getIntent() != null && getIntent().getBooleanExtra(EXTRA_BOUND, false);
        forcedBind = getIntent() != null && getIntent().getBooleanExtra(EXTRA_FORCED_BIND, false);
        binding.setData(this);
        binding.titleBar.setTitle(StringUtils.getString(bound ? R.string.j1590 : R.string.j1589));
        // In forced mode the back icon is made INVISIBLE rather than GONE, so it keeps its space,
        // and the right text opens logout; otherwise that listener is cleared.
        if (forcedBind) {
            binding.titleBar.getIvBack().setVisibility(View.INVISIBLE);
            binding.titleBar.getTvRight().setVisibility(View.VISIBLE);
            binding.titleBar.getTvRight().setOnClickListener(this::onClick_logout);
        } else {
            binding.titleBar.getTvRight().setVisibility(View.GONE);
            binding.titleBar.getTvRight().setOnClickListener(null);
        }
        binding.llOldMfaCodeTitle.setVisibility(bound ? View.VISIBLE : View.GONE);
        binding.llOldMfaCode.setVisibility(bound ? View.VISIBLE : View.GONE);
        submitText.set(StringUtils.getString(bound ? R.string.j1634 : R.string.j1633));
        // Runs after super.onCreate and setData because registration reads the scroll view's
        // layout params from the binding.
        registerKeyboardInsetListener();
        requestMfaGenerate();
    }

    @Override
    public void onBackPressed() {
        // Forced mode swallows back presses, so the screen closes only through a successful bind
        // or logout.
        if (forcedBind) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed while the binding still exists; afterwards requests tagged with
        // this activity are cancelled so their callbacks cannot reach the destroyed UI.
        unregisterKeyboardInsetListener();
        super.onDestroy();
        dismissLoading();
        TioHttpClient.cancel(this);
        logoutPresenter.detachView();
    }

    public void onClick_copySecret(View view) {
        // Ignores rapid repeat taps on the same view.
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        String secret = codeSecret.get();
        // Nothing is copied before a secret has been generated.
        if (TextUtils.isEmpty(secret)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("mfa_secret", secret));
            TioToast.showShort(R.string.j1591);
        }
    }

    public void onClick_submit(View view) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        bindMfa();
    }

    public void onClick_logout(View view) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        logoutPresenter.showLogoutDialog(this);
    }

    private void requestMfaGenerate() {
        showLoading();
        // Tagged with this activity so onDestroy can cancel it; both callbacks dismiss the
        // non-cancelable loading dialog. On error generateResp stays null, so a later submit only
        // shows a toast.
        new MfaGenerateReq()
                .setCancelTag(this)
                .get(new TioCallback<MfaGenerateResp>() {
                    @Override
                    public void onTioSuccess(MfaGenerateResp resp) {
                        dismissLoading();
                        onMfaGenerateResp(resp);
                    }

                    @Override
                    public void onTioError(String errMsg) {
                        dismissLoading();
                        TioToast.showShort(errMsg);
                    }
                });
    }

    private void onMfaGenerateResp(MfaGenerateResp resp) {
        // A response without a secret counts as failure, and the earlier displayed values are left
        // as they were.
        if (resp == null || TextUtils.isEmpty(resp.codeSecret)) {
            TioToast.showShort(R.string.j1592);
            return;
        }
        generateResp = resp;
        codeUser.set(StringUtils.null2Length0(resp.codeUser));
        codeSecret.set(StringUtils.null2Length0(resp.codeSecret));
        // Only the QR content is URL-decoded; bindMfa still sends the raw codeUrl.
        generateQrCode(Uri.decode(resp.codeUrl));
    }

    private void generateQrCode(final String codeUrl) {
        if (TextUtils.isEmpty(codeUrl)) {
            return;
        }
        // Encodes on a cached thread pool and delivers the bitmap in onSuccess. The size is 210dp
        // in pixels, for example 630px square at density 3.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return QRCodeEncoder.syncEncodeQRCode(codeUrl, BGAQRCodeUtil.dp2px(Utils.getApp(), 210), Color.BLACK, Color.WHITE, null);
            }

            @Override
            public void onSuccess(Bitmap result) {
                // Skips a null result or an activity that is already finishing.
                if (isFinishing() || result == null) {
                    return;
                }
                binding.ivMfaQr.setImageBitmap(result);
            }
        });
    }

    private void bindMfa() {
        if (generateResp == null) {
            TioToast.showShort(R.string.j1593);
            return;
        }
        // Both inputs keep only their digits, so "12 34-56" becomes "123456". Checks then run in
        // order: new code empty, new code length, and the old-code checks only when bound.
        String code = cleanCode(mfaCode.get());
        String oldCode = cleanCode(oldMfaCode.get());
        if (TextUtils.isEmpty(code)) {
            TioToast.showShort(R.string.j1532);
            return;
        }
        // Exactly six digits are required after cleaning; "1234567" is rejected here.
        if (code.length() != 6) {
            TioToast.showShort(R.string.j1801);
            return;
        }
        if (bound && TextUtils.isEmpty(oldCode)) {
            TioToast.showShort(R.string.j1530);
            return;
        }
        if (bound && oldCode.length() != 6) {
            TioToast.showShort(R.string.j1596);
            return;
        }
        showLoading();
        MfaBindReq req;
        // The old code is sent as null on a first binding.
        req = new MfaBindReq(
                generateResp.codeUser,
                generateResp.codeSecret,
                generateResp.codeUrl,
                code,
                bound ? oldCode : null
        );
        req.setCancelTag(BindMfaActivity.this)
                .post(new TioCallback<Object>() {
                    @Override
                    public void onTioSuccess(Object resp) {
                        // Success shows a mode-specific toast and finishes; in forced mode this is
                        // the normal way off the screen.
                        dismissLoading();
                        TioToast.showShort(bound ? R.string.j1597 : R.string.withdraw_method_bind_success);
                        finish();
                    }

                    @Override
                    public void onTioError(String errMsg) {
                        dismissLoading();
                        TioToast.showShort(errMsg);
                    }
                });
    }

    /**
     * Keeps only ASCII '0'–'9' and turns null into "": "a1b2" gives "12". Other Unicode digits are
     * dropped.
     */
    private String cleanCode(String code) {
        if (code == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            if (ch >= '0' && ch <= '9') {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private void registerKeyboardInsetListener() {
        // Resets the tracked heights so the first measurement always counts as a change.
        currentKeyboardHeight = 0;
        stableBottomInset = 0;
        keyboardInsetRoot = getWindow().getDecorView();
        if (keyboardInsetRoot == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.scrollView.getLayoutParams();
        // The cast assumes the scroll view's parent gives margin layout params; the base margin is
        // read before any keyboard inset is applied.
        originalScrollBottomMargin = params.bottomMargin;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            useWindowInsetsKeyboardListener = true;
            // API 30 and later read the IME inset directly. Insets are returned unconsumed so
            // other views still receive them, and requestApplyInsets forces the first dispatch.
            binding.getRoot().setOnApplyWindowInsetsListener((v, insets) -> {
                int keyboardHeight = getImeKeyboardHeight(insets);
                if (currentKeyboardHeight != keyboardHeight) {
                    currentKeyboardHeight = keyboardHeight;
                    applyKeyboardInset(keyboardHeight);
                }
                return insets;
            });
            binding.getRoot().requestApplyInsets();
            return;
        }
        // Older APIs: infer the keyboard height from the visible display frame;
        // small insets below the threshold are treated as the stable navigation bar.
        final Rect visibleFrame = new Rect();
        final int keyboardThreshold = BGAQRCodeUtil.dp2px(Utils.getApp(), KEYBOARD_THRESHOLD_DP);
        keyboardInsetListener = () -> {
            if (keyboardInsetRoot == null) {
                return;
            }
            keyboardInsetRoot.getWindowVisibleDisplayFrame(visibleFrame);
            // Example with a 2400px root and threshold 275px (100dp at density 2.75): a visible
            // bottom of 2280 gives 120, stored as the stable inset, so the keyboard is 0. A
            // visible bottom of 1400 gives 1000, so the keyboard is 1000 − 120 = 880.
            int rootInvisibleHeight = keyboardInsetRoot.getRootView().getHeight() - visibleFrame.bottom;
            int bottomInset = Math.max(0, rootInvisibleHeight);
            if (bottomInset <= keyboardThreshold) {
                stableBottomInset = bottomInset;
            }
            int keyboardHeight = bottomInset > keyboardThreshold ? Math.max(0, bottomInset - stableBottomInset) : 0;
            if (currentKeyboardHeight == keyboardHeight) {
                return;
            }
            currentKeyboardHeight = keyboardHeight;
            applyKeyboardInset(keyboardHeight);
        };
        // The global layout listener runs on every layout pass of the decor view tree.
        keyboardInsetRoot.getViewTreeObserver().addOnGlobalLayoutListener(keyboardInsetListener);
    }

    private void unregisterKeyboardInsetListener() {
        if (useWindowInsetsKeyboardListener && binding != null) {
            binding.getRoot().setOnApplyWindowInsetsListener(null);
        }
        useWindowInsetsKeyboardListener = false;
        if (keyboardInsetRoot != null && keyboardInsetListener != null) {
            keyboardInsetRoot.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardInsetListener);
        }
        // Clearing the references makes a repeated call a no-op.
        keyboardInsetListener = null;
        keyboardInsetRoot = null;
    }

    private int getImeKeyboardHeight(WindowInsets insets) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || insets == null) {
            return 0;
        }
        // Subtracting the navigation bar leaves only the extra height the keyboard covers, for
        // example IME 900 minus nav 48 gives 852; smaller IME values clamp to 0.
        int imeBottom = insets.getInsets(WindowInsets.Type.ime()).bottom;
        int navBottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        return Math.max(0, imeBottom - navBottom);
    }

    private void applyKeyboardInset(int keyboardHeight) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.scrollView.getLayoutParams();
        // For example, a base margin of 16 plus a keyboard of 880 gives 896, and a keyboard of 0
        // restores the base. Equal margins skip setLayoutParams, which avoids a needless relayout
        // that would fire the layout listener again.
        int targetBottomMargin = originalScrollBottomMargin + keyboardHeight;
        if (params.bottomMargin == targetBottomMargin) {
            return;
        }
        params.bottomMargin = targetBottomMargin;
        binding.scrollView.setLayoutParams(params);
    }

    private void showLoading() {
        // Shows the shared dialog with cancellation disabled, so every request callback has to
        // call dismissLoading.
        SingletonProgressDialog.show_unCancel(this, StringUtils.getString(R.string.x223));
    }

    private void dismissLoading() {
        SingletonProgressDialog.dismiss();
    }
}
