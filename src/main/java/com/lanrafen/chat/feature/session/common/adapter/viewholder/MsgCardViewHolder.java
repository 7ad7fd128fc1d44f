package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.databinding.TioMsgItemCardBinding;
import com.lanrafen.chat.feature.group.info.v2.GroupInfoActivityV2;
import com.lanrafen.chat.feature.session.common.adapter.MsgAdapter;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseViewHolder;
import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgCard;

/**
 * A contact card (cardtype 1 a user, 2 a group): avatar, name and kind; a tap opens the user or
 * the group.
 */
public class MsgCardViewHolder extends MsgBaseViewHolder {
    private TioMsgItemCardBinding binding;

    public MsgCardViewHolder(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int contentResId() {
        return R.layout.tio_msg_item_card;
    }

    @Override
    protected void inflateContent() {
        binding = TioMsgItemCardBinding.bind(contentContainer.getChildAt(0));
    }

    @Override
    protected void bindContent(BaseViewHolder holder) {
        Object content = message.getContentObj();
        InnerMsgCard card = content instanceof InnerMsgCard ? (InnerMsgCard) content : null;
        if (card == null) {
            binding.tvUsrName.setText("");
            binding.getRoot().setOnClickListener(null);
            binding.getRoot().setOnLongClickListener(null);
            return;
        }
        boolean group = card.cardtype == 2;
        binding.hivAvatar.loadAvatar(card.bizavatar);
        binding.tvUsrName.setText(card.bizname);
        binding.tvCardType.setText(group ? R.string.session_action_group_card : R.string.j1717);
        binding.ivCardType.setImageResource(group ? R.drawable.session_action_group_card : R.drawable.ic_user_card_session);
        binding.getRoot().setOnClickListener(v -> {
            if (group) {
                GroupInfoActivityV2.start(v.getContext(), card.bizid);
            } else {
                UserDetailActivity.start(v.getContext(), card.bizid);
            }
        });
        binding.getRoot().setOnLongClickListener(v -> {
            showSessionMsgPop(v);
            return true;
        });
    }
}
