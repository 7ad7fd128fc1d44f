package com.lanrafen.chat.feature.group.info.fragment.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.group.member.GroupMemberActivityV2;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.model.response.GroupUserListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * The member preview grid of the group info page: member avatars, then a "more" button that
 * opens the whole member list when the viewer may see it.
 */
public class MemberListAdapter extends BaseMultiItemQuickAdapter<MemberListAdapter.Item, BaseViewHolder> {
    public static final int TYPE_MEMBER = 1;
    public static final int TYPE_BUTTON = 2;
    /** Most members the preview shows. */
    private static final int PREVIEW_COUNT = 14;

    /** A button row of the grid. */
    public interface Button {
        int iconRes();

        int textRes();

        void onItemClick(Activity activity, String groupId);
    }

    public static class Item implements MultiItemEntity {
        public final int itemType;
        public final GroupUserListResp.GroupMember user;
        public final Button button;

        Item(GroupUserListResp.GroupMember user) {
            this.itemType = TYPE_MEMBER;
            this.user = user;
            this.button = null;
        }

        Item(Button button) {
            this.itemType = TYPE_BUTTON;
            this.user = null;
            this.button = button;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    private static final Button MORE = new Button() {
        @Override
        public int iconRes() {
            return R.drawable.group_member_more;
        }

        @Override
        public int textRes() {
            return R.string.androidutils_more;
        }

        @Override
        public void onItemClick(Activity activity, String groupId) {
            GroupMemberActivityV2.start(activity, groupId, null);
        }
    };

    public MemberListAdapter(List<Item> data, RecyclerView recyclerView) {
        super(data);
        addItemType(TYPE_MEMBER, R.layout.tio_member_list_item);
        addItemType(TYPE_BUTTON, R.layout.tio_member_list_item_btn);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 5));
        recyclerView.setAdapter(this);
    }

    /**
     * Shows the first members; showGroupMember 0 (or a manager) also gets the "more" button.
     */
    public void setNewData(boolean mgrPermission, List<GroupUserListResp.GroupMember> list,
                           boolean showInviteMember, int showGroupMember, int uid) {
        List<Item> items = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size() && i < PREVIEW_COUNT; i++) {
                items.add(new Item(list.get(i)));
            }
        }
        if (mgrPermission || showGroupMember == 0) {
            items.add(new Item(MORE));
        }
        setNewData(items);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        if (item.itemType == TYPE_MEMBER) {
            TioGlideImageView avatar = helper.getView(R.id.sivHivAvatar);
            avatar.loadAvatar(item.user.avatar, R.mipmap.ic_feixin);
            String name = item.user.groupnick != null && !item.user.groupnick.isEmpty() ? item.user.groupnick : item.user.nick;
            ((TextView) helper.getView(R.id.tv_name)).setText(name);
        } else {
            ((ImageView) helper.getView(R.id.sivHivIcon)).setImageResource(item.button.iconRes());
            ((TextView) helper.getView(R.id.tv_btn)).setText(item.button.textRes());
        }
    }
}
