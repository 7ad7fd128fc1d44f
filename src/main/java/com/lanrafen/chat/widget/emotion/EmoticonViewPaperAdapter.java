/*
 * Supplies ViewPager pages for the current EmotionType: one EmojiTabView, or pages of ten default
 * or custom GIFs from AppLauncher's shared lists. getItemPosition always returns POSITION_NONE, so
 * each notifyDataSetChanged makes the pager destroy and rebuild every page. For custom GIFs the
 * live SelfGifTabView pages are kept in selfGifViews, so a refresh with an unchanged page count
 * can update them in place.
 */
package com.lanrafen.chat.widget.emotion;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanrafen.chat.AppLauncher;

import java.util.ArrayList;

@SuppressWarnings("RedundantIfStatement")
public class EmoticonViewPaperAdapter extends PagerAdapter
{

	private EmoticonSelectedListener listener;
	private EmotionType emotionType;
	/**
	 * Custom GIF page count as of the last switch to SELFGIF or the last refresh, compared to
	 * detect a change.
	 */
	private int selfGifPageCount;
	/**
	 * Live custom GIF pages, added in instantiateItem and removed in destroyItem, so refreshes
	 * only touch pages still in the pager.
	 */
	private final ArrayList<SelfGifTabView> selfGifViews = new ArrayList<>();

	public EmoticonViewPaperAdapter(EmoticonSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置表情类型
	 *
	 * @return true 表示切换了分页类型
	 */
	public boolean setEmotionType(EmotionType type, boolean justNotify) {
		// Same type: justNotify false does nothing, true reloads pages, in place when possible for
		// SELFGIF.
		if (this.emotionType == type) {
			if (justNotify) {
				if (type == EmotionType.SELFGIF && refreshSelfGifViewsIfPageCountUnchanged()) {
					// 页数不变时,直接复用现有SelfGifTabView刷新数据,不整体notifyDataSetChanged
					return false;
				}
				notifyDataSetChanged();
			}
			return false;
		}
		this.emotionType = type;
		if (type == EmotionType.SELFGIF) {
			selfGifPageCount = getSelfGifPageCount();
		}
		notifyDataSetChanged();
		return true;
	}

	/**
	 * When the count changed it stores the new one and returns false so the caller rebuilds; e.g.
	 * 20 GIFs give 2 pages, 21 give 3.
	 */
	private boolean refreshSelfGifViewsIfPageCountUnchanged() {
		int pageCount = getSelfGifPageCount();
		if (pageCount != selfGifPageCount) {
			selfGifPageCount = pageCount;
			return false;
		}
		for (SelfGifTabView tabView : selfGifViews) {
			tabView.refresh();
		}
		return true;
	}

	@Override
	public int getCount() {
		// Before setEmotionType is first called the type is null and the pager has 0 pages.
		if (emotionType == EmotionType.EMOJI) {
			return 1;
		} else if (emotionType == EmotionType.DEFGIF) {
			// Ten per page rounded up: 0 GIFs give 0 pages, 10 give 1, 11 give 2.
			return (int) Math.ceil(getDefaultGifCount() / 10F);
		} else if (emotionType == EmotionType.SELFGIF) {
			return getSelfGifPageCount();
		} else {
			return 0;
		}
	}

	private int getSelfGifPageCount() {
		return (int) Math.ceil(AppLauncher.getInstance().selfgifArr.size() / 10F);
	}

	/**
	 * 默认Gif的分页数
	 */
	public int getDefaultGifPageCount() {
		return (int) Math.ceil(getDefaultGifCount() / 10F);
	}

	private int getDefaultGifCount() {
		return AppLauncher.getInstance().defgifArr == null ? 0 : AppLauncher.getInstance().defgifArr.size();
	}

	/**
	 * 当前为默认Gif时,重新加载内容
	 */
	public void refreshDefaultGifs() {
		if (emotionType == EmotionType.DEFGIF) {
			notifyDataSetChanged();
		}
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View view;
		if (emotionType == EmotionType.EMOJI) {
			view = new EmojiTabView(container.getContext(), listener);
		} else if (emotionType == EmotionType.DEFGIF) {
			view = new DefaultGifTabView(container.getContext(), position, listener);
		} else if (emotionType == EmotionType.SELFGIF) {
			SelfGifTabView tabView = new SelfGifTabView(container.getContext(), position, listener);
			selfGifViews.add(tabView);
			view = tabView;
		} else {
			view = new View(container.getContext());
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		if (object instanceof SelfGifTabView) {
			selfGifViews.remove((View) object);
		}
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	/*
	 		注释：
	 			如果返回值是 POSITION_NONE 就会立即销毁此View重新创建新View，
	 			如果返回值是 POSITION_UNCHANGED 就会保持此view。
	 	*/
	@Override
	public int getItemPosition(@NonNull Object object) {
		return POSITION_NONE;
	}
}
