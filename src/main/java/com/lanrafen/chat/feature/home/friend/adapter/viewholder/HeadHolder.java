package com.lanrafen.chat.feature.home.friend.adapter.viewholder;

import android.widget.TextView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.friend.adapter.BaseContactAdapter;
import com.lanrafen.chat.feature.home.friend.adapter.model.IData;

/* 字母分组头 ViewHolder */
public class HeadHolder extends BaseViewHolder<IData.HeadItem> {
    @Override
    public int getLayoutId() {
        return R.layout.tio_contacts_head_item;
    }

    @Override
    public void convert(BaseContactAdapter adapter, int position, IData.HeadItem data) {
        ((TextView) findViewById(R.id.tv_head)).setText(data.groupId());
    }
}
