package com.lanrafen.webrtc.webrtc.feature.audioreq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.webrtc.R;
import com.lanrafen.webrtc.utils.TimeUtil;
import com.lanrafen.webrtc.webrtc.CallActivity;
import com.lanrafen.webrtc.webrtc.data.RTCViewHolderImpl;
import com.lanrafen.webrtc.webrtc.feature.audioreq.mvp.AudioReqContract;
import com.lanrafen.webrtc.webrtc.feature.audioreq.mvp.AudioReqPresenter;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.model.response.UserInfoResp;

/**
 * 语音去电：等待接听，接通后计时，挂断
 */
public class CallAudioReqFragment extends TioFragment implements AudioReqContract.View {
    protected AudioReqPresenter presenter;
    protected View rlReply;
    private TioGlideImageView ivAvatar;
    private TextView tvNick;
    private TextView tvTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tio_call_audio_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivAvatar = view.findViewById(R.id.iv_call_avatar);
        tvNick = view.findViewById(R.id.tv_call_nick);
        tvTimer = view.findViewById(R.id.tv_calling_timer);
        rlReply = view.findViewById(R.id.rl_reply);
        view.findViewById(R.id.tv_calling_hangup).setOnClickListener(v -> closePage());

        boolean restore = ((CallActivity) requireActivity()).isRestoreSession();
        presenter = new AudioReqPresenter(this);
        presenter.initRTCViews(new RTCViewHolderImpl(null, null, 1, requireActivity()), restore);
        if (!restore) {
            startCall();
        }
        presenter.reqUserInfo();
    }

    /**
     * 去电：发出呼叫
     */
    protected void startCall() {
        presenter.call();
    }

    @Override
    public void showCallingView() {
        rlReply.setVisibility(View.GONE);
    }

    @Override
    public void showWaitingView() {
        tvTimer.setText(com.lanrafen.languagelib.R.string.j1665);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onCountDownTimer(long duration) {
        tvTimer.setText(TimeUtil.formatMS(duration));
    }

    @Override
    public void onUserInfoResp(UserInfoResp userInfo) {
        tvNick.setText(userInfo.nick);
        ivAvatar.loadAvatar(userInfo.avatar);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
