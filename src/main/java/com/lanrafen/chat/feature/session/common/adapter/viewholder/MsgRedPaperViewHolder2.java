/*
 * Renders a red-packet chat bubble and handles opening it. Each bind reads the message's
 * InnerMsgRed into msgRed and styles the bubble from its local status fields. A tap asks
 * RedPaperViewModel2 for the current status, handing it this holder. The onRedStatusResp overloads
 * then write any new status back through the adapter, restyle the bubble and, when the request
 * came from a tap, open the detail page or a wallet dialog. Grabbing from that dialog ends in
 * onGrabRedPacketResp. Every method reads msgRed, so bindContent must run first.
 */
package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.MsgAdapter;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseViewHolder;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.viewmodel.RedPaperViewModel2;
import com.lanrafen.commonwallet.TioWallet;
import com.lanrafen.commonwallet.iDialogType;
import com.lanrafen.commonwallet.iRedPaperDialog;
import com.lanrafen.commonwallet.iRedPaperVo;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.httpclient.model.response.PayGrabRedPacketResp;
import com.nortanex.httpclient.preferences.HttpCache;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgRed;

public class MsgRedPaperViewHolder2 extends MsgBaseViewHolder {

    private ConstraintLayout cl_container;
    private TextView tv_title, tv_subtitle;
    private TextView tv_remark, tv_remark2;

    /**
     * One view model per holder; each request passes this holder, and the callbacks read msgRed
     * when they run, not when the request was made.
     */
    private final RedPaperViewModel2 viewModel = new RedPaperViewModel2();
    /**
     * Set only when a grab dialog is shown, so that onGrabRedPacketResp can dismiss it.
     */
    private iRedPaperDialog redPaperDialog;
    private InnerMsgRed msgRed;


    public MsgRedPaperViewHolder2(MsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int contentResId() {
        // The layout comes from the wallet module, so it must contain every id that inflateContent
        // looks up.
        return TioWallet.getWallet().getLayoutId_redPaperMsg();
    }

    @Override
    protected void inflateContent() {
        cl_container = findViewById(R.id.cl_container);
        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);
        tv_remark = findViewById(R.id.tv_remark);
        tv_remark2 = findViewById(R.id.tv_remark2);
    }

    @Override
    protected void bindContent(BaseViewHolder helper) {
        // Assigned even when the content is null, so later callbacks on this holder see null and
        // stop early instead of acting on an older message.
        msgRed = (InnerMsgRed) getMessage().getContentObj();
        if (msgRed == null) {
            return;
        }

        // The flag is cleared before the request so that rebinding the same message does not query
        // again; openedRed only refreshes and never opens a dialog.
        if (msgRed.needRefresh) {
            msgRed.needRefresh = false;
            openedRed(msgRed.rid);
        }
        // Styles the bubble at once from local data; a later status response may restyle it.
        initUI();
    }

    private void initUI() {
        tv_title.setText(StringUtils.null2Length0(msgRed.text));
        bindRedRemark();
        String getRedStatus = msgRed.getStatus_newPay2payEase();
        Log.e("TAG", "红包领取状态 1111 getRedStatus=====" + getRedStatus);
        // A grab by this user wins over the packet status, so grabstatus "1" with status "TIMEOUT"
        // shows state 1. Any status other than SUCCESS or TIMEOUT, null included, falls through to
        // state 4, the same as SEND.
        if (isGrabbedByMe()) {
            setRedStatus(1);
        } else if ("SUCCESS".equals(getRedStatus)) {
            setRedStatus(2);
        } else if ("TIMEOUT".equals(getRedStatus)) {
            setRedStatus(3);
        } else if ("SEND".equals(getRedStatus)) {
            setRedStatus(4);
        } else {
            setRedStatus(4);
        }
    }

    private void bindRedRemark() {
        if (tv_remark == null || tv_remark2 == null || msgRed == null) {
            return;
        }

        // An exclusive packet shows recipient text in tv_remark2 and clears tv_remark, so a
        // recycled view shows no leftover text.
        if (isExclusiveRedPacket()) {
            String toNick = StringUtils.null2Length0(msgRed.toNick);
            if (TextUtils.isEmpty(toNick)) {
                tv_remark2.setText(R.string.j1174);
            } else {
                tv_remark2.setText(getContext().getString(R.string.j1173, toNick));
            }
            tv_remark.setText("");
        } else {
            tv_remark2.setText(R.string.app_name);
            tv_remark.setText(R.string.x211);
        }
    }

