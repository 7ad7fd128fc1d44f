package com.lanrafen.chat.feature.session.common.adapter.viewholder.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.MsgAdapter;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgRenderData;
import com.lanrafen.chat.feature.session.common.adapter.msg.MsgReplyRenderData;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.event.ReplyAnchorJumpEvent;
import com.lanrafen.chat.util.SendData;
import com.lanrafen.chat.widget.dialog.tio.SessionMsgPopView;
import com.lanrafen.chat.widget.dialog.tio.XpopUtils;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.preferences.HttpCache;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgFile;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgVideo;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One message row: the common frame (time, avatar, name, reply quote, read receipt, send state)
 * around a content view that each subclass inflates and binds.
 */
public abstract class MsgBaseViewHolder {
    /** Payload that refreshes only the send state of a row. */
    public static final String PAYLOAD_SEND_STATUS = "payload_send_status";
    /** Rows further apart than this show the time above them. */
    private static final long TIME_GAP_MS = 5 * 60 * 1000L;

    protected final MsgAdapter adapter;
    protected Context context;
    protected View view;
    protected FrameLayout contentContainer;
    protected BaseViewHolder holder;
    protected TioMsg message;

    private TextView timeView;
    private TioGlideImageView portraitLeft;
    private TioGlideImageView portraitRight;
    private TextView nameLeft;
    private LinearLayout contentLayout;
    private View replyLayout;
    private View replyLeftCard;
    private TextView replyLeftText;
    private ImageView replyLeftImage;
    private ImageView replyLeftVideoFlag;
    private TextView receiptRight;

    public MsgBaseViewHolder(MsgAdapter adapter) {
        this.adapter = adapter;
    }

    // ------------------------ subclass hooks ------------------------

    protected abstract int contentResId();

    protected abstract void inflateContent();

    protected abstract void bindContent(BaseViewHolder holder);

    /** Refreshes only the send state; by default the whole content is bound again. */
    protected void bindSendStatusPayload(BaseViewHolder holder) {
        bindContent(holder);
    }

    protected boolean isShowContentBg() {
        return true;
    }

    protected View.OnClickListener onContentClick() {
        return null;
    }

    /** Tips and other centred rows have no avatar, name or bubble. */
    protected boolean isMiddleItem() {
        return false;
    }

    /** Text offered by the long-press menu's copy entry. */
    protected String copyText() {
        MsgRenderData renderData = message.getRenderData();
        if (renderData != null && renderData.rawContent != null) {
            return renderData.rawContent;
        }
        return message.getContent();
    }

    // ------------------------ creation and binding ------------------------

