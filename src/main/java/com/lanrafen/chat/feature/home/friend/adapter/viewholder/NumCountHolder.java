package com.lanrafen.chat.feature.home.friend.adapter.viewholder;

import android.widget.TextView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.friend.adapter.BaseContactAdapter;
import com.lanrafen.chat.feature.home.friend.adapter.model.item.NumCountItem;

/* 联系人数量 ViewHolder */
public class NumCountHolder extends BaseViewHolder<NumCountItem> {
    @Override
    public int getLayoutId() {
        return R.layout.header_num_count;
    }

    @Override
    public void convert(BaseContactAdapter adapter, int position, NumCountItem data) {
        ((TextView) findViewById(R.id.tv_centerText)).setText(data.getNumCountDesc());
    }
}
