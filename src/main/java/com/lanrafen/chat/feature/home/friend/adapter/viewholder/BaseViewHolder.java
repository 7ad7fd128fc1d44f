package com.lanrafen.chat.feature.home.friend.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrafen.chat.feature.home.friend.adapter.BaseContactAdapter;

/**
 * Draws one kind of contact-list row into the layout it names.
 */
public abstract class BaseViewHolder<T> {
    private View view;

    public abstract int getLayoutId();

    public abstract void convert(BaseContactAdapter adapter, int position, T data);

    public View createView(Context context, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return view;
    }

    public View getView() {
        return view;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
