/*
 * Shows one chat message's videos as a grid of fixed-size cover thumbnails. The owning view holder
 * sets the cell size through setWidthHeight before setNewData binds rows. convert then sizes each
 * thumbnail, loads its cover and forwards taps and long presses to the callback, which is read
 * only when a press happens. Item ids combine position and URL so the grid can use stable ids.
 */
package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.msg.DebouncingOnClickListener;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgVideo;

import java.util.List;

public class MsgVideoAdapter extends BaseQuickAdapter<InnerMsgVideo, BaseViewHolder> {


    public interface MsgVideoItemCallback {
        void callback(int position, InnerMsgVideo item);

        void callbackLongClick(View itemView, int position, InnerMsgVideo item);
    }

    private MsgVideoItemCallback callback;

    /**
     * Cell size in pixels applied to every thumbnail; stays 160 until setWidthHeight supplies a
     * nonzero value.
     */
    private int mWidth = 160;
    private int mHeight = 160;
    private ConstraintLayout.LayoutParams layoutParams = null;

    public MsgVideoAdapter() {
        super(R.layout.tio_msg_item_video_list);
        setHasStableIds(true);
    }

    @Override
    public void setNewData(List<InnerMsgVideo> data) {
        super.setNewData(data);
    }

    @Override
    public long getItemId(int position) {
        List<InnerMsgVideo> d = getData();
        // Missing data or an out-of-range position falls back to the bare position as the id.
        if (d == null || position < 0 || position >= d.size()) {
            return position;
        }
        InnerMsgVideo v = d.get(position);
        // The identity key prefers url, then coverurl, then the position as text when the item
        // itself is null.
        String url = (v != null && v.url != null) ? v.url : (v != null ? v.coverurl : String.valueOf(position));
        // When both URLs are null only the position part remains, with the low 32 bits zero.
        if (url == null) return (long) position << 32;

        // The position goes in the high 32 bits and the unsigned URL hash in the low bits, so
        // items at different positions never share an id.
        return ((long) position << 32) | (url.hashCode() & 0xFFFFFFFFL);
    }

    @Override
    protected void convert(BaseViewHolder helper, InnerMsgVideo data) {
        TioGlideImageView tioGlideImageView = helper.getView(R.id.msgVideoView);
        // Layout params are rewritten on every bind so a recycled thumbnail takes the current cell
        // size instead of keeping an earlier one.
        layoutParams = (ConstraintLayout.LayoutParams) tioGlideImageView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = mHeight;
            layoutParams.width = mWidth;
            tioGlideImageView.setLayoutParams(layoutParams);
        }

        // The item is changed to carry the cell size, so the image load below asks for a bitmap
        // that matches the cell.
        data.width = mWidth;
        data.height = mHeight;
        try {
            // A blank coverurl falls back to the video url itself as the image source.
            String videoCoverUrl = !TextUtils.isEmpty(data.coverurl) ? data.coverurl : data.url;
            float round = 6;
            tioGlideImageView.loadCoverImage(videoCoverUrl, data.width, data.height, round);
            tioGlideImageView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (callback != null) {
                        // getPosition is read at click time, so it gives the row's place in the
                        // grid when the tap happens.
                        callback.callback(helper.getPosition(), data);
                    }
                }
            });
            //长按
            tioGlideImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        // Long presses report position -1 and pass the pressed view, which the
                        // holder uses to place its popup.
                        callback.callbackLongClick(v, -1, data);
                    }

                    // Returning true consumes the press, so no click follows the long press.
                    return true;
                }
            });
        } catch (Exception e) {
            Log.e("TAG", "MsgVideoAdapter.convert()." + "视频缩略图加载Exception：" + e.getMessage());
        }
    }


    public void setCallback(MsgVideoItemCallback callback) {
        this.callback = callback;
    }

    public void setWidthHeight(int width, int height) {
        // A zero keeps the previous value, so one dimension can change alone; for example
        // setWidthHeight(0, 200) leaves the width at 160.
        if (width != 0) {
            this.mWidth = width;
        }
        if (height != 0) {
            this.mHeight = height;
        }
    }
}
