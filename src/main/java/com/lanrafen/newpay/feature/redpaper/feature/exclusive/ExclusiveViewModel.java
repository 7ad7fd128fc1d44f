/*
 * Validates the exclusive red-packet form, posts the init request, and then opens the payment
 * dialog with the integer the server returns. It reads its inputs straight from the
 * ExclusiveFragment passed in and drives the host activity's progress dialog. Requests are tagged
 * with this view model so onCleared can cancel any that are still running.
 */
package com.lanrafen.newpay.feature.redpaper.feature.exclusive;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.lanrafen.languagelib.R;
import com.lanrafen.newpay.dialog.PaperPacketDialog;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.request.PayInitRedPacketReq;

public class ExclusiveViewModel extends ViewModel {

    public void showPaperDialog(final ExclusiveFragment fragment) {
        // Checks run in order: amount, then receiver, then amount conversion. The first failure
        // shows a toast and stops.
        if (TextUtils.isEmpty(fragment.money.get())) {
            TioToast.showShort(R.string.j573);
            return;
        }
        if (TextUtils.isEmpty(fragment.toUid.get())) {
            TioToast.showShort(R.string.j1171);
            return;
        }

        // 红包所属会话id
        final String chatId = fragment.getRedPaperActivity().getRedPaperVo().chatlinkid;
        // 祝福语
        final String txt = fragment.getGiftTxt();
        // 红包金额单位转为：分
        final String money = MoneyUtils.yuan2fen(fragment.money.get());
        // 转换失败则提示并返回
        if (TextUtils.isEmpty(money)) {
            // A failed conversion returns before the progress dialog opens, so there is nothing to
            // dismiss.
            TioToast.showShort(R.string.j572);
            return;
        }
        fragment.getRedPaperActivity().showProgressDialog();
        // The same fen amount fills two parameters, and the uid picked in the fragment is the
        // target.
        new PayInitRedPacketReq("3", chatId, "1", txt, money, money, fragment.toUid.get())
                .setCancelTag(ExclusiveViewModel.this)
                .post(new TioSuccessCallback<Integer>() {
                    @Override
                    public void onTioSuccess(Integer result) {
                        // The host may be gone by the time the reply arrives; then nothing is
                        // dismissed or shown.
                        if (fragment.getRedPaperActivity() == null) return;
                        fragment.getRedPaperActivity().dismissProgressDialog();
                        // The server's integer result is turned into a string and paired with the
                        // fen amount for the dialog.
                        PaperPacketDialog.DialogVo dialogVo = new PaperPacketDialog.DialogVo(money, result + "");
                        final PaperPacketDialog paperPacketDialog = new PaperPacketDialog(fragment.getRedPaperActivity(), dialogVo);
                        // When payment finishes, the dialog closes and then fragment.finish() is
                        // called.
                        paperPacketDialog.setOnPayFinishListener(() -> {
                            paperPacketDialog.dismiss();
                            fragment.finish();
                        });
                        paperPacketDialog.show();
                    }

                    @Override
                    public void onTioError(String msg) {
                        if (fragment.getRedPaperActivity() != null) {
                            fragment.getRedPaperActivity().dismissProgressDialog();
                        }
                        // The progress dialog is dismissed first, then the superclass handles the
                        // error message.
                        super.onTioError(msg);
                    }
                });
    }

    @Override
    protected void onCleared() {
        // Cancels requests tagged with this instance so their callbacks do not act on a page that
        // is gone.
        TioHttpClient.cancel(this);
        super.onCleared();
    }
}
