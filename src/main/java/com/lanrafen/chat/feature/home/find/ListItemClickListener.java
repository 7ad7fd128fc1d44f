/*
 * Turns a tap on a list row into a callback with that row's site url and title. The adapter is
 * cast to FindAdapter, so this listener only works on that adapter. Rows whose item is null, and
 * listeners built with a null callback, do nothing.
 */
package com.lanrafen.chat.feature.home.find;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrafen.chat.feature.home.find.adapter.FindAdapter;
import com.nortanex.httpclient.model.response.FindListResp;

/**
 * 列表条目的点击监听类
 */

public final class ListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private ItemClickCallback clickCallback;


    public ListItemClickListener(ItemClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ItemClickCallback {
        void itemClickInvork(String url, String name);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FindAdapter findAdapter = (FindAdapter) adapter;
        // position indexes the adapter's data list directly.
        FindListResp.WebSite website = findAdapter.getData().get(position);
        if (website != null) {
            if (clickCallback != null) {
                clickCallback.itemClickInvork(website.url,website.title);
            }
        }
    }
}
