/*
 * Handles taps and long presses on group list rows. A tap reads the row's group id and type and
 * passes them to the callback. A long press opens a GroupOpWindow anchored to the row.
 */
package com.lanrafen.chat.feature.home.group;

import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrafen.chat.feature.home.group.adapter.GroupAdapter;
import com.lanrafen.chat.widget.popupwindow.GroupOpWindow;
import com.nortanex.httpclient.model.response.MailListResp;

public class GroupListItemClickListener implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener
{
    private ItemClickCallback itemClickCallback;

    public GroupListItemClickListener(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /*  点击事件    */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // The cast assumes this listener is attached only to a GroupAdapter whose data is
        // MailListResp.Group items.
        GroupAdapter cAdapter=(GroupAdapter)adapter;
        MailListResp.Group  group=(MailListResp.Group) cAdapter.getData().get(position);
        String groupId=group.groupid;
        String groupType=group.groupType;
        itemClickCallback.itemClickInvork(groupId,groupType);
    }

    /*  长按事件    */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        GroupAdapter cAdapter=(GroupAdapter)adapter;
        MailListResp.Group  group=(MailListResp.Group) cAdapter.getData().get(position);
        // Logs the pressed item as JSON.
        Log.e("TAG", "GroupPresenter.onItemLongClick: "+ GsonUtils.toJson(adapter.getItem(position)));
        GroupOpWindow groupOpWindow = new GroupOpWindow(view);
        // Whatever show returns is the long-press result, and true means the long press was
        // consumed.
        return groupOpWindow.show(group,group.groupType);
    }

    /* 自定义 点击事件 回调    */
    public interface ItemClickCallback{
        /**
         * Receives the tapped group's id and type; either value may be empty or null, as read from
         * the row.
         */
        void itemClickInvork(String groupId,String groupType);
    }
}
