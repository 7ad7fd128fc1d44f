/*
 * Lists the images and videos inside one message, sizing every cover to mWidth by mHeight. Each
 * cover loads from coverurl, falling back to url, and a play icon is shown for videos. Clicks go
 * to callbackImage or callbackVideo with the clicked layout position and the whole list, and long
 * presses go to callbackLongClick. Stable ids come from getItemId, which combines the position
 * with a URL hash.
 */
package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.msg.DebouncingOnClickListener;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo;

import java.util.List;

public class MsgImageVideoAdapter extends BaseQuickAdapter<InnerMsgImageVideo, BaseViewHolder> {
    /**
     * Default cover size of 160 in layout-parameter units. setWidthHeight replaces it.
     */
    private int mWidth = 160;
    private int mHeight = 160;
    /**
     * Scratch field that each convert overwrites with the current cover's params.
     */
    private ConstraintLayout.LayoutParams layoutParams = null;

    public MsgImageVideoAdapter() {
        super(R.layout.tio_msg_item_image_video_list);
        setHasStableIds(true);
    }

    @Override
    public void setNewData(List<InnerMsgImageVideo> data) {
        super.setNewData(data);
    }

    @Override
    public long getItemId(int position) {
        List<InnerMsgImageVideo> data = getData();
        // An invalid position or a missing list falls back to the position itself as the id.
        if (data == null || position < 0 || position >= data.size()) {
            return position;
        }
        InnerMsgImageVideo item = data.get(position);
        // The hashed text is url, then coverurl, then the position as text when the item is null.
        // For example, position 2 with url "a" (hash 97) gives (2 << 32) | 97 = 8589934689. An
        // item with both URLs null gets position << 32.
        String url = (item != null && item.url != null)
                ? item.url
                : (item != null ? item.coverurl : String.valueOf(position));
        // The id holds the position in its high 32 bits and the unsigned 32-bit URL hash in its low bits.
        // It never goes negative. Items at different positions never share an id.
        return url != null ? (((long) position << 32) | (url.hashCode() & 0xFFFFFFFFL)) : ((long) position << 32);
    }

    @Override
    protected void convert(BaseViewHolder helper, InnerMsgImageVideo data) {
        TioGlideImageView msgImageVideoCover = helper.getView(R.id.msgImageVideoCover);
        layoutParams = (ConstraintLayout.LayoutParams) msgImageVideoCover.getLayoutParams();
        // Size is set before loading, so a recycled view never keeps an earlier item's dimensions.
        if (layoutParams != null) {
            layoutParams.height = mHeight;
            layoutParams.width = mWidth;
            msgImageVideoCover.setLayoutParams(layoutParams);
        }

        // 视频封面icon icon
        ImageView sessionVidCoverPlay = helper.getView(R.id.ivIsVideo);
        boolean isImage = MsgBaseDataHelper.isImageVideoMediaImage(data);
        boolean isVideo = MsgBaseDataHelper.isImageVideoMediaVideo(data);
        // If data is neither image nor video, the play icon keeps whatever visibility the recycled
        // view had, and the case is only logged.
        if (isImage) {
            sessionVidCoverPlay.setVisibility(View.GONE);
        } else if (isVideo) {
            sessionVidCoverPlay.setVisibility(View.VISIBLE);
        } else {
            Log.e("TAG", "MsgImageVideoAdapter.convert().鬼知道这是什么类型的数据：");
        }

        try {
            // 加载缩略图
            String coverUrl = !TextUtils.isEmpty(data.coverurl)
                    ? data.coverurl
                    : data.url;
            // The cover is loaded at the same width and height as its layout.
            msgImageVideoCover.loadCoverImage(coverUrl, mWidth, mHeight, 6.0F);
            // 点击事件
            msgImageVideoCover.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The callback is read at click time, so one set after binding still receives
                    // clicks.
                    if (callback == null) {
                        return;
                    }
                    if (MsgBaseDataHelper.isImageVideoMediaImage(data)) {
                        // The position is read at click time rather than captured at bind, so it
                        // reflects later moves in the list.
                        callback.callbackImage(helper.getLayoutPosition(), getData(), data);
                    } else if (MsgBaseDataHelper.isImageVideoMediaVideo(data)) {
                        callback.callbackVideo(helper.getLayoutPosition(), getData(), data);
                    }
                }
            });
            // 长按事件
            msgImageVideoCover.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.callbackLongClick(v, helper.getLayoutPosition(), data);
                    }
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });

        } catch (Exception e) {
            Log.e("TAG", "MsgVideoAdapter.convert().视频缩略图加载Exception：" + e.getMessage());
        }
    }

    public void setWidthHeight(int width, int height) {
        // A zero keeps the previous value. New sizes apply only to items bound after the call.
        if (width != 0) {
            mWidth = width;
        }
        if (height != 0) {
            mHeight = height;
        }
    }

    /**
     * Null until setCallback is called; clicks are ignored while it is null.
     */
    private MsgVideoItemCallback callback;

    public interface MsgVideoItemCallback {
        void callbackImage(int position, List<InnerMsgImageVideo> data, InnerMsgImageVideo bean);

        void callbackVideo(int position, List<InnerMsgImageVideo> data, InnerMsgImageVideo bean);

        void callbackLongClick(View v, int position, InnerMsgImageVideo bean);
    }

    public void setCallback(MsgVideoItemCallback callback) {
        this.callback = callback;
    }
}
