package com.lanrafen.chat.feature.home.friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanrafen.chat.feature.home.friend.adapter.model.IData;
import com.lanrafen.chat.feature.home.friend.adapter.model.IItem;
import com.lanrafen.chat.feature.home.friend.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ListView adapter over IData: each item type is drawn by the view holder class registered for it.
 */
public class BaseContactAdapter extends BaseAdapter {
    private final Context context;
    private final Map<Integer, Class<? extends BaseViewHolder>> holders = new HashMap<>();
    private final List<Integer> types = new ArrayList<>();
    private IData data = new IData();

    public BaseContactAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addViewHolder(int itemType, Class<? extends BaseViewHolder> holderClass) {
        holders.put(itemType, holderClass);
        if (!types.contains(itemType)) {
            types.add(itemType);
        }
    }

    public IData getData() {
        return data;
    }

    public void setData(IData data) {
        this.data = data == null ? new IData() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.getCount();
    }

    @Override
    public IItem getItem(int position) {
        return data.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, types.size());
    }

    @Override
    public int getItemViewType(int position) {
        return Math.max(0, types.indexOf(getItem(position).getType()));
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IItem item = getItem(position);
        BaseViewHolder<IItem> holder;
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            holder = (BaseViewHolder<IItem>) convertView.getTag();
        } else {
            Class<? extends BaseViewHolder> clazz = holders.get(item.getType());
            if (clazz == null) {
                throw new IllegalStateException("No view holder for item type " + item.getType());
            }
            try {
                holder = clazz.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException(e);
            }
            convertView = holder.createView(context, parent);
            convertView.setTag(holder);
        }
        holder.convert(this, position, item);
        return convertView;
    }
}