    /**
     * 是否是专属红包
     */
    private boolean isExclusiveRedPacket() {
        if (msgRed == null) {
            return false;
        }

        String toUid = msgRed.toUid;

        // Empty, "0" and "null" in any case all mean no recipient; "NULL" gives false, "1024"
        // gives true.
        return !TextUtils.isEmpty(toUid) &&
                !"0".equals(toUid) &&
                !"null".equalsIgnoreCase(toUid);
    }

    /**
     * 当前用户是否抢到红包
     */
    private boolean isGrabbedByMe() {
        if (msgRed == null) {
            return false;
        }

        String grabStatus = msgRed.grabstatus;
        // "1" is matched exactly and "SUCCESS" in any case; null gives false.
        return "1".equals(grabStatus) ||
                "SUCCESS".equalsIgnoreCase(grabStatus);
    }

    /**
     * 更新红包领取状态
     *
     * @param redStatus 状态（1-已领取 2-已领完 3-已过期 4-可领取）
     */
    private void setRedStatus(int redStatus) {
        Log.e("TAG", "红包领取状态 2222 getRedStatus=====" + redStatus);
        // States 1–3 select the container and show a subtitle, and state 4 clears both, so every
        // state sets both views. Any other value, such as 5, leaves the bubble unchanged.
        if (redStatus == 1) {
            cl_container.setSelected(true);
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText(R.string.j1070);
        } else if (redStatus == 2) {
            cl_container.setSelected(true);
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText(R.string.j1072);
        } else if (redStatus == 3) {
            cl_container.setSelected(true);
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText(R.string.j1066);
        } else if (redStatus == 4) {
            cl_container.setSelected(false);
            tv_subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected View.OnClickListener onContentClick() {
        return view -> {
            // Drops repeated taps before a request is sent.
            if (!ClickUtils.isViewSingleClick(view))
                return;
            if (msgRed == null)
                return;
            //获取红包状态
            viewModel.getRedStatus(msgRed.rid, this, true);
        };
    }

    /**
     * 获取红包状态，并刷新
     */
    public void openedRed(String rid) {
        // false only refreshes the bubble and opens no dialog.
        viewModel.getRedStatus(rid, this, false);
    }

    /**
     * 获取红包状态成功
     *
     * @param redStatus  红包领取状态
     * @param isOpenRedP 是否打开红包
     */
    public void onRedStatusResp(int redStatus, boolean isOpenRedP) {
        // The shorter overloads fill the missing arguments with null. With both statuses null,
        // updateLocalRedStatus writes nothing.
        onRedStatusResp(redStatus, isOpenRedP, null, null);
    }

    /**
     * 获取红包状态成功
     *
     * @param redStatus   红包领取状态
     * @param isOpenRedP  是否打开红包
     * @param rock_toNick 接收专属红包的用户昵称
     */
    public void onRedStatusResp(int redStatus, boolean isOpenRedP, String rock_toNick) {
        onRedStatusResp(redStatus, isOpenRedP, rock_toNick, null, null);
    }

    /**
     * 获取红包状态成功
     *
     * @param redStatus     红包领取状态
     * @param isOpenRedP    是否打开红包
     * @param rock_toNick   接收专属红包的用户昵称
     * @param new_getStatus 最新红包领取状态：用于刷新UI
     */
    public void onRedStatusResp(int redStatus, boolean isOpenRedP, String rock_toNick, String new_getStatus) {
        onRedStatusResp(redStatus, isOpenRedP, rock_toNick, new_getStatus, null);
    }

    /**
     * 获取红包状态成功
     *
     * @param redStatus      红包领取状态
     * @param isOpenRedP     是否打开红包
     * @param rock_toNick    接收专属红包的用户昵称
     * @param new_getStatus  最新红包领取状态，用于刷新UI
     * @param new_grabStatus 最新红包抢够状态，用于刷新UI
     */
    public void onRedStatusResp(int redStatus, boolean isOpenRedP, String rock_toNick, String new_getStatus, String new_grabStatus) {
        // 刷新UI
        updateLocalRedStatus(new_getStatus, new_grabStatus);

        // Maps 1–4 one to one onto the bubble style; 5 keeps the current style but is still routed
        // below.
        if (redStatus == 1) {
            setRedStatus(1);
        } else if (redStatus == 2) {
            setRedStatus(2);
        } else if (redStatus == 3) {
            setRedStatus(3);
        } else if (redStatus == 4) {
            setRedStatus(4);
        }

        // 不是打开红包操作不会走下面逻辑
        if (!isOpenRedP) {
            return;
        }

        // Styling has already run; only opening needs msgRed.
        if (msgRed == null) {
            return;
        }

        // Gathers the sender's resolved avatar URL, name, packet text, whether this user sent it,
        // rid and the recipient tip. The branches below pass on the view object's serialNumber.
        iRedPaperVo redPaperVo = new iRedPaperVo(
                HttpCache.getResUrl(getMessage().getAvatar()),
                getMessage().getName(),
                msgRed.text,
                getMessage().isSendMsg(),
                msgRed.rid,
                getExclusiveTip(rock_toNick));

        // 1 opens details, 2 shows the NONE dialog, 3 shows details to the sender and the OVERDUE
        // dialog to others, and 5 shows the EXCLUSIVE dialog.
        if (redStatus == 1) { // 已领取
            TioWallet.getWallet().PaperDetailActivity_start(getContext(), redPaperVo.serialNumber);
        } else if (redStatus == 2) { // 已领完
            TioWallet.getWallet().OpenRedPaperDialog_show(getContext(), iDialogType.NONE, redPaperVo);
        } else if (redStatus == 3) { // 已过期
            if (getMessage().isSendMsg()) {
                TioWallet.getWallet().PaperDetailActivity_start(getContext(), redPaperVo.serialNumber);
            } else {
                TioWallet.getWallet().OpenRedPaperDialog_show(getContext(), iDialogType.OVERDUE, redPaperVo);
            }
        } else if (redStatus == 4) { // 可领取
            // 拆开红包
            boolean openRedPaper = getMessage().isSendMsg() && getMessage().isP2PMsg();
            // The sender of a one-to-one packet is sent to details; a sender in a group still gets
            // the grab dialog.
            if (openRedPaper) {
                TioWallet.getWallet().PaperDetailActivity_start(getContext(), redPaperVo.serialNumber);
            } else {
                redPaperDialog = TioWallet.getWallet().RedPaperDialog_new(getContext(), redPaperVo);
                // Confirming in the dialog starts the grab request; its result comes back through
                // onGrabRedPacketResp.
                redPaperDialog.setOnRedPaperListener(() ->
                        viewModel.getGrabRedPacket(this, redPaperVo.serialNumber));
                redPaperDialog.show();
            }
        } else if (redStatus == 5) { // 别人的专属红包
            TioWallet.getWallet().OpenRedPaperDialog_show(getContext(), iDialogType.EXCLUSIVE, redPaperVo);
        }
    }

    /**
     * 更新本地红包状态
     */
    private void updateLocalRedStatus(String getStatus, String grabStatus) {
        if (msgRed == null) {
            return;
        }

        // Writes to the adapter only if at least one new value arrived, e.g. the three-argument
        // overload passes both as null, so nothing is stored.
        if (getStatus != null || grabStatus != null) {
            getAdapter().updateRedPacketStatus(getMessage(), getStatus, grabStatus);
        }
    }

    private String getExclusiveTip(String rock_toNick) {
        // Prefers the nickname from the response and falls back to msgRed.toNick. If both are
        // empty it uses j1174, otherwise j1175 formatted with the name.
        String toNick = StringUtils.null2Length0(rock_toNick);
        if (TextUtils.isEmpty(toNick)) {
            if (msgRed != null) {
                toNick = StringUtils.null2Length0(msgRed.toNick);
            }
        }
        if (TextUtils.isEmpty(toNick)) {
            return getContext().getString(R.string.j1174);
        } else {
            return getContext().getString(R.string.j1175, toNick);
        }
    }

    /**
     * 领取红包成功
     *
     * @param resp 领取红包响应
     */
    public void onGrabRedPacketResp(PayGrabRedPacketResp resp) {
        Log.e("TAG", "onGrabRedPacketResp222=====" + new Gson().toJson(resp));
        // Dismissed before the msgRed check, so the dialog closes even if the holder no longer has
        // a packet.
        if (redPaperDialog != null) {
            redPaperDialog.dismiss();
        }

        if (msgRed == null) {
            return;
        }

        // Opens details for the grabbed packet, then queries again without opening so the bubble
        // shows the new status.
        TioWallet.getWallet().PaperDetailActivity_start(getContext(), msgRed.rid);
        viewModel.getRedStatus(msgRed.rid, this, false);
    }
}
