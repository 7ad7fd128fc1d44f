package com.lanrafen.newpay.dialog;

import android.content.Context;
import android.view.View;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletPaperPacketDialogBinding;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog2.BaseBindingDialog;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.request.PayRedPacketReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.UserCurrResp;

/**
 * 塞钱进红包：显示红包金额，输入 6 位支付密码后支付已下单的红包，红包随后发到会话里。
 */
public class PaperPacketDialog extends BaseBindingDialog<WalletPaperPacketDialogBinding> {
    public interface OnPayFinishListener {
        void onPayFinish();
    }

    private final DialogVo vo;
    private OnPayFinishListener onPayFinishListener;

    public PaperPacketDialog(Context context, DialogVo vo) {
        super(context);
        this.vo = vo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_paper_packet_dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.tvAmount.setText(MoneyUtils.fen2yuan(vo.money));
        binding.tvNegativeBtn.setOnClickListener(v -> dismiss());
        binding.tvPositiveBtn.setOnClickListener(this::pay);
    }

    private void pay(View v) {
        if (!ClickUtils.isViewSingleClick(v)) return;
        String payPwd = binding.etPayPwd.getText().toString().trim();
        if (payPwd.length() != 6) {
            TioToast.showShort(com.lanrafen.languagelib.R.string.j1743);
            return;
        }
        new UserCurrReq().setCancelTag(this).get(new TioSuccessCallback<UserCurrResp>() {
            @Override
            public void onTioSuccess(UserCurrResp curr) {
                new PayRedPacketReq(vo.serial, payPwd, curr.getPayPwdLoginName()).setCancelTag(PaperPacketDialog.this)
                        .post(new TioSuccessCallback<Object>() {
                            @Override
                            public void onTioSuccess(Object o) {
                                if (onPayFinishListener != null) {
                                    onPayFinishListener.onPayFinish();
                                }
                            }
                        });
            }
        });
    }

    public void setOnPayFinishListener(OnPayFinishListener onPayFinishListener) {
        this.onPayFinishListener = onPayFinishListener;
    }

    @Override
    public void dismiss() {
        TioHttpClient.cancel(this);
        super.dismiss();
    }

    /**
     * money：红包金额（分）；serial：下单返回的红包单号
     */
    public static class DialogVo {
        public final String money;
        public final String serial;

        public DialogVo(String money, String serial) {
            this.money = money;
            this.serial = serial;
        }
    }
}
