package com.lanrafen.chat.feature.home.friend.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.friend.adapter.BaseContactAdapter;
import com.lanrafen.chat.feature.home.friend.adapter.model.item.FuncItem;

/* 功能项（新的好友）ViewHolder */
public class FuncHolder extends BaseViewHolder<FuncItem> {
    @Override
    public int getLayoutId() {
        return R.layout.tio_func_contacts_item;
    }

    @Override
    public void convert(BaseContactAdapter adapter, int position, FuncItem data) {
        ((ImageView) findViewById(R.id.iv_func_icon)).setImageResource(data.imgResId);
        ((TextView) findViewById(R.id.tv_func_name)).setText(data.name);
        TextView count = (TextView) findViewById(R.id.tv_func_count);
        count.setVisibility(data.applyCount > 0 ? View.VISIBLE : View.GONE);
        count.setText(String.valueOf(data.applyCount));
    }
}
