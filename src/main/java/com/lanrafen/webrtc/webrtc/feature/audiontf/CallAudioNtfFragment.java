package com.lanrafen.webrtc.webrtc.feature.audiontf;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.webrtc.R;
import com.lanrafen.webrtc.webrtc.feature.audioreq.CallAudioReqFragment;
import com.nortanex.webrtclib.TioWebRTC;

/**
 * 语音来电：接听 / 拒接，接通后计时，挂断
 */
public class CallAudioNtfFragment extends CallAudioReqFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_reply_agree).setOnClickListener(v -> {
            rlReply.setVisibility(View.GONE);
            TioWebRTC.getInstance().callReply((byte) 1, null);
        });
        view.findViewById(R.id.tv_reply_disagree).setOnClickListener(v -> {
            TioWebRTC.getInstance().callReply((byte) 2, null);
            closePage();
        });
    }

    /**
     * 来电：等待本端接听
     */
    @Override
    protected void startCall() {
        rlReply.setVisibility(View.VISIBLE);
    }
}
