/*
 * Binds a chat message row whose content is a collage of images and videos. bindContent first
 * refreshes the send-status views. It then takes the media list from the message's cached render
 * data, or rebuilds it through MsgBaseDataHelper, and hands it to MediaCollageLayout together with
 * a callback. A tap on any image or video opens the session media preview over the adapter's whole
 * message list, and a long press opens the image/video popup. isShowContentBg picks the bubble
 * background according to whether the message carries a history record.
 */
package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.MsgAdapter;
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgMediaRenderData;
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgRenderData;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseViewHolder;
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo;

import java.util.List;

/**
 * 消息类型，图片视频
 */
public class MsgImageVideoViewHolder extends MsgBaseViewHolder {
    // views

    private MediaCollageLayout mediaCollageLayout;
    /**
     * May be absent from the layout, in which case findViewById returns null, so
     * bindSendStatusPayload checks it before use.
     */
    private View statusSlot;
    private ImageView sivError;
    private ProgressBar progressVideoBar;
    private TextView tvMsgDesc;


    public MsgImageVideoViewHolder(MsgAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void inflateContent() {
        // Looks up views in the layout returned by contentResId, so each id here must exist in
        // tio_msg_item_image_video or the field stays null.
        mediaCollageLayout = findViewById(R.id.mediaCollageLayout);
        statusSlot = findViewById(R.id.statusSlot);
        sivError = findViewById(R.id.sivError);
        progressVideoBar = findViewById(R.id.progressVideoBar);
        tvMsgDesc = findViewById(R.id.tvMsgDesc);
    }


    @Override
    protected void bindContent(BaseViewHolder baseViewHolder) {


        // Status views are refreshed before and outside the try, so they stay current even when
        // building the collage throws.
        bindSendStatusPayload(baseViewHolder);

        try {
            TioMsg msg = getMessage();
            MsgRenderData renderData = msg.getRenderData();
            MsgMediaRenderData media = renderData != null ? renderData.mediaData : null;
            // Prefers the list cached in the render data; the list is rebuilt from the message
            // itself only when the render data, its media data or its imageVideoItems is null.
            List<InnerMsgImageVideo> cacheList = media != null && media.imageVideoItems != null
                    ? media.imageVideoItems
                    : MsgBaseDataHelper.getInstance().getImageVideoList(msg);
            mediaCollageLayout.setMediaList(cacheList, new MsgImageVideoAdapter.MsgVideoItemCallback() {
                @Override
                public void callbackVideo(int position, List<InnerMsgImageVideo> videos, InnerMsgImageVideo data) {

                    MsgAdapter msgAdapter = (MsgAdapter) getAdapter();
                    // Image and video taps take the same path; getMessage() is read at tap time,
                    // so a recycled holder previews the message currently bound to it, with
                    // position being the tapped item's index.
                    MsgBaseDataHelper.getInstance().openSessionMediaPreview(
                            mediaCollageLayout.getContext(),
                            msgAdapter.getData(),
                            getMessage(),
                            position
                    );
                }

                @Override
                public void callbackImage(int position, List<InnerMsgImageVideo> medias, InnerMsgImageVideo data) {

                    MsgAdapter msgAdapter = (MsgAdapter) getAdapter();
                    MsgBaseDataHelper.getInstance().openSessionMediaPreview(
                            mediaCollageLayout.getContext(),
                            msgAdapter.getData(),
                            getMessage(),
                            position
                    );

                }

                @Override
                public void callbackLongClick(View view, int position, InnerMsgImageVideo data) {

                    showSessionImageVideoPop(view,data,position);
                }
            });

        } catch (Exception e) {
            // The exception is logged and not rethrown, so one message whose media can't be read
            // does not abort the adapter's binding.
            Log.e("TAG", "MsgImageVideoViewHolder.bindContent()加载图片Exception: " + e.getMessage());
        }


    }


    @Override
    protected void bindSendStatusPayload(BaseViewHolder baseViewHolder) {
        msgImageVideoDesc(tvMsgDesc, sivError, progressVideoBar, (byte) 15);
        if (statusSlot != null) {
            // GONE rather than INVISIBLE, so a hidden slot takes no layout space.
            statusSlot.setVisibility(renderShowStatusSlot() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View.OnClickListener onContentClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    @Override
    protected boolean isShowContentBg() {

        // The background shows only for history-backed messages whose nested pmsg or p2pmsg is
        // set. For example, a GroupMsg whose getHistoryGroupMsg() is null gives false, and a
        // message of any type not tested here gives true.
        if (message instanceof HistoryGroupMsg) {
            return ((HistoryGroupMsg) message).pmsg != null;
        } else if (message instanceof GroupMsg) {
            return ((GroupMsg) message).getHistoryGroupMsg() != null && ((GroupMsg) message).getHistoryGroupMsg().pmsg != null;
        } else if (message instanceof HistoryP2PMsg) {
            return ((HistoryP2PMsg) message).p2pmsg != null;
        } else if (message instanceof P2PMsg) {
            return ((P2PMsg) message).getHistoryP2PMsg() != null && ((P2PMsg) message).getHistoryP2PMsg().p2pmsg != null;
        }
        return true;
    }

    @Override
    protected int contentResId() {
        // Layout inflated for the content area; its view ids must match those looked up in
        // inflateContent.
        return R.layout.tio_msg_item_image_video;
    }


}
