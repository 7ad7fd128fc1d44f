package com.lanrafen.chat.feature.session.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgRenderData;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.MsgAudioViewHolder;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.MsgCardViewHolder;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.MsgFileViewHolderV2;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.MsgGifViewHolder;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.MsgImageVideoViewHolder;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.MsgPictureViewHolder;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.MsgRedPaperViewHolder2;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.MsgTempViewHolder;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.MsgVideoViewHolder;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseViewHolder;
import com.lanrafen.chat.feature.session.common.model.SessionContainer;
import com.lanrafen.session.feature.join_group_apply_info.JoinGroupApplyInfoActivity;
import com.nortanex.androidutils.download.DownloadTaskManager;
import com.nortanex.androidutils.recyclerview.BaseFetchLoadAdapter;
import com.nortanex.httpclient.preferences.HttpCache;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgFile;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgRed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The message list of a chat screen. Each row kind has its own view holder; asking for older
 * messages happens when the first row comes into view.
 */
public abstract class MsgAdapter extends BaseFetchLoadAdapter<BaseViewHolder> {
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_TIP = 2;
    private static final int TYPE_UNKNOWN = 3;
    private static final int TYPE_IMAGE = 4;
    private static final int TYPE_IMAGE_VIDEO = 5;
    private static final int TYPE_VIDEO = 6;
    private static final int TYPE_GIF = 7;
    private static final int TYPE_FILE = 8;
    private static final int TYPE_RED_PAPER = 9;
    private static final int TYPE_JOIN_APPLY = 10;
    private static final int TYPE_AUDIO = 11;
    private static final int TYPE_CARD = 12;
    private static final int TYPE_TEMPLATE = 13;

    /** The host screen; images load through it. */
    public final Activity activity;
    private final RecyclerView recyclerView;
    private final List<TioMsg> data;
    private final SessionContainer container;
    private boolean readReceiptVisible;
    private boolean fetchMoreEnabled = true;
    private boolean fetching;

