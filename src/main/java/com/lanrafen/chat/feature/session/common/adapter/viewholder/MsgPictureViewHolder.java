/*
 * Binds a chat message row that shows one or more pictures in a MediaCollageLayout. bindContent
 * refreshes the send-status views first. It then takes the picture list from the message's render
 * data or builds it from the content object, and passes the list to the collage with a callback. A
 * tap opens the session media preview over the adapter's whole message list at the tapped index,
 * and a long press opens the image popup. The background and status-slot rules match those in
 * MsgImageVideoViewHolder.
 */
package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.MsgAdapter;
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgMediaRenderData;
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgRenderData;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseViewHolder;
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage;

import java.util.ArrayList;
import java.util.List;

public class MsgPictureViewHolder extends MsgBaseViewHolder {

    // views
    private ConstraintLayout flMsgImage;
    private MediaCollageLayout mediaCollageLayout;
    private View statusSlot;
    private ImageView sivError;
    private ProgressBar progressBar;
    private TextView tvMsgDesc;


    public MsgPictureViewHolder(MsgAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void inflateContent() {
        // flMsgImage is used only as the Context source when the preview is opened.
        flMsgImage = findViewById(R.id.flMsgImage);
        mediaCollageLayout = findViewById(R.id.mediaCollageLayout);
        statusSlot = findViewById(R.id.statusSlot);
        sivError = findViewById(R.id.sivError);
        progressBar = findViewById(R.id.progressImgBar);
        tvMsgDesc = findViewById(R.id.tvMsgDesc);
    }

    @Override
    protected void bindContent(BaseViewHolder baseViewHolder) {

        // Runs outside the try, so the status views update even when reading the pictures fails.
        bindSendStatusPayload(baseViewHolder);

        try {
            MsgRenderData renderData = getMessage().getRenderData();
            MsgMediaRenderData media = renderData != null ? renderData.mediaData : null;
            // There is no helper fallback here; a missing cached list is rebuilt from
            // getContentObj below.
            List<InnerMsgImage> cacheList = media != null && media.imageItems != null
                    ? media.imageItems
                    : null;

            // 构造图片数据：单张图片包装成列表，否则按列表处理
            Object contenObj = getMessage().getContentObj();

            if(cacheList == null){
                // A single InnerMsgImage becomes a one-element list. Anything else is cast to
                // ArrayList, so null content yields null, and any other type throws
                // ClassCastException, which the catch below logs.
                if(contenObj instanceof InnerMsgImage){
                    cacheList = new ArrayList<>();
                    cacheList.add((InnerMsgImage) contenObj);
                }else {
                    cacheList = (ArrayList<InnerMsgImage>) contenObj;
                }
            }

            // Ensures the collage always receives a non-null list, which is empty when the message
            // had no pictures.
            if(cacheList==null){
                cacheList = new ArrayList<>();
            }


            mediaCollageLayout.setPictureList(cacheList, new MsgPictureItemCallback() {
                @Override
                public void callback(int position, InnerMsgImage data) {

                    // getMessage() is read at tap time, so a recycled holder previews the message
                    // currently bound to it, at the index the collage reports.
                    MsgBaseDataHelper.getInstance().openSessionMediaPreview(
                            flMsgImage.getContext(),
                            ((MsgAdapter) getAdapter()).getData(),
                            getMessage(),
                            position
                    );
                }

                @Override
                public void callbackLongClick(View view, int position, InnerMsgImage data) {

                    // Shows the picture popup anchored to the pressed view.
                    showSessionImagePop(view,data,position);
                }
            });

        } catch (Exception e) {
            // Logged and not rethrown, so a bad content object does not abort binding of the list.
            Log.e("TAG", "MsgPictureViewHolder.bindContent()加载图片Exception: " + e.getMessage());
        }

    }

    @Override
    protected void bindSendStatusPayload(BaseViewHolder baseViewHolder) {
        msgImageVideoDesc(tvMsgDesc, sivError, progressBar, (byte) 7);
        // statusSlot is null when the layout has no such view; GONE removes it from layout
        // entirely.
        if (statusSlot != null) {
            statusSlot.setVisibility(renderShowStatusSlot() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected boolean isShowContentBg() {
        // The background shows only when a history wrapper's pmsg or p2pmsg is set; a GroupMsg or
        // P2PMsg without a history record gives false, and a message of any type not tested here
        // gives true.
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
        // Its view ids must match those looked up in inflateContent.
        return R.layout.tio_msg_item_picture;
    }
}
