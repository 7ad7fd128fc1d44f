/*
 * Binds group entries from a mail-list response into a RecyclerView, one row per group with
 * avatar, name, optional channel icon, member count and role badge. The constructor wires the
 * adapter into the given RecyclerView and adds a NumCountHeader, and setGroupSize later writes the
 * total into that header. The member-count text depends on a preference read once when the adapter
 * is created.
 */
package com.lanrafen.chat.feature.home.group.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.util.StringUtil;
import com.lanrafen.chat.widget.header.NumCountHeader;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.model.response.MailListResp;
import com.nortanex.httpclient.preferences.HttpPreferences;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * <pre>
 *     desc   : 群列表
 * </pre>
 */
public class GroupAdapter extends BaseQuickAdapter<MailListResp.Group, BaseViewHolder> {
    /**
     * Read once per adapter instance, so a later change to the preference only takes effect for a
     * new adapter; with the default "1" the member count stays blank.
     */
    private final String app_grouplist_show_nums = HttpPreferences.getString("app.grouplist.show.nums", "1");

    @Override
    public void setNewData(List<MailListResp.Group> data) {
        super.setNewData(data);
    }

    /**
     * Sets a vertical LinearLayoutManager and attaches itself, so callers only construct it; the
     * single header added here is the one setGroupSize updates.
     */
    public GroupAdapter(RecyclerView recyclerView) {
        super(R.layout.tio_group_list_item);

        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);

        addHeaderView(new NumCountHeader(recyclerView.getContext()));
    }

    @Override
    protected void convert(BaseViewHolder helper, MailListResp.Group item) {
        TioGlideImageView sivGroupAvatar = helper.getView(R.id.sivGroupAvatar);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvMemberNum = helper.getView(R.id.tv_memberNum);
        ImageView ivChannelIcon = helper.getView(R.id.sivChannelIcon);
        TextView ivGroupRole = helper.getView(R.id.ivGroupRole);

        // avatar
        sivGroupAvatar.applyAvatarBackground();
        sivGroupAvatar.loadAvatar(item.avatar, R.mipmap.ic_feixin);

        // name
        tvName.setText(StringUtil.nonNull(item.name));

        // channel icon
        if (Objects.equals(item.groupType, "2")) {
            // Only groupType "2" shows the channel icon; both branches set visibility because
            // recycled rows keep their previous state.
            ivChannelIcon.setVisibility(View.VISIBLE);
        } else {
            ivChannelIcon.setVisibility(View.GONE);
        }

        // group count
        if(Objects.equals(app_grouplist_show_nums,"0")){
            // Shown only when the preference is exactly "0"; joinnum is formatted into string j137
            // with the device locale.
            tvMemberNum.setText(String.format(Locale.getDefault(), StringUtils.getString(R.string.j137), item.joinnum));
        }else{
            // Cleared explicitly so a recycled row does not keep another group's count.
            tvMemberNum.setText("");
        }

        // group role
        groupRole(ivGroupRole, item);
    }

    /**
     * 群角色
     */
    private void groupRole(TextView tv, MailListResp.Group group) {
        tv.setVisibility(View.VISIBLE);
        // grouprole 1 gets the owner badge, 3 the admin background with string j1168, and any
        // other value empties and hides the view; visibility is set to visible first because rows
        // are recycled.
        if (group.grouprole == 1) {
            tv.setText(R.string.home_group_owner_badge);
            tv.setBackgroundResource(R.drawable.tio_home_group_owner_badge_bg);
        } else if (group.grouprole == 3) {
            tv.setText(R.string.j1168);
            tv.setBackgroundResource(R.drawable.tio_home_group_admin_badge_bg);
        } else {
            tv.setText(null);
            tv.setBackground(null);
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Updates every NumCountHeader among the header children with groupSize formatted through
     * string j136; other header views are left alone.
     */
    public void setGroupSize(int groupSize) {
        LinearLayout headerLayout = getHeaderLayout();
        for (int i = 0; i < headerLayout.getChildCount(); i++) {
            View childAt = headerLayout.getChildAt(i);
            if (childAt instanceof NumCountHeader) {
                ((NumCountHeader) childAt)
                        .setCenterText(String.format(Locale.getDefault(), StringUtils.getString(R.string.j136), groupSize));
            }
        }
    }
}