    /** Inflates the row and its content view. */
    public View create(ViewGroup parent) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (isMiddleItem()) {
            view = inflater.inflate(contentResId(), parent, false);
            contentContainer = null;
        } else {
            view = inflater.inflate(R.layout.message_item3, parent, false);
            timeView = view.findViewById(R.id.message_item_time);
            portraitLeft = view.findViewById(R.id.message_item_portrait_left);
            portraitRight = view.findViewById(R.id.message_item_portrait_right);
            nameLeft = view.findViewById(R.id.message_item_nickname_left);
            contentLayout = view.findViewById(R.id.llayout_content);
            contentContainer = view.findViewById(R.id.message_item_content);
            replyLayout = view.findViewById(R.id.rlReply);
            replyLeftCard = view.findViewById(R.id.layout_left_reply_card);
            replyLeftText = view.findViewById(R.id.tv_left_reply);
            replyLeftImage = view.findViewById(R.id.siv_left_reply);
            replyLeftVideoFlag = view.findViewById(R.id.siv_left_reply_video_flag);
            receiptRight = view.findViewById(R.id.tv_receipt_right);
            inflater.inflate(contentResId(), contentContainer, true);
        }
        inflateContent();
        return view;
    }

    public void bind(BaseViewHolder holder, TioMsg msg, List<Object> payloads) {
        this.holder = holder;
        this.message = msg;
        if (payloads != null && payloads.contains(PAYLOAD_SEND_STATUS)) {
            bindSendStatusPayload(holder);
            return;
        }
        if (!isMiddleItem()) {
            bindFrame();
        }
        bindContent(holder);
    }

    private void bindFrame() {
        boolean send = message.isSendMsg();
        // time
        Long time = message.getTime();
        int position = adapter.getData().indexOf(message);
        Long previous = position > 0 ? adapter.getData().get(position - 1).getTime() : null;
        boolean showTime = time != null && (previous == null || time - previous > TIME_GAP_MS);
        timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) {
            timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));
        }
        // avatar
        TioGlideImageView portrait = send ? portraitRight : portraitLeft;
        portraitLeft.setVisibility(send ? View.INVISIBLE : View.VISIBLE);
        portraitRight.setVisibility(send ? View.VISIBLE : View.INVISIBLE);
        portrait.loadAvatar(message.getAvatar(), R.mipmap.ic_feixin);
        portrait.setOnClickListener(adapter.onAvatarClick(message));
        portrait.setOnLongClickListener(v -> adapter.onAvatarLongClick(v, message));
        // name
        boolean showName = !send && message.isShowName();
        nameLeft.setVisibility(showName ? View.VISIBLE : View.GONE);
        nameLeft.setText(showName ? message.getName() : null);
        // side
        contentLayout.setGravity(send ? android.view.Gravity.END : android.view.Gravity.START);
        // bubble
        if (isShowContentBg()) {
            contentContainer.setBackgroundResource(send ? R.drawable.msg_bubble_right : R.drawable.msg_bubble_left);
        } else {
            contentContainer.setBackground(null);
        }
        contentContainer.setOnClickListener(onContentClick());
        contentContainer.setOnLongClickListener(v -> {
            showSessionMsgPop(v);
            return true;
        });
        bindReply();
        bindReceipt(send);
    }

    private void bindReply() {
        MsgRenderData renderData = message.getRenderData();
        MsgReplyRenderData reply = renderData == null ? null : renderData.replyData;
        if (reply == null || !reply.visible) {
            replyLayout.setVisibility(View.GONE);
            return;
        }
        replyLayout.setVisibility(View.VISIBLE);
        replyLeftCard.setVisibility(View.VISIBLE);
        String name = reply.name == null ? "" : reply.name + ": ";
        replyLeftText.setText(name + (reply.desc == null ? "" : reply.desc));
        if (reply.showImage && reply.imageResId != 0) {
            replyLeftImage.setVisibility(View.VISIBLE);
            replyLeftImage.setImageResource(reply.imageResId);
        } else if (reply.showImage && !TextUtils.isEmpty(reply.imageUrl)) {
            replyLeftImage.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context).load(reply.imageUrl).into(replyLeftImage);
        } else {
            replyLeftImage.setVisibility(View.GONE);
        }
        replyLeftVideoFlag.setVisibility(reply.showVideoFlag ? View.VISIBLE : View.GONE);
        replyLayout.setOnClickListener(v -> {
            if (reply.targetMid != null) {
                EventBus.getDefault().post(new ReplyAnchorJumpEvent(
                        reply.chatLinkId != null ? reply.chatLinkId : message.getChatLinkId(), reply.targetMid));
            }
        });
    }

    private void bindReceipt(boolean send) {
        boolean show = send && adapter.isReadReceiptVisible() && message.isP2PMsg()
                && message.getMsgType() != TioMsgType.tip && message.getProgressFlag() == 0;
        receiptRight.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            receiptRight.setText(Boolean.TRUE.equals(message.getReadMsg()) ? R.string.msg_receipt_read : R.string.msg_receipt_unread);
        }
    }

    // ------------------------ helpers for subclasses ------------------------

    public TioMsg getMessage() {
        return message;
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return context;
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public int getLayoutPosition() {
        return holder == null ? -1 : holder.getLayoutPosition();
    }

    /** Whether the small status slot beside the content is shown. */
    protected boolean renderShowStatusSlot() {
        MsgRenderData renderData = message.getRenderData();
        return renderData != null && renderData.showStatusSlot;
    }

    /**
     * Shows the caption and the send state of a media/file row. A failed row asks for a resend
     * of the given kind when its error mark is tapped.
     */
    protected void msgImageVideoDesc(TextView tvMsgDesc, ImageView sivError, ProgressBar progressBar, byte resendType) {
        MsgRenderData renderData = message.getRenderData();
        String cap = renderData != null && renderData.cap != null ? renderData.cap : message.cap;
        if (tvMsgDesc != null) {
            tvMsgDesc.setVisibility(TextUtils.isEmpty(cap) ? View.GONE : View.VISIBLE);
            tvMsgDesc.setText(cap);
        }
        int flag = message.getProgressFlag();
        if (progressBar != null) {
            progressBar.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        }
        if (sivError != null) {
            sivError.setVisibility(flag == 2 ? View.VISIBLE : View.GONE);
            sivError.setOnClickListener(flag == 2 ? v -> {
                message.setProgressFlag(1);
                SendData.getInstance().setReSend(message.getCmid(), resendType);
                adapter.notifyDataItemChanged(adapter.getData().indexOf(message));
            } : null);
        }
    }

    protected void showSessionMsgPop(View anchor) {
        SessionMsgPopView popView = new SessionMsgPopView(context);
        popView.setInitData(message, copyText(), new SessionMsgPopView.ReplyClickListener() {
            @Override
            public void onReplyClick(TioMsg msg) {
                adapter.onReplyClick(msg);
            }

            @Override
            public void onEditClick(TioMsg msg) {
                adapter.onEditClick(msg);
            }
        });
        XpopUtils.showPopup(context, popView);
    }

    protected void showSessionImagePop(View anchor, InnerMsgImage image, int position) {
        SessionMsgPopView popView = new SessionMsgPopView(context);
        if (image != null) {
            popView.setAddEmoGifData(HttpCache.getResUrl(image.url), image.width, image.height, position);
        }
        popView.setInitData(message, copyText(), replyListener());
        XpopUtils.showPopup(context, popView);
    }

    protected void showSessionImageVideoPop(View anchor, InnerMsgImageVideo item, int position) {
        SessionMsgPopView popView = new SessionMsgPopView(context);
        popView.setInitData(message, copyText(), replyListener());
        XpopUtils.showPopup(context, popView);
    }

    protected void showSessionVideoPop(View anchor, InnerMsgVideo video) {
        SessionMsgPopView popView = new SessionMsgPopView(context);
        popView.setInitData(message, copyText(), replyListener());
        XpopUtils.showPopup(context, popView);
    }

    protected void showSessionFilePop(View anchor, InnerMsgFile file) {
        SessionMsgPopView popView = new SessionMsgPopView(context);
        popView.setInitData(message, file == null ? copyText() : file.filename, replyListener());
        XpopUtils.showPopup(context, popView);
    }

    private SessionMsgPopView.ReplyClickListener replyListener() {
        return new SessionMsgPopView.ReplyClickListener() {
            @Override
            public void onReplyClick(TioMsg msg) {
                adapter.onReplyClick(msg);
            }

            @Override
            public void onEditClick(TioMsg msg) {
                adapter.onEditClick(msg);
            }
        };
    }

    protected int dp72Topx() {
        return SizeUtils.dp2px(72);
    }

    protected int dp96Topx() {
        return SizeUtils.dp2px(96);
    }

    protected int dp108Topx() {
        return SizeUtils.dp2px(108);
    }

    protected int dp144Topx() {
        return SizeUtils.dp2px(144);
    }

    protected int dp160Topx() {
        return SizeUtils.dp2px(160);
    }
}
