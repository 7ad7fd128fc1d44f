/*
 * Shows one page of the app-wide custom GIF list as a grid and forwards taps to an
 * EmoticonSelectedListener. It builds a SelfGifGridViewAdapter over that same shared list. The
 * click and long-click handlers turn a cell position into the same list index the adapter uses
 * (page*10+position) and read the entry straight from the shared list. After changing that list,
 * callers should call refresh so the adapter recounts and redraws.
 */
package com.lanrafen.chat.widget.emotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanrafen.chat.AppLauncher;
import com.lanrafen.chat.R;
import com.nortanex.httpclient.model.response.EmoGifListResp;

/**
 * 对GridView的再次封装
 * 表情GridView单独使用.
 */
public class SelfGifTabView extends GridView {

    private final SelfGifGridViewAdapter adapter;

    public SelfGifTabView(Context context, int vpPosition, EmoticonSelectedListener listener) {
        super(context);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 点击: 表情 or 添加按钮
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Uses the adapter's index mapping so the tapped cell and the entry match; e.g.
                // page 1, cell 3 is entry 13.
                int pos = vpPosition * SelfGifGridViewAdapter.PER_PAGE_EMOJI_COUNT + position;
                EmoGifListResp.ListDta item = AppLauncher.getInstance().selfgifArr.get(pos);
                // Only entry 0 with an empty url opens the gallery; an entry elsewhere with an
                // empty url does nothing when tapped.
                if (pos == 0 && TextUtils.isEmpty(item.url)) {
                    if (listener != null) {
                        listener.openGallery2Collect();
                    }
                } else {
                    if (listener != null && !TextUtils.isEmpty(item.url)) {
                        listener.onSelfGifSelected(item);
                    }
                }
            }
        });

        //长按表情图标
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                int pos = vpPosition * SelfGifGridViewAdapter.PER_PAGE_EMOJI_COUNT + position;
                EmoGifListResp.ListDta item = AppLauncher.getInstance().selfgifArr.get(pos);
                if (listener != null && !TextUtils.isEmpty(item.url)) {
                    listener.onSelfGifLongSelected(item);
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });

        // 适配器
        adapter = new SelfGifGridViewAdapter(context, vpPosition, AppLauncher.getInstance().selfgifArr);
        setAdapter(adapter);
        // Five columns with ten cells per page lay out two rows.
        setNumColumns(SelfGifGridViewAdapter.GRID_VIEW_COLUMNS);
        setHorizontalSpacing(0);//控制表情水平宽度
        setVerticalSpacing(0);//表情垂直间距
        setGravity(Gravity.CENTER);//居中显示
        setSelector(R.drawable.emoji_item_selector);
        setLayoutAnimation(null);
    }

    public void refresh() {
        // Needed after the shared list changes, because the adapter reads that list directly and
        // must recount it.
        adapter.notifyDataSetChanged();
    }
}
