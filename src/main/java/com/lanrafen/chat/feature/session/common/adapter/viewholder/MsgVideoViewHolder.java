/*
 * Binds a video message into a chat list row, showing its videos as a grid of thumbnails next to a
 * send-status area. inflateContent caches the child views. bindContent then gathers the message's
 * video items, picks the column count and cell size from how many there are, and hands them to a
 * MsgVideoAdapter that is reused when the same row is bound again. Tapping a thumbnail opens the
 * session media preview and a long press shows a video popup, while bindSendStatusPayload
 * refreshes the progress, error and description views.
 */
package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.nortanex.audiorecord.utils.AudioFocusUtils;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频消息
 */
public class MsgVideoViewHolder extends MsgBaseViewHolder {
    // 九宫格
    private RecyclerView msgRVVideoList;

    private View statusSlot;

    private ImageView sivError;

    private ProgressBar progressVideoBar;

    private TextView tvMsgDesc;

    public MsgVideoViewHolder(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContent() {
        msgRVVideoList = findViewById(R.id.msgRVVideoList);
        statusSlot = findViewById(R.id.statusSlot);
        sivError = findViewById(R.id.sivError);
        progressVideoBar = findViewById(R.id.progressVideoBar);
        tvMsgDesc = findViewById(R.id.tvMsgDesc);
    }

    @Override
    protected int contentResId() {
        return R.layout.tio_msg_item_video;
    }

    @Override
    protected boolean isShowContentBg() {
        // The content background shows only when the history record behind the message has a
        // non-null pmsg or p2pmsg; any other message type always shows it.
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
    protected View.OnClickListener onContentClick() {
        // Clicks on the content area do nothing, because thumbnail taps are handled by the grid
        // adapter.
        return v -> {
        };
    }

    @Override
    protected void bindContent(BaseViewHolder holder) {
        if (getMessage() == null) {
            return;
        }
        MsgRenderData MsgRenderData = getMessage().getRenderData();
        MsgMediaRenderData MsgMediaRenderData = null;
        if (MsgRenderData != null) {
            MsgMediaRenderData = MsgRenderData.mediaData;
        }

        // Nothing is bound when there are neither precomputed video items nor a content object to
        // read them from.
        if ((MsgMediaRenderData == null || MsgMediaRenderData.videoItems == null) && getMessage().getContentObj() == null) {
            return;
        }

        bindSendStatusPayload(holder);

        try {
            List<InnerMsgVideo> items = null;
            // Items come first from the render data list, then from a single InnerMsgVideo wrapped
            // in a list, then from the content object cast to a list; if that cast fails, the
            // catch below only logs it.
            if (MsgMediaRenderData != null && MsgMediaRenderData.videoItems != null) {
                items = MsgMediaRenderData.videoItems;
            }
            if (items == null && getMessage().getContentObj() instanceof InnerMsgVideo) {
                items = new ArrayList<>();
                items.add((InnerMsgVideo) getMessage().getContentObj());
            } else if (items == null) {
                items = (ArrayList<InnerMsgVideo>) getMessage().getContentObj();
            }
            if (items == null) {
                items = new ArrayList<>();
            }

            // Defaults to three columns, or to the render data's count when it has one; the size
            // branches below replace this unless the render data also fixes the cell size.
            int spanCount = 3;
            if (MsgMediaRenderData != null && MsgMediaRenderData.videoSpanCount > 0) {
                spanCount = MsgMediaRenderData.videoSpanCount;
            }
            RecyclerView.Adapter adapter = msgRVVideoList.getAdapter();
            MsgVideoAdapter msgVideoAdapter;
            // The row's existing grid adapter is reused, so a new one is created only on the first
            // bind of this view.
            if (adapter != null) {
                msgVideoAdapter = (MsgVideoAdapter) adapter;
            } else {
                msgVideoAdapter = new MsgVideoAdapter();
            }


            if (MsgMediaRenderData != null && MsgMediaRenderData.videoItemWidth > 0 && MsgMediaRenderData.videoItemHeight > 0) {
                msgVideoAdapter.setWidthHeight(MsgMediaRenderData.videoItemWidth, MsgMediaRenderData.videoItemHeight);
            } else if (items != null && items.size() == 1) {
                spanCount = 1;
                msgVideoAdapter.setWidthHeight(dp160Topx(), dp160Topx());
            } else if (items != null && (items.size() == 2 || items.size() == 4)) {
                spanCount = 2;
                msgVideoAdapter.setWidthHeight(dp108Topx(), dp144Topx());
            } else {
                spanCount = 3;
                msgVideoAdapter.setWidthHeight(dp72Topx(), dp96Topx());
            }

            // A new layout manager is set on every bind because the column count can differ
            // between messages that reuse this row.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(msgRVVideoList.getContext(), spanCount);
            msgRVVideoList.setLayoutManager(layoutManager);
            // setAdapter runs only for a newly created adapter, so rebinding a row does not attach
            // the adapter again.
            if (adapter != msgVideoAdapter) {
                msgRVVideoList.setAdapter(msgVideoAdapter);
            }
            msgVideoAdapter.setNewData(items);
            // The callback is replaced on every bind, so presses act on the message that is bound
            // now and not an earlier one.
            msgVideoAdapter.setCallback(new MsgVideoAdapter.MsgVideoItemCallback() {
                @Override
                public void callback(int position, InnerMsgVideo item) {
                    if (item != null) {
                        //关闭声音
                        AudioFocusUtils.getInstance().abandonAudioFocus();
                        MsgBaseDataHelper.getInstance().openSessionMediaPreview(msgRVVideoList.getContext(), ((MsgAdapter) getAdapter()).getData(), getMessage(), position);
                    }
                }

                @Override
                public void callbackLongClick(View itemView, int position, InnerMsgVideo item) {
                    showSessionVideoPop(itemView, item);
                }
            });
        } catch (Exception e) {
            Log.e("TAG", "MsgVideoViewHolder.bindContent()加载图片Exception: " + e.getMessage());
        }

    }

    @Override
    protected void bindSendStatusPayload(BaseViewHolder helper) {
        /** 消息发送状态 */
        msgImageVideoDesc(tvMsgDesc, sivError, progressVideoBar, (byte) 9);

        // statusSlot is null-checked because findViewById may have found no such view; when
        // present, its visibility follows renderShowStatusSlot.
        if (statusSlot != null) {
            statusSlot.setVisibility(renderShowStatusSlot() ? View.VISIBLE : View.GONE);
        }
    }


}
