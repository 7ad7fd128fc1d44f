/*
 * Binds group members into selectable rows for the member picker: each checkbox mirrors whether
 * the uid is in a set owned by the caller, and each row shows a display name and a role tag.
 * getDisplayName also supplies the names the picker writes into its result.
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
import com.nortanex.httpclient.model.response.GroupUserListResp.GroupMember;

import java.util.Set;

class RedPaperLuckyMemberAdapter extends BaseQuickAdapter<GroupMember, BaseViewHolder> {

    /**
     * Live view of the caller's selection keys, only read here, so rows show changes only after
     * the caller notifies the adapter.
     */
    private final Set<Integer> selectedUids;
    private final String buddyOwner;

    RedPaperLuckyMemberAdapter(Set<Integer> selectedUids, String buddyOwner) {
        super(R.layout.tio_redpaper_lucky_member_item);
        this.selectedUids = selectedUids;
        this.buddyOwner = buddyOwner;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMember item) {
        CheckBox cbChecked = helper.getView(R.id.checkBox);
        TioGlideImageView sivAvatar = helper.getView(R.id.sivAvatar);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvBuddyOwnerTag = helper.getView(R.id.tv_groupOwnerTag);

        // The checkbox neither toggles itself nor takes taps, so the item click handler decides
        // selection and the box only mirrors the set.
        cbChecked.setClickable(false);
        cbChecked.setChecked(selectedUids.contains(item.uid));
        sivAvatar.loadAvatar(item.avatar, R.mipmap.ic_feixin);
        // Clearing the listener and clickability lets avatar taps fall through to the row, so they
        // select the member instead of opening a preview.
        sivAvatar.setOnClickListener(null);
        sivAvatar.setClickable(false);
        sivAvatar.setFocusable(false);
        tvName.setText(getDisplayName(item));
        if (item.grouprole == 1) {
            tvBuddyOwnerTag.setVisibility(View.VISIBLE);
            tvBuddyOwnerTag.setText(buddyOwner);
        } else if (item.grouprole == 3) {
            tvBuddyOwnerTag.setVisibility(View.VISIBLE);
            tvBuddyOwnerTag.setText(R.string.j1168);
        } else {
            tvBuddyOwnerTag.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back from nick to groupnick to the uid as text. For example, an empty nick with
     * groupnick "Ann" gives "Ann", and both empty with uid 42 gives "42".
     */
    static String getDisplayName(GroupMember item) {
        if (item == null) {
            return "";
        }
        if (!TextUtils.isEmpty(item.nick)) {
            return item.nick;
        }
        if (!TextUtils.isEmpty(item.groupnick)) {
            return item.groupnick;
        }
        return StringUtil.nonNull(String.valueOf(item.uid));
    }
}
