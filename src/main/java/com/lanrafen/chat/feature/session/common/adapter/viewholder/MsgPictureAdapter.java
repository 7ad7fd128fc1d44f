/*
 * Lists picture attachments as fixed-size cells for a RecyclerView, one cell per InnerMsgImage.
 * Each cell is sized from mWidth and mHeight, which stay 160 until setWidthHeight changes them. A
 * cell loads the cover URL, or the full URL when there is no cover, and forwards taps and long
 * presses to the callback given through setCallback. Stable ids combine the position with a URL
 * hash, so cells keep their identity across rebinds.
 */
package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.msg.DebouncingOnClickListener;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage;

import java.util.List;

public class MsgPictureAdapter extends BaseQuickAdapter<InnerMsgImage, BaseViewHolder> {
    private int mWidth = 160, mHeight = 160;
    private MsgPictureItemCallback callback;
    /**
     * Reassigned on every convert, so this field and layoutParams only ever refer to the most
     * recently bound cell.
     */
    private TioGlideImageView msgImageGroupView;
    private FrameLayout.LayoutParams layoutParams = null;

    public MsgPictureAdapter(Context mContext) {
        super(R.layout.tio_msg_item_picture_list);
        setHasStableIds(true);
    }

    @Override
    public void setNewData(@Nullable List<InnerMsgImage> data) {
        super.setNewData(data);
    }

    @Override
    public long getItemId(int position) {
        List<InnerMsgImage> listData = getData();
        // When the list is missing or the position is out of range, the id falls back to the plain
        // position.
        if (listData == null || position < 0 || position >= listData.size()) {
            return position;
        }
        InnerMsgImage item = listData.get(position);
        String stableKey;
        // Key order is url, then coverurl, then the position as text. Example: position 2 with a
        // key whose hash is -1 gives 0x2FFFFFFFF; with both url and coverurl null the id is just 2
        // << 32.
        if (item != null && item.url != null) {
            stableKey = item.url;
        } else if (item != null) {
            stableKey = item.coverurl;
        } else {
            stableKey = String.valueOf(position);
        }
        // The position goes in the high 32 bits and the unsigned URL hash in the low bits, so
        // items at different positions never share an id.
        return stableKey != null ? ((long) position << 32) | (stableKey.hashCode() & 0xffffffffL) : (long) position << 32;
    }


    @Override
    protected void convert(BaseViewHolder helper, InnerMsgImage data) {

        msgImageGroupView = helper.getView(R.id.msgImageGroupView);
        layoutParams = (FrameLayout.LayoutParams) msgImageGroupView.getLayoutParams();
        // The size is set before loading, so the image is requested at the same width and height
        // the cell shows.
        if (layoutParams != null) {
            layoutParams.height = mHeight;
            layoutParams.width = mWidth;
            msgImageGroupView.setLayoutParams(layoutParams);
        }

        try {
            // A null or empty coverurl falls back to url.
            String imageUrl = !TextUtils.isEmpty(data.coverurl) ? data.coverurl : data.url;
            msgImageGroupView.loadCoverImage(
                    imageUrl,
                    mWidth,
                    mHeight,
                    6.0f);

            //添加图片的点击事件
            msgImageGroupView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // callback must be set with setCallback before any tap. The position is the
                    // tapped item's index in the data list.
                    callback.callback(helper.getAdapterPosition() - getHeaderLayoutCount(), data);
                }
            });

            //添加图片的长按事件
            msgImageGroupView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    callback.callbackLongClick(v, -1, data);
                    // Returning true consumes the long press, so the debounced click does not also
                    // fire for the same touch.
                    return true;
                }
            });

        } catch (Exception e) {
            Log.e("TAG", "MsgPictureAdapter.convert().图片加载Exception：" + e.getMessage());
        }


    }


    public void setCallback(MsgPictureItemCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置图片的宽高，为 0 时保持原值
     *
     * @param width
     * @param height
     */
    public void setWidthHeight(int width, int height) {
        // The sizes are read in convert, so a change only affects cells bound afterwards.
        if (width != 0) {
            this.mWidth = width;
        }
        if (height != 0) {
            this.mHeight = height;
        }
    }


}
