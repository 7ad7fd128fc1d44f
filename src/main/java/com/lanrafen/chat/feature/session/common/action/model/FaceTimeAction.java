package com.lanrafen.chat.feature.session.common.action.model;

import com.blankj.utilcode.util.Utils;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseCallAction;
import com.lanrafen.webrtc.webrtc.CallActivity;
import com.lanrafen.webrtc.webrtc.data.CallReq;

/**
 * 视频通话: video-calls the chat peer (call type 2, video).
 */
public class FaceTimeAction extends BaseCallAction {
    public FaceTimeAction() {
        super(R.drawable.session_action_video_call, R.string.session_action_video_call);
    }

    @Override
    public void onClick() {
        int toUid = getToUid();
        if (toUid <= 0) {
            return;
        }
        CallActivity.start(Utils.getApp(), new CallReq(toUid, 2));
    }
}
