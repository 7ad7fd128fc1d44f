/*
 * Renders each member row with a checkbox that only mirrors selection, plus avatar, name, role tag
 * and a tail-digit label. Selection state comes from the set and map owned by
 * RedPaperTailNumMemberActivity, so rows change only when the adapter is refreshed after those
 * change. Row taps go through the base adapter's item click listener, while taps on the tail label
 * call OnTailNumClickListener.
 */
package com.lanrafen.chat.feature.group.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.util.StringUtil;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.model.response.GroupUserListResp;

import java.util.Map;
import java.util.Set;

class RedPaperTailNumMemberAdapter extends BaseQuickAdapter<GroupUserListResp.GroupMember, BaseViewHolder> {
    /**
     * Live views owned by the activity. The adapter only reads them.
     */
    private final Set<Integer> selectedUids;
    private final Map<Integer, String> selectedTailNums;
    private final String groupOwner;
    private OnTailNumClickListener tailNumClickListener;

    interface OnTailNumClickListener {
        void onTailNumClick(GroupUserListResp.GroupMember member);
    }

    RedPaperTailNumMemberAdapter(Set<Integer> selectedUids, Map<Integer, String> selectedTailNums, String groupOwner) {
        super(R.layout.tio_redpaper_tail_num_member_item);
        this.selectedUids = selectedUids;
        this.selectedTailNums = selectedTailNums;
        this.groupOwner = groupOwner;
    }

    void setTailNumClickListener(OnTailNumClickListener tailNumClickListener) {
        this.tailNumClickListener = tailNumClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupUserListResp.GroupMember item) {
        final CheckBox checkBox = holder.getView(R.id.checkBox);
        final TioGlideImageView sivAvatar = holder.getView(R.id.sivAvatar);
        final TextView tvName = holder.getView(R.id.tv_name);
        final TextView tvGroupOwnerTag = holder.getView(R.id.tv_groupOwnerTag);
        final TextView tvTailNum = holder.getView(R.id.tv_tail_num);

        final boolean checked = selectedUids.contains(item.uid);
        // Not clickable, so it just reflects state and selection changes through the row click.
        checkBox.setClickable(false);
        checkBox.setChecked(checked);
        sivAvatar.loadAvatar(item.avatar, R.mipmap.ic_feixin);
        sivAvatar.setOnClickListener(null);
        sivAvatar.setClickable(false);
        sivAvatar.setFocusable(false);
        tvName.setText(getDisplayName(item));

        // Role 1 shows the label passed in as groupOwner, role 3 a fixed string, and any other
        // role hides the tag.
        if (item.grouprole == 1) {
            tvGroupOwnerTag.setVisibility(View.VISIBLE);
            tvGroupOwnerTag.setText(groupOwner);
        } else if (item.grouprole == 3) {
            tvGroupOwnerTag.setVisibility(View.VISIBLE);
            tvGroupOwnerTag.setText(R.string.j1168);
        } else {
            tvGroupOwnerTag.setVisibility(View.GONE);
        }

        // Shown only on selected rows. Without a digit it shows the same prompt used as the dialog
        // title.
        tvTailNum.setVisibility(checked ? View.VISIBLE : View.GONE);
        final String tailNum = selectedTailNums.get(item.uid);
        if (TextUtils.isEmpty(tailNum)) {
            tvTailNum.setText(R.string.j1746);
        } else {
            tvTailNum.setText(mContext.getString(R.string.red_packet_tail_num_value, tailNum));
        }
        // Reassigned on every bind, so a recycled view always reports its current item.
        tvTailNum.setOnClickListener(v -> {
            if (tailNumClickListener != null) {
                tailNumClickListener.onTailNumClick(item);
            }
        });
    }

    /**
     * Falls back from nick to groupnick to the uid as text, and a null member gives "". The
     * activity also uses this for returned names.
     */
    static String getDisplayName(GroupUserListResp.GroupMember member) {
        if (member == null) {
            return "";
        }
        if (!TextUtils.isEmpty(member.nick)) {
            return member.nick;
        }
        if (!TextUtils.isEmpty(member.groupnick)) {
            return member.groupnick;
        }
        return StringUtil.nonNull(String.valueOf(member.uid));
    }
}
