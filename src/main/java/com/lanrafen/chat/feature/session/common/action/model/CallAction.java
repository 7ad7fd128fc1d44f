package com.lanrafen.chat.feature.session.common.action.model;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseCallAction;
import com.lanrafen.webrtc.webrtc.CallActivity;
import com.lanrafen.webrtc.webrtc.data.CallReq;
import com.blankj.utilcode.util.Utils;

/**
 * 语音通话: calls the chat peer (call type 1, audio).
 */
public class CallAction extends BaseCallAction {
    public CallAction() {
        super(R.drawable.session_action_audio_call, R.string.session_action_audio_call);
    }

    @Override
    public void onClick() {
        int toUid = getToUid();
        if (toUid <= 0) {
            return;
        }
        CallActivity.start(Utils.getApp(), new CallReq(toUid, 1));
    }
}
