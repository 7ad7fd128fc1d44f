package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.databinding.TioMsgItemAudioBinding;
import com.lanrafen.chat.feature.session.common.adapter.MsgAdapter;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseViewHolder;
import com.nortanex.audiorecord.TioAudioPlayer;
import com.nortanex.httpclient.utils.ResUrlManager;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgAudio;

/**
 * A voice message: its length on the sender's side of the bubble; a tap plays it (or stops it).
 */
public class MsgAudioViewHolder extends MsgBaseViewHolder {
    private TioMsgItemAudioBinding binding;

    public MsgAudioViewHolder(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int contentResId() {
        return R.layout.tio_msg_item_audio;
    }

    @Override
    protected void inflateContent() {
        binding = TioMsgItemAudioBinding.bind(contentContainer.getChildAt(0));
    }

    @Override
    protected void bindContent(BaseViewHolder holder) {
        Object content = message.getContentObj();
        InnerMsgAudio audio = content instanceof InnerMsgAudio ? (InnerMsgAudio) content : null;
        boolean send = message.isSendMsg();
        binding.llRight.setVisibility(send ? View.VISIBLE : View.GONE);
        binding.llLeft.setVisibility(send ? View.GONE : View.VISIBLE);
        String seconds = (audio == null ? 0 : audio.seconds) + "''";
        binding.tvRight.setText(seconds);
        binding.tvLeft.setText(seconds);
        bindSendStatusPayload(holder);
        if (audio == null) {
            binding.flContainer.setOnClickListener(null);
            binding.flContainer.setOnLongClickListener(null);
            return;
        }
        String playKey = String.valueOf(message.getId());
        TioAudioPlayer.OnPlayerListener listener = new TioAudioPlayer.OnPlayerListener() {
            @Override
            public void onWtPlayerStart() {
                binding.imageLeft.setSelected(true);
                binding.imageRight.setSelected(true);
            }

            @Override
            public void onWtPlayerStop() {
                binding.imageLeft.setSelected(false);
                binding.imageRight.setSelected(false);
            }
        };
        TioAudioPlayer.getInstance().init(listener, playKey);
        binding.flContainer.setOnClickListener(v ->
                TioAudioPlayer.getInstance().toggle(listener, ResUrlManager.image(audio.url), playKey));
        binding.flContainer.setOnLongClickListener(v -> {
            showSessionMsgPop(v);
            return true;
        });
    }

    @Override
    protected void bindSendStatusPayload(BaseViewHolder holder) {
        msgImageVideoDesc(null, binding.ivAudioErrorRight, binding.progressAudioRight, (byte) 10);
    }
}
