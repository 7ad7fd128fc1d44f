/*
 * Binds group member records into rows of the tio_group_member_item layout: each row loads the
 * avatar with a fallback image, makes a tap on it open a preview keyed by the member's uid, shows
 * the nickname, and tags the row by group role.
 */
package com.lanrafen.chat.feature.group.member;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.util.AvatarClickHelper;
import com.lanrafen.chat.util.StringUtil;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.model.response.GroupUserListResp.GroupMember;

class ListAdapter extends BaseQuickAdapter<GroupMember, BaseViewHolder> {
    private String groupOwner; //群拥有者

    /**
     * The argument is the label text shown on rows whose member has role 1, not an id.
     */
    public ListAdapter(String buddyOwner) {
        super(R.layout.tio_group_member_item);
        this.groupOwner = buddyOwner;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMember item) {
        TioGlideImageView sivAvatar = helper.getView(R.id.sivAvatar);
        TextView tvName = helper.getView(R.id.tv_name); //群成员名称
        TextView tvBuddyOwnerTag = helper.getView(R.id.tv_groupOwnerTag); //群拥有者名称

        sivAvatar.loadAvatar(item.avatar, R.mipmap.ic_feixin);
        AvatarClickHelper.bindAvatarPreview(sivAvatar, item.avatar, String.valueOf(item.uid));
        tvName.setText(StringUtil.nonNull(item.nick));
        //群拥有者标识显示角色
        if (item.grouprole == 1) {
            tvBuddyOwnerTag.setVisibility(View.VISIBLE);
            tvBuddyOwnerTag.setText(groupOwner);
        }
        else if (item.grouprole == 3) {
            tvBuddyOwnerTag.setVisibility(View.VISIBLE);
            tvBuddyOwnerTag.setText(R.string.j1168);
        }
        else {
            // Rows are recycled, so hiding the tag here clears a label left over from a role 1 or
            // role 3 member bound earlier.
            tvBuddyOwnerTag.setVisibility(View.GONE);
        }
    }
}