    public MsgAdapter(RecyclerView recyclerView, List<TioMsg> data, SessionContainer container) {
        this.recyclerView = recyclerView;
        this.data = data != null ? data : new ArrayList<>();
        this.container = container;
        this.activity = findActivity(recyclerView.getContext());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ------------------------ row callbacks ------------------------

    public abstract boolean onAvatarLongClick(View v, TioMsg item);

    public abstract View.OnClickListener onAvatarClick(TioMsg item);

    public abstract void onReplyClick(TioMsg item);

    public abstract void onEditClick(TioMsg item);

    // ------------------------ RecyclerView.Adapter ------------------------

    @Override
    public int getItemViewType(int position) {
        TioMsg msg = data.get(position - getHeaderLayoutCount());
        TioMsgType type = msg.getMsgType();
        if (type == null) {
            return TYPE_UNKNOWN;
        }
        switch (type) {
            case tip:
                return TYPE_TIP;
            case image:
                return TYPE_IMAGE;
            case image_video:
                return TYPE_IMAGE_VIDEO;
            case video:
            case video_list:
                return TYPE_VIDEO;
            case gif:
                return TYPE_GIF;
            case file:
                return TYPE_FILE;
            case redPaper:
                return TYPE_RED_PAPER;
            case joinGroupApply:
                return TYPE_JOIN_APPLY;
            case audio:
                return TYPE_AUDIO;
            case card:
                return TYPE_CARD;
            case template:
                return TYPE_TEMPLATE;
            case unknown:
                return TYPE_UNKNOWN;
            default:
                return TYPE_TEXT;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MsgBaseViewHolder delegate;
        switch (viewType) {
            case TYPE_TIP:
                delegate = new TipViewHolder(this);
                break;
            case TYPE_IMAGE:
                delegate = new MsgPictureViewHolder(this);
                break;
            case TYPE_IMAGE_VIDEO:
                delegate = new MsgImageVideoViewHolder(this);
                break;
            case TYPE_VIDEO:
                delegate = new MsgVideoViewHolder(this);
                break;
            case TYPE_GIF:
                delegate = new MsgGifViewHolder(this);
                break;
            case TYPE_FILE:
                delegate = new MsgFileViewHolderV2(this);
                break;
            case TYPE_RED_PAPER:
                delegate = new MsgRedPaperViewHolder2(this);
                break;
            case TYPE_AUDIO:
                delegate = new MsgAudioViewHolder(this);
                break;
            case TYPE_CARD:
                delegate = new MsgCardViewHolder(this);
                break;
            case TYPE_TEMPLATE:
                delegate = new MsgTempViewHolder(this);
                break;
            case TYPE_UNKNOWN:
                delegate = new UnknownViewHolder(this);
                break;
            case TYPE_JOIN_APPLY:
                delegate = new JoinApplyViewHolder(this);
                break;
            default:
                delegate = new TextViewHolder(this);
                break;
        }
        View view = delegate.create(parent);
        view.setTag(R.id.message_item_content, delegate);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        int index = position - getHeaderLayoutCount();
        if (index < 0 || index >= data.size()) {
            return;
        }
        MsgBaseViewHolder delegate = (MsgBaseViewHolder) holder.itemView.getTag(R.id.message_item_content);
        delegate.bind(holder, data.get(index), payloads);
        if (index == 0 && fetchMoreEnabled && !fetching && fetchMoreListener != null) {
            fetching = true;
            recyclerView.post(() -> {
                if (fetchMoreListener != null) {
                    fetchMoreListener.onFetchMoreRequested();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size();
    }

    // ------------------------ data ------------------------

    public List<TioMsg> getData() {
        return data;
    }

    public int getHeaderLayoutCount() {
        return 0;
    }

    /** Adapter position of the last message, -1 when empty. */
    public int getBottomDataPosition() {
        return data.isEmpty() ? -1 : getHeaderLayoutCount() + data.size() - 1;
    }

    /** Data index of the message with this mid, -1 when absent. */
    public int getMsgPositionByMid(long mid) {
        String id = String.valueOf(mid);
        for (int i = 0; i < data.size(); i++) {
            if (id.equals(data.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsMessageMid(long mid) {
        return getMsgPositionByMid(mid) >= 0;
    }

    public void addFrontData(List<TioMsg> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        data.addAll(0, messages);
        notifyItemRangeInserted(getHeaderLayoutCount(), messages.size());
    }

    public void appendData(List<TioMsg> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        int start = getHeaderLayoutCount() + data.size();
        data.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    public void addSingleMsg(TioMsg msg) {
        if (msg == null) {
            return;
        }
        data.add(msg);
        notifyItemInserted(getHeaderLayoutCount() + data.size() - 1);
    }

    /** A message that arrived live; it goes to the end like a sent one. */
    public void addRealtimeMsg(TioMsg msg) {
        addSingleMsg(msg);
    }

    public void clearData() {
        data.clear();
        fetchMoreEnabled = true;
        fetching = false;
        notifyDataSetChanged();
    }

    public void deleteMsgByMid(long mid) {
        int index = getMsgPositionByMid(mid);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(getHeaderLayoutCount() + index);
        }
    }

    /** Removes every message sent by these users; returns how many went. */
    public int deleteGroupMessagesBySenderUids(Set<Integer> uids) {
        if (uids == null || uids.isEmpty()) {
            return 0;
        }
        int removed = 0;
        Iterator<TioMsg> it = data.iterator();
        while (it.hasNext()) {
            TioMsg msg = it.next();
            try {
                if (msg.getUid() != null && uids.contains(Integer.parseInt(msg.getUid()))) {
                    it.remove();
                    removed++;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        if (removed > 0) {
            notifyDataSetChanged();
        }
        return removed;
    }

    /** The peer has read everything: every sent message shows as read. */
    public void readAllMsg() {
        for (TioMsg msg : data) {
            if (msg.isSendMsg()) {
                msg.setReadMsg(true);
                if (msg.getRenderData() != null) {
                    msg.getRenderData().readMsg = true;
                }
            }
        }
        notifyDataSetChanged();
    }

    /** A join-group application was dealt with: its row stops offering the action. */
    public void handleApplyMsg(long mid) {
        int index = getMsgPositionByMid(mid);
        if (index < 0) {
            return;
        }
        MsgRenderData renderData = data.get(index).getRenderData();
        if (renderData != null) {
            renderData.joinApplyValid = false;
            renderData.joinApplyStatus = 1;
        }
        notifyDataItemChanged(index);
    }

    public void setReadReceiptVisible(boolean visible) {
        if (readReceiptVisible != visible) {
            readReceiptVisible = visible;
            notifyDataSetChanged();
        }
    }

    public boolean isReadReceiptVisible() {
        return readReceiptVisible;
    }

    /** Refreshes the row of a data index. */
    public void notifyDataItemChanged(int dataIndex) {
        if (dataIndex >= 0 && dataIndex < data.size()) {
            notifyItemChanged(getHeaderLayoutCount() + dataIndex);
        }
    }

    /** Older messages arrived; more may follow. */
    public void fetchMoreComplete(List<TioMsg> messages) {
        fetching = false;
        addFrontData(messages);
    }

    /** Older messages arrived and, when end is true, there are no more. */
    public void fetchMoreEnd(List<TioMsg> messages, boolean end) {
        fetching = false;
        fetchMoreEnabled = !end;
        addFrontData(messages);
    }

    public void release() {
        fetchMoreListener = null;
    }

    /** Keeps a red packet's new state on its message and redraws the row. */
    public void updateRedPacketStatus(TioMsg msg, String status, String grabStatus) {
        Object content = msg.getContentObj();
        if (content instanceof InnerMsgRed) {
            InnerMsgRed red = (InnerMsgRed) content;
            if (status != null) {
                red.status = status;
            }
            if (grabStatus != null) {
                red.grabstatus = grabStatus;
            }
        }
        notifyDataItemChanged(data.indexOf(msg));
    }

    /** Download request of a file message, or null when it has no address. */
    public DownloadTaskManager.DownloadRequest buildFileDownloadRequest(InnerMsgFile file) {
        if (file == null || TextUtils.isEmpty(file.url) || activity == null) {
            return null;
        }
        return DownloadTaskManager.buildRequest(activity, HttpCache.getResUrl(file.url), file.filename, file.localPath);
    }

    public DownloadTaskManager.DownloadState getFileDownloadState(InnerMsgFile file) {
        DownloadTaskManager.DownloadRequest request = buildFileDownloadRequest(file);
        return request == null ? new DownloadTaskManager.DownloadState() : DownloadTaskManager.getState(request);
    }

    // ------------------------ built-in rows ------------------------

    /** Plain text (and kinds without their own row, shown by their text). */
    static class TextViewHolder extends MsgBaseViewHolder {
        private TextView tvMessage;
        private ProgressBar progressBar;
        private ImageView sivError;
        private View statusSlot;

        TextViewHolder(MsgAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int contentResId() {
            return R.layout.message_item_text;
        }

        @Override
        protected void inflateContent() {
            tvMessage = (TextView) findViewById(R.id.tv_message);
            progressBar = (ProgressBar) findViewById(R.id.progressTextBar);
            sivError = (ImageView) findViewById(R.id.sivError);
            statusSlot = findViewById(R.id.statusSlot);
        }

        @Override
        protected void bindContent(BaseViewHolder holder) {
            MsgRenderData renderData = message.getRenderData();
            String text = renderData != null && renderData.displayContent != null
                    ? renderData.displayContent : message.getContent();
            tvMessage.setText(text);
            bindSendStatusPayload(holder);
        }

        @Override
        protected void bindSendStatusPayload(BaseViewHolder holder) {
            msgImageVideoDesc(null, sivError, progressBar, (byte) 12);
            statusSlot.setVisibility(renderShowStatusSlot() ? View.VISIBLE : View.GONE);
        }
    }

    /** A centred system tip. */
    static class TipViewHolder extends MsgBaseViewHolder {
        protected TextView label;

        TipViewHolder(MsgAdapter adapter) {
            super(adapter);
        }

        @Override
        protected boolean isMiddleItem() {
            return true;
        }

        @Override
        protected int contentResId() {
            return R.layout.message_item_notification;
        }

        @Override
        protected void inflateContent() {
            label = (TextView) findViewById(R.id.message_item_notification_label);
        }

        @Override
        protected void bindContent(BaseViewHolder holder) {
            MsgRenderData renderData = message.getRenderData();
            String text = renderData != null && renderData.tipText != null ? renderData.tipText : message.getContent();
            label.setText(text);
        }
    }

    /** A join-group application: who applied and its action; a tap opens the application. */
    static class JoinApplyViewHolder extends TipViewHolder {
        JoinApplyViewHolder(MsgAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void bindContent(BaseViewHolder holder) {
            MsgRenderData renderData = message.getRenderData();
            if (renderData == null || !renderData.joinApplyValid) {
                label.setOnClickListener(null);
                super.bindContent(holder);
                return;
            }
            label.setText(renderData.joinApplyPrefixText + (renderData.joinApplyActionText == null ? "" : " " + renderData.joinApplyActionText));
            label.setOnClickListener(v -> JoinGroupApplyInfoActivity.start(v.getContext(), String.valueOf(renderData.joinApplyId)));
        }
    }

    /** A message kind this version cannot show. */
    static class UnknownViewHolder extends MsgBaseViewHolder {
        private TextView textView;

        UnknownViewHolder(MsgAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int contentResId() {
            return R.layout.message_item_unknown;
        }

        @Override
        protected void inflateContent() {
            textView = (TextView) findViewById(R.id.tvKnownMsg);
        }

        @Override
        protected void bindContent(BaseViewHolder holder) {
            MsgRenderData renderData = message.getRenderData();
            String text = renderData != null && renderData.unknownText != null ? renderData.unknownText : message.getContent();
            textView.setText(text);
        }
    }
}
