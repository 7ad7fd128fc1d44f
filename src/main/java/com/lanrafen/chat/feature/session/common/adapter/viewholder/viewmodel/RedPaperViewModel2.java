package com.lanrafen.chat.feature.session.common.adapter.viewholder.viewmodel;

import com.lanrafen.chat.feature.session.common.adapter.viewholder.MsgRedPaperViewHolder2;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.PayGrabRedPacketReq;
import com.nortanex.httpclient.model.request.PayRedInfoReq;
import com.nortanex.httpclient.model.response.PayGrabRedPacketResp;
import com.nortanex.httpclient.model.response.PayRedInfoResp;
import com.nortanex.httpclient.preferences.HttpPreferences;

/**
 * Red packet requests of a red packet row: its state, and grabbing it.
 */
public class RedPaperViewModel2 {

    /**
     * Reads the packet's state and reports it to the row: 1 grabbed by the current user, 2 all
     * taken, 3 expired, 5 another member's exclusive packet, 4 can be grabbed. open says whether
     * the row then opens the packet.
     */
    public void getRedStatus(String rid, MsgRedPaperViewHolder2 holder, boolean open) {
        if (rid == null) {
            return;
        }
        PayRedInfoReq.getInstance(rid).get(new TioCallback<PayRedInfoResp>() {
            @Override
            public void onTioSuccess(PayRedInfoResp resp) {
                PayRedInfoResp.InfoBean info = resp == null ? null : resp.getInfo();
                String status = info == null ? null : info.getStatus_newPay2payEase();
                long me = HttpPreferences.getCurrUid();
                boolean grabbed = resp != null && resp.getGrablist() != null
                        && resp.getGrablist().stream().anyMatch(g -> g.uid == me);
                int redStatus;
                if (grabbed) {
                    redStatus = 1;
                } else if ("SUCCESS".equals(status)) {
                    redStatus = 2;
                } else if ("TIMEOUT".equals(status)) {
                    redStatus = 3;
                } else if (info != null && info.touid != 0 && info.touid != me) {
                    redStatus = 5;
                } else {
                    redStatus = 4;
                }
                holder.onRedStatusResp(redStatus, open, null, status, grabbed ? "1" : null);
            }

            @Override
            public void onTioError(String msg) {
                if (open) {
                    TioToast.showShort(msg);
                }
            }
        });
    }

    /** Grabs the packet; the row then reloads its state. */
    public void getGrabRedPacket(MsgRedPaperViewHolder2 holder, String serialNumber) {
        new PayGrabRedPacketReq(serialNumber).post(new TioCallback<PayGrabRedPacketResp>() {
            @Override
            public void onTioSuccess(PayGrabRedPacketResp resp) {
                holder.onGrabRedPacketResp(resp);
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }
}
