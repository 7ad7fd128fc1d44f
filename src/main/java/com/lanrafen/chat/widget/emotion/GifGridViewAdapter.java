/*
 * Supplies the cells for one page of the default GIF grid. It holds a reference to the shared
 * default GIF list and its page index, so getCount and getItem compute the page's slice from the
 * list's current contents on each call. getView sizes each cell so two rows of five fill a fixed
 * height. It then loads the image through DefaultGifCacheManager and Glide with center crop and
 * rounded corners.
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
import com.lanrafen.chat.feature.main.mvp.DefaultGifCacheManager;
import com.nortanex.httpclient.model.response.YunDefaultGifResp;
import com.nortanex.httpclient.preferences.HttpPreferences;

import java.util.ArrayList;

public class GifGridViewAdapter extends BaseAdapter
{

	public static final int PER_PAGE_EMOJI_COUNT = 10;
	public static final int GRID_VIEW_COLUMNS = 5;
	public static final int GRID_VIEW_ITEM_COUNT = 10;

	/**
	 * 当前表情页在表情动图所在的位置
	 */
	private final int vpPosition;
	private final Context context;
	/**
	 * 默认表情 url 数组
	 */
	private ArrayList<YunDefaultGifResp.Data.DefGifs> imgurlArr;
	private String defgifBaseUrl;

	/**
	 * Built once in the constructor and applied to every image load.
	 */
	private RequestOptions options;
	/**
	 * Corner radius in pixels passed to RoundedCorners.
	 */
	private final int roundingRadius = 20;// 值越大，曲率越小


	public GifGridViewAdapter(Context context, int vpPosition, ArrayList<YunDefaultGifResp.Data.DefGifs> imgurlArr) {
		options = new RequestOptions()
				.transforms(new CenterCrop(), new RoundedCorners(roundingRadius));
		this.context = context;
		this.vpPosition = vpPosition;
		this.imgurlArr = imgurlArr;// 使用共享变量，否则后加载的时候不能刷新
		this.defgifBaseUrl = HttpPreferences.getDefgifBaseUrl();
	}


	@Override
	public int getCount() {
		if (imgurlArr == null) {
			return 0;
		}
		// Example with 23 GIFs: page 0 gives min(23, 10) = 10 cells, page 2 gives 23 - 20 = 3,
		// page 3 gives -7, clamped to 0.
		return Math.max(0, Math.min(imgurlArr.size() - (vpPosition * PER_PAGE_EMOJI_COUNT), PER_PAGE_EMOJI_COUNT));
	}

	@Override
	public String getItem(int position) {
		int index = (vpPosition * PER_PAGE_EMOJI_COUNT) + position;
		if (imgurlArr != null && index >= 0 && index < imgurlArr.size()) {
			return imgurlArr.get(index).img_url;
		}
		// An index outside the list, or no list, yields an empty string, which getView shows as a
		// blank cell.
		return "";
	}

	@Override
	public long getItemId(int position) {
		// Page index plus cell position; e.g. page 1, cell 2 gives 3.
		return vpPosition + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated without a parent, so a new cell has no layout params and the next step
			// creates AbsListView params.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_item2, null);
		}
		// 每页 10 个表情，GridView 有 5 列，所以每页对应 2 行
		int itemHeight = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_200) / 2;
		ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new AbsListView.LayoutParams(-1, itemHeight);
		} else {
			if (layoutParams.height != itemHeight) {
				layoutParams.height = itemHeight;
			}
		}
		convertView.setLayoutParams(layoutParams);

		ImageView imgEmoji = (ImageView) convertView.findViewById(R.id.imgEmoji);

		String item = getItem(position);
		// convertView may be a recycled cell still showing another GIF, so its image and
		// background are cleared before deciding what to show.
		imgEmoji.setImageDrawable(null);
		convertView.setBackground(null);
		if (TextUtils.isEmpty(item)) {
			return convertView;
		}

		convertView.setBackgroundResource(R.drawable.emoji_item_selector);
		// The selector background is set only for cells with a URL, so blank cells stay
		// unhighlighted.
		Glide.with(context).load(DefaultGifCacheManager.getDisplayUrl(item)).apply(options).into(imgEmoji);


		return convertView;
	}
}
