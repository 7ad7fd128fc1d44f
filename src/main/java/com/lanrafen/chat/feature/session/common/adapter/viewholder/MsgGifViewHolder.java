/*
 * Shows a GIF message as a center-cropped image with rounded corners, using request options built
 * once in the constructor. bindContent clears the view when no usable URL exists. Otherwise it
 * loads the URL from getRenderGifUrl into sivGif and sets a click that opens the session media
 * preview. The URL comes from the render data's gifUrl first, then from the content object through
 * LoadPicture. isShowContentBg decides the content background from the history fields of each
 * message type.
 */
package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.LoadPicture;
import com.lanrafen.chat.feature.session.common.adapter.MsgAdapter;
import com.lanrafen.chat.feature.session.common.adapter.msg.DebouncingOnClickListener;
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgMediaRenderData;
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgRenderData;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseViewHolder;
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgGif;

public class MsgGifViewHolder extends MsgBaseViewHolder {
    private ImageView sivGif;
    /**
     * Pixel radius for Glide's RoundedCorners. It is applied after CenterCrop, so the corners are
     * cut from the already cropped image.
     */
    private final int roundingRadius = 12;
    private RequestOptions options;

    public MsgGifViewHolder(MsgAdapter adapter) {
        super(adapter);
        // Built once per holder and reused on every bind.
        options = new RequestOptions().transforms(
                new CenterCrop(),
                new RoundedCorners(roundingRadius));
    }

    @Override
    protected void inflateContent() {
        sivGif = (ImageView) findViewById(R.id.sivGif);
    }

    @Override
    protected void bindContent(BaseViewHolder holder) {
        if (message == null) {
            return;
        }

        // 对数据的判断
        {
            // 新消息结构
            MsgRenderData renderData = message.getRenderData();
            MsgMediaRenderData mediaRenderData = (renderData != null) ? renderData.mediaData : null;
            // A present but empty gifUrl counts as missing, so the older structure is tried.
            boolean isRenderDataNull = (mediaRenderData == null || TextUtils.isEmpty(mediaRenderData.gifUrl));

            // 老消息的结构
            if (isRenderDataNull && message.getContentObj() == null) {
                clearGif();
                return;
            }
        }

        // 加载缩略图
        try {
            // An empty string means no structure produced a URL. In that case the image and the
            // click listener left from an earlier bind are cleared.
            String renderGifUrl = getRenderGifUrl();
            if (TextUtils.isEmpty(renderGifUrl)) {
                clearGif();
                return;
            }
            Glide.with(((MsgAdapter) getAdapter()).activity)
                    .load(renderGifUrl)
                    .apply(options)
                    .into(sivGif);
            // Each bind replaces the listener, so a click refers to the message bound now. The
            // preview receives the adapter's whole list, this message and start index 0.
            sivGif.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    MsgBaseDataHelper.getInstance().openSessionMediaPreview(
                            v.getContext(),
                            ((MsgAdapter) getAdapter()).getData(),
                            getMessage(),
                            0
                    );
                }
            });
        } catch (Exception e) {
            // Exceptions from loading or from setting the listener are only logged.
            Log.e("TAG", "MsgGifViewHolder.bindContent()加载gif动画Exception: " + e.getMessage());
        }
    }

    /**
     * Drops the image and the click listener left from an earlier bind.
     */
    private void clearGif() {
        // Clearing through Glide cancels a pending request, so a slow load for an earlier message
        // cannot land in this recycled view.
        Glide.with(getAdapter().activity).clear(sivGif);
        sivGif.setImageDrawable(null);
        sivGif.setOnClickListener(null);
    }

    /**
     * 小助手，用于获取gif的 url
     */
    private String getRenderGifUrl() {
        // 新消息结构
        {
            // Sources are tried in order, and the first one that yields a value wins: render data
            // gifUrl, then InnerMsgGif, then a non-empty String.
            MsgRenderData renderData = message.getRenderData();
            MsgMediaRenderData mediaRenderData = (renderData != null) ? renderData.mediaData : null;
            if (mediaRenderData != null && !TextUtils.isEmpty(mediaRenderData.gifUrl)) {
                return mediaRenderData.gifUrl;
            }
        }

        // 老消息结构
        {
            Object contentObj = message.getContentObj();

            // 结构1：InnerMsgGif
            if (contentObj instanceof InnerMsgGif) {
                return LoadPicture.getInstance().getGifUrl((InnerMsgGif) contentObj);
            }

            // 结构2：String
            if (contentObj instanceof String && !TextUtils.isEmpty((String) contentObj)) {
                return LoadPicture.getInstance().getGifUrl((String) contentObj);
            }
        }

        return "";
    }

    @Override
    protected boolean isShowContentBg() {
        // HistoryGroupMsg shows the background when pmsg is set. GroupMsg shows it when its
        // history message exists and has pmsg. HistoryP2PMsg shows it when p2pmsg is set, and
        // P2PMsg when its history has p2pmsg. Any other type always shows it.
        return message instanceof HistoryGroupMsg
                ? ((HistoryGroupMsg) message).pmsg != null
                : message instanceof GroupMsg
                ? ((GroupMsg) message).getHistoryGroupMsg() != null && ((GroupMsg) message).getHistoryGroupMsg().pmsg != null
                : message instanceof HistoryP2PMsg
                ? ((HistoryP2PMsg) message).p2pmsg != null
                : !(message instanceof P2PMsg) || ((P2PMsg) message).getHistoryP2PMsg() != null && ((P2PMsg) message).getHistoryP2PMsg().p2pmsg != null;
    }

    @Override
    protected int contentResId() {
        return R.layout.tio_msg_item_gif;
    }
}
