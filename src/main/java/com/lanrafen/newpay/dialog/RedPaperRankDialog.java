/*
 * Shows up to three top entries of a red packet's grab list, fetched by serial number, with a link
 * to the full detail screen. onCreate sets the locale-dependent title image and static texts, then
 * starts the request. The request is tagged with this dialog so that dismiss cancels it, and each
 * callback returns early if the dialog is no longer showing. In lucky mode (mode 2 with status
 * SUCCESS) the list is sorted by amount, largest first, and first place gets the best-luck label;
 * otherwise the server's order is kept. An empty serial number, a failed request and an empty list
 * all end in the empty-state text.
 */
package com.lanrafen.newpay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletRedpaperRankDialogBinding;
import com.lanrafen.newpay.feature.paperdetail.PaperDetailActivity;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.utils.LanguageManager;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog2.BaseBindingDialog;
import com.nortanex.androidutils.widget.dialog2.BaseDialog;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.PayRedInfoReq;
import com.nortanex.httpclient.model.response.PayRedInfoResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RedPaperRankDialog extends BaseBindingDialog<WalletRedpaperRankDialogBinding> {
    private final String serialNumber;

    public RedPaperRankDialog(Context context, String serialNumber) {
        super(context);
        this.serialNumber = serialNumber;
        // Computed once when the dialog is built; only an exact "zh_CN" selects the Chinese title
        // image, so any other language value gets the English one.
        this.isZh = "zh_CN".equals(LanguageManager.getAcceptLang());
    }

    private final boolean isZh;

    @Override
    public int getLayoutId() {
        return R.layout.wallet_redpaper_rank_dialog;
    }

    @Override
    public BaseDialog.Builder getBuilder() {
        return super.getBuilder().setAnimationsResId(R.style.tio_dialog_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the layout binding a reference to this dialog; clickViewAll and clickCancel take a
        // View, the form of a click handler called from the layout.
        binding.setView(this);
        initStaticView();
        // Static texts are set before the request starts, so they are in place even if the data
        // fails to load.
        loadRankData();
    }

    public void clickViewAll(View view) {
        // Repeated taps are ignored, so the detail screen is not opened twice.
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        PaperDetailActivity.start(view.getContext(), serialNumber);
        dismiss();
    }

    private void initStaticView() {
        binding.ivTitle.setImageResource(isZh ? R.drawable.ic_redpack_rank_title_cn : R.drawable.ic_redpack_rank_title_en);
        binding.tvViewAll.setText(StringUtils.getString(com.lanrafen.languagelib.R.string.redpaper_rank_view_all));
        binding.tvEmpty.setText(StringUtils.getString(com.lanrafen.languagelib.R.string.redpaper_rank_empty));
    }

    private void loadRankData() {
        if (TextUtils.isEmpty(serialNumber)) {
            showEmpty();
            return;
        }

        PayRedInfoReq request = PayRedInfoReq.getInstance(serialNumber);
        // The tag is this dialog, the same object that dismiss passes to TioHttpClient.cancel,
        // which ties the request's lifetime to the dialog.
        request.setCancelTag(this);
        request.get(new TioCallback<PayRedInfoResp>() {
            @Override
            public void onTioSuccess(PayRedInfoResp resp) {
                // A response can arrive after the dialog has closed; binding views at that point
                // is skipped.
                if (!isShowing()) return;
                bindRankList(getTopRankList(resp), shouldShowLuckyRank(resp));
            }

            @Override
            public void onTioError(String errMsg) {
                if (!isShowing()) return;
                showEmpty();
                // The failure toast appears only when the server gave a non-empty message; the
                // empty state is shown either way.
                if (!TextUtils.isEmpty(errMsg)) {
                    TioToast.showShort(errMsg);
                }
            }
        });
    }

    /**
     * Goes through the overridden dismiss, so any pending request is also cancelled.
     */
    public void clickCancel(View view) {
        dismiss();
    }

    /**
     * Copies the grab list into a new list, so sorting never reorders the response's own list.
     * Example in lucky mode: amounts 500, 1200, 800, 300 become 1200, 800, 500.
     */
    private List<PayRedInfoResp.GrablistBean> getTopRankList(PayRedInfoResp resp) {
        List<PayRedInfoResp.GrablistBean> result = new ArrayList<>();
        if (resp == null || resp.getGrablist() == null) {
            return result;
        }
        result.addAll(resp.getGrablist());
        if (shouldShowLuckyRank(resp)) {
            // Arguments are swapped (o2 before o1) to sort in descending order.
            result.sort((o1, o2) -> Integer.compare(getAmountFen(o2), getAmountFen(o1)));
        }
        if (result.size() > 3) {
            // Copies the first three items into a new list rather than returning a subList view of
            // the longer list.
            return new ArrayList<>(result.subList(0, 3));
        }
        return result;
    }

    private boolean shouldShowLuckyRank(PayRedInfoResp resp) {
        PayRedInfoResp.InfoBean info = resp == null ? null : resp.getInfo();
        // Requires mode 2 and a status of exactly "SUCCESS"; a null response or null info means no
        // lucky ranking.
        return info != null
                && info.getMode() == 2
                && "SUCCESS".equals(info.getStatus_newPay2payEase());
    }

    private void bindRankList(List<PayRedInfoResp.GrablistBean> rankList, boolean showLucky) {
        // Every row and decoration is hidden first, so only rows that have data become visible.
        binding.rowRank1.setVisibility(View.GONE);
        binding.rowRank2.setVisibility(View.GONE);
        binding.rowRank3.setVisibility(View.GONE);
        binding.ivRank1.setVisibility(View.GONE);
        binding.ivRank2.setVisibility(View.GONE);
        binding.ivRank3.setVisibility(View.GONE);
        binding.ivRankShine.setVisibility(View.GONE);
        binding.ivRankShineStarTop.setVisibility(View.GONE);
        binding.ivRankShineStarBottom.setVisibility(View.GONE);
        // An empty list shows only the empty text, because none of the bindRank calls below run.
        binding.tvEmpty.setVisibility(rankList.isEmpty() ? View.VISIBLE : View.GONE);
        if (rankList.size() > 0) {
            bindRank1(rankList.get(0), showLucky);
        }
        if (rankList.size() > 1) {
            bindRank2(rankList.get(1));
        }
        if (rankList.size() > 2) {
            bindRank3(rankList.get(2));
        }
    }

    private void bindRank1(PayRedInfoResp.GrablistBean item, boolean showLucky) {
        binding.rowRank1.setVisibility(View.VISIBLE);
        binding.ivRank1.setVisibility(View.VISIBLE);
        // The shine and star decorations appear only together with the first-place row.
        binding.ivRankShine.setVisibility(View.VISIBLE);
        binding.ivRankShineStarTop.setVisibility(View.VISIBLE);
        binding.ivRankShineStarBottom.setVisibility(View.VISIBLE);
        binding.ivAvatar1.loadAvatar(item.getAvatar());
        // First place is labeled best luck in lucky mode, and first otherwise.
        binding.tvName1.setText(StringUtils.getString(showLucky
                ? com.lanrafen.languagelib.R.string.redpaper_rank_best_luck
                : com.lanrafen.languagelib.R.string.redpaper_rank_first));
        binding.tvAmount1.setText(formatAmount(item));
    }

    private void bindRank2(PayRedInfoResp.GrablistBean item) {
        binding.rowRank2.setVisibility(View.VISIBLE);
        binding.ivRank2.setVisibility(View.VISIBLE);
        binding.ivAvatar2.loadAvatar(item.getAvatar());
        binding.tvName2.setText(StringUtils.getString(com.lanrafen.languagelib.R.string.redpaper_rank_second));
        binding.tvAmount2.setText(formatAmount(item));
    }

    private void bindRank3(PayRedInfoResp.GrablistBean item) {
        binding.rowRank3.setVisibility(View.VISIBLE);
        binding.ivRank3.setVisibility(View.VISIBLE);
        binding.ivAvatar3.loadAvatar(item.getAvatar());
        binding.tvName3.setText(StringUtils.getString(com.lanrafen.languagelib.R.string.redpaper_rank_third));
        binding.tvAmount3.setText(formatAmount(item));
    }

    private void showEmpty() {
        binding.rowRank1.setVisibility(View.GONE);
        binding.rowRank2.setVisibility(View.GONE);
        binding.rowRank3.setVisibility(View.GONE);
        binding.ivRank1.setVisibility(View.GONE);
        binding.ivRank2.setVisibility(View.GONE);
        binding.ivRank3.setVisibility(View.GONE);
        binding.ivRankShine.setVisibility(View.GONE);
        binding.ivRankShineStarTop.setVisibility(View.GONE);
        binding.ivRankShineStarBottom.setVisibility(View.GONE);
        binding.tvEmpty.setVisibility(View.VISIBLE);
    }

    private String formatAmount(PayRedInfoResp.GrablistBean item) {
        // The fen amount is turned into a string for MoneyUtils.fen2yuan, then placed into the
        // localized amount format.
        String amount = MoneyUtils.fen2yuan(String.valueOf(getAmountFen(item)));
        return String.format(Locale.getDefault(),
                StringUtils.getString(com.lanrafen.languagelib.R.string.redpaper_rank_amount),
                amount);
    }

    // Prefers the cny value when positive, otherwise falls back to amount
    private int getAmountFen(PayRedInfoResp.GrablistBean item) {
        // A null item counts as 0, which puts it last in the descending sort.
        if (item == null) {
            return 0;
        }
        // Example: cny 0 and amount 300 give 300; cny 150 gives 150 whatever the amount is.
        return item.cny > 0 ? item.cny : item.getAmount();
    }

    @Override
    public void dismiss() {
        // Cancels the tagged request before closing, so its callbacks are not expected to run
        // after dismissal.
        TioHttpClient.cancel(this);
        super.dismiss();
    }
}
