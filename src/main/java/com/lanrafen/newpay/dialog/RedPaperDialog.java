package com.lanrafen.newpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletRedpaperDialogBinding;
import com.lanrafen.newpay.feature.paperdetail.PaperDetailActivity;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.dialog2.BaseBindingDialog;

/**
 * 拆红包弹窗：发送人头像、昵称、祝福语（专属红包另显示专属提示），点“开”交给监听者去领取。
 */
public class RedPaperDialog extends BaseBindingDialog<WalletRedpaperDialogBinding> {
    public interface OnRedPaperListener {
        void onReceiveRedPaper();
    }

    private final RedPaperVo vo;
    private OnRedPaperListener onRedPaperListener;

    public RedPaperDialog(Context context, RedPaperVo vo) {
        super(context);
        this.vo = vo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_redpaper_dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.ivAvatar.loadAvatar(vo.avatar, null);
        binding.tvName.setText(vo.name);
        binding.tvGift.setText(vo.gift);
        binding.tvExclusiveTip.setVisibility(TextUtils.isEmpty(vo.exclusiveTip) ? View.GONE : View.VISIBLE);
        binding.tvExclusiveTip.setText(vo.exclusiveTip);
        // 自己发的红包可直接查看领取详情
        binding.tvDetail.setVisibility(vo.isSendMsg ? View.VISIBLE : View.GONE);
        binding.tvDetail.setOnClickListener(v -> {
            dismiss();
            PaperDetailActivity.start(getContext(), vo.serialNumber);
        });
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.tvOpen.setOnClickListener(v -> {
            if (!ClickUtils.isViewSingleClick(v)) return;
            if (onRedPaperListener != null) {
                onRedPaperListener.onReceiveRedPaper();
            }
        });
    }

    public void setOnRedPaperListener(OnRedPaperListener onRedPaperListener) {
        this.onRedPaperListener = onRedPaperListener;
    }

    public static class RedPaperVo {
        public final String avatar;
        public final String name;
        public final String gift;
        public final boolean isSendMsg;
        public final String serialNumber;
        public final String exclusiveTip;

        public RedPaperVo(String avatar, String name, String gift, boolean isSendMsg, String serialNumber, String exclusiveTip) {
            this.avatar = avatar;
            this.name = name;
            this.gift = gift;
            this.isSendMsg = isSendMsg;
            this.serialNumber = serialNumber;
            this.exclusiveTip = exclusiveTip;
        }
    }
}
