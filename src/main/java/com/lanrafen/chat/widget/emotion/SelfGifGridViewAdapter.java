/*
 * Supplies one page of a five-column grid of custom GIF stickers from a list it holds by
 * reference, showing at most ten entries per page. getCount and getItem map a cell position to
 * list index page*10+position. getItem turns that entry into a full image address, and getView
 * inflates or reuses a cell, gives it a fixed height, and loads that address with Glide, or the
 * add icon when the address is empty.
 */
package com.lanrafen.chat.widget.emotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanrafen.chat.R;
import com.nortanex.httpclient.model.response.EmoGifListResp;
import com.nortanex.httpclient.preferences.HttpPreferences;

import java.util.ArrayList;

/**
 * 表情适配器，用于gridview(5列)显示自定义表情
 */
public class SelfGifGridViewAdapter extends BaseAdapter {

    /* 宫格布局：每页有多少个元素;每行有多少列;每页显示多少项 */
    public static final int PER_PAGE_EMOJI_COUNT = 10;
    public static final int GRID_VIEW_COLUMNS = 5;
    public static final int GRID_VIEW_ITEM_COUNT = 10;

    private final Context context;
    /**
     * Page index in the pager; multiplied by PER_PAGE_EMOJI_COUNT to find this page's first list
     * index.
     */
    private final int vpPosition;

    /* 图片圆角大小 */
    private final int roundingRadius = 20;
    /* 图片载入器配置 */
    private RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(roundingRadius));

    /**
     * Stored as passed, not copied, so changes made by the caller show here after
     * notifyDataSetChanged.
     */
    private ArrayList<EmoGifListResp.ListDta> imgurlArr;
    /**
     * 带渲染元素
     *
     * @param context    context
     * @param vpPosition viewpager的索引值
     */
    public SelfGifGridViewAdapter(Context context, int vpPosition, ArrayList<EmoGifListResp.ListDta> imgurlArr) {
        this.context = context;
        this.vpPosition = vpPosition;
        this.imgurlArr = imgurlArr;
    }

    @Override
    public int getCount() {
        // Entries left from this page's start, capped at one page; e.g. 23 entries on page 2 give
        // min(23-20, 10) = 3, while page 0 gives 10.
        return Math.min(imgurlArr.size() - vpPosition * PER_PAGE_EMOJI_COUNT, PER_PAGE_EMOJI_COUNT);
    }

    @Override
    public String getItem(int position) {
        int pos = vpPosition * PER_PAGE_EMOJI_COUNT + position;
        // Global index 0, the first cell of page 0, always yields an empty string, which getView
        // draws as the add button.
        if (pos == 0) {
            return "";
        }
        EmoGifListResp.ListDta emoGif = imgurlArr.get(pos);

        // Values starting with http are returned unchanged; any other value is treated as a path
        // and joined to a host below.
        if (!TextUtils.isEmpty(emoGif.url) && emoGif.url.startsWith("http")) {
            return emoGif.url;
        }

        String prefix;
        prefix = HttpPreferences.getResUrl();

        // The stored upload type picks the host: "2" uses aly_host, "4" uses txy_host, and any
        // other value or none keeps the resource URL.
        if (HttpPreferences.getString("user.upload.ossType", "0").equals("2")) {
            prefix = HttpPreferences.getString("aly_host", "");
        } else if (HttpPreferences.getString("user.upload.ossType", "0").equals("4")) {
            prefix = HttpPreferences.getString("txy_host", "");
        }
        return prefix + emoGif.url;
    }

    @Override
    public long getItemId(int position) {
        return vpPosition + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        /* 复用convertView时, 需要设置具现化view的大小.(所有的convertView大小需要一样)*/
        if (convertView == null) {
            // Inflated without a parent, so its layout params can be null, which the branch below
            // handles by creating them.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_item2, null);
        }

        // Each cell is half the dp_200 dimension tall, and the height is set again on reused views
        // so every cell matches.
        int itemHeight = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_200) / 2;
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
        } else {
            if (layoutParams.height != itemHeight) {
                layoutParams.height = itemHeight;
            }
        }
        convertView.setLayoutParams(layoutParams);

        ImageView imageView = convertView.findViewById(R.id.imgEmoji);

        // An empty address means the add slot, drawn from a local drawable with no placeholder.
        if (TextUtils.isEmpty(getItem(position))) {
            Glide.with(context)
                    .load(R.drawable.add_icon)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(getItem(position))
                    .apply(options)
                    .placeholder(R.drawable.ps_image_placeholder)
                    .into(imageView);
        }
        return convertView;
    }
}
