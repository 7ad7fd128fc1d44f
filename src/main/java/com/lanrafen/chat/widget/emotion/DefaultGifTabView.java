/*
 * Shows one page of the default GIF list as a grid and reports taps on it. The constructor sets a
 * click handler that maps the tapped cell back into the shared default GIF list in AppLauncher by
 * page index. It also attaches a GifGridViewAdapter that renders the same slice of that list.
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
import com.nortanex.httpclient.model.response.YunDefaultGifResp;

public class DefaultGifTabView extends GridView {

    public DefaultGifTabView(final Context context, final int pagePosition, final EmoticonSelectedListener listener) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell positions restart on each page, so the page offset is added; e.g. page 2,
                // cell 3 gives 2 * 10 + 3 = 23 in the shared list.
                int pos = (pagePosition * GifGridViewAdapter.PER_PAGE_EMOJI_COUNT) + position;
                YunDefaultGifResp.Data.DefGifs bean = AppLauncher.getInstance().defgifArr.get(pos);
                // Entries with an empty image URL are not passed to the listener.
                if (listener != null && !TextUtils.isEmpty(bean.img_url)) {
                    listener.onDefGifSelected(bean);
                }
            }
        });
        GifGridViewAdapter gridViewAdapter = new GifGridViewAdapter(context,
                pagePosition,
                AppLauncher.getInstance().defgifArr);
        setAdapter(gridViewAdapter);
        setNumColumns(GifGridViewAdapter.GRID_VIEW_COLUMNS);
        setHorizontalSpacing(0);
        setVerticalSpacing(0);
        setGravity(Gravity.CENTER);
        setLayoutAnimation(null);
    }
}
