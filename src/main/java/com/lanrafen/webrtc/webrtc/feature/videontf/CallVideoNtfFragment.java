package com.lanrafen.webrtc.webrtc.feature.videontf;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.webrtc.R;
import com.lanrafen.webrtc.databinding.TioCallVideoNtfFragmentBinding;
import com.lanrafen.webrtc.utils.TimeUtil;
import com.lanrafen.webrtc.webrtc.CallActivity;
import com.lanrafen.webrtc.webrtc.data.CallConst;
import com.lanrafen.webrtc.webrtc.data.RTCViewHolderImpl;
import com.lanrafen.webrtc.webrtc.feature.audioreq.mvp.AudioReqContract;
import com.lanrafen.webrtc.webrtc.feature.audioreq.mvp.AudioReqPresenter;
import com.nortanex.androidutils.page.BindingFragment;
import com.nortanex.httpclient.model.response.UserInfoResp;
import com.nortanex.webrtclib.TioWebRTC;

/**
 * 视频来电：接听 / 拒接，接通后计时，挂断
 */
public class CallVideoNtfFragment extends BindingFragment<TioCallVideoNtfFragmentBinding> implements AudioReqContract.View {
    private AudioReqPresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.tio_call_video_ntf_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvReplyAgree.setOnClickListener(v -> {
            binding.tvReplyAgree.setVisibility(View.GONE);
            TioWebRTC.getInstance().callReply((byte) 1, null);
        });
        binding.tvReplyDisagree.setOnClickListener(v -> {
            TioWebRTC.getInstance().callReply((byte) 2, null);
            closePage();
        });
        binding.tvCallingHangup.setOnClickListener(v -> closePage());
        binding.tvCallingToggleMic.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            TioWebRTC.getInstance().setLocalAudioEnable(!v.isSelected());
        });
        binding.tvCallingToggleVideo.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            TioWebRTC.getInstance().setVideoEnable(!v.isSelected());
        });
        binding.tvCallingSwitchCamera.setOnClickListener(v -> TioWebRTC.getInstance().switchCamera());

        boolean restore = ((CallActivity) requireActivity()).isRestoreSession();
        presenter = new AudioReqPresenter(this);
        presenter.initRTCViews(new RTCViewHolderImpl(binding.localVideoView, binding.remoteVideoView,
                binding.nertcLocalVideoView, binding.nertcRemoteVideoView, 2, requireActivity()), restore);
        if (!restore) {
            TioWebRTC.getInstance().setAudioDevice(CallConst.VIDEO___AUDIO_DEVICE);
        }
        presenter.reqUserInfo();
    }

    @Override
    public void showCallingView() {
        binding.rlReply.setVisibility(View.GONE);
        binding.rlCalling.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitingView() {
        binding.rlReply.setVisibility(View.VISIBLE);
        binding.rlCalling.setVisibility(View.GONE);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onCountDownTimer(long duration) {
        binding.tvCallingTimer.setText(TimeUtil.formatMS(duration));
    }

    @Override
    public void onUserInfoResp(UserInfoResp userInfo) {
        binding.tvReplyNick.setText(userInfo.nick);
        binding.ivReplyAvatar.loadAvatar(userInfo.avatar);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
