package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.databinding.TioMsgItemTempBinding;
import com.lanrafen.chat.feature.browser.ShowWebViewActivity;
import com.lanrafen.chat.feature.session.common.adapter.MsgAdapter;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseViewHolder;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgTemplate;

/**
 * A template message: picture, title and subtitle; a tap opens its link.
 */
public class MsgTempViewHolder extends MsgBaseViewHolder {
    private TioMsgItemTempBinding binding;

    public MsgTempViewHolder(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int contentResId() {
        return R.layout.tio_msg_item_temp;
    }

    @Override
    protected void inflateContent() {
        binding = TioMsgItemTempBinding.bind(contentContainer.getChildAt(0));
    }

    @Override
    protected void bindContent(BaseViewHolder holder) {
        InnerMsgTemplate temp = temp();
        binding.tvTitle.setText(temp == null ? "" : temp.title);
        binding.tvSubtitle.setText(temp == null ? "" : temp.subtitle);
        binding.hivImg.loadImage(temp == null ? null : temp.img);
    }

    /** The bubble's tap (the row frame sets it on each bind, beside its long-press menu) opens the link. */
    @Override
    protected View.OnClickListener onContentClick() {
        InnerMsgTemplate temp = temp();
        return temp == null || TextUtils.isEmpty(temp.url) ? null
                : v -> ShowWebViewActivity.active(v.getContext(), temp.url, temp.title, null);
    }

    private InnerMsgTemplate temp() {
        Object content = message.getContentObj();
        return content instanceof InnerMsgTemplate ? (InnerMsgTemplate) content : null;
    }
}
