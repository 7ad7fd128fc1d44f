package com.lanrafen.chat.feature.session.common.adapter.viewholder.viewmodel;

import com.lanrafen.chat.feature.session.common.adapter.viewholder.MsgRedPaperViewHolder2;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.PayGrabRedPacketReq;
import com.nortanex.httpclient.model.request.PayRedInfoReq;
import com.nortanex.httpclient.model.response.PayGrabRedPacketResp;
import com.nortanex.httpclient.model.response.PayRedInfoResp;

/**
 * Red packet requests of a red packet row: its state, and grabbing it.
 */
public class RedPaperViewModel2 {

    /**
     * Reads the packet's state and reports it to the row: 2 all taken, 3 expired, 4 can be
     * grabbed. open says whether the row then opens the packet.
     */
    public void getRedStatus(String rid, MsgRedPaperViewHolder2 holder, boolean open) {
        if (rid == null) {
            return;
        }
        PayRedInfoReq.getInstance(rid).get(new TioCallback<PayRedInfoResp>() {
            @Override
            public void onTioSuccess(PayRedInfoResp resp) {
                String status = resp == null || resp.getInfo() == null ? null : resp.getInfo().getStatus_newPay2payEase();
                int redStatus;
                if ("SUCCESS".equals(status)) {
                    redStatus = 2;
                } else if ("TIMEOUT".equals(status)) {
                    redStatus = 3;
                } else {
                    redStatus = 4;
                }
                holder.onRedStatusResp(redStatus, open, null, status);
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
