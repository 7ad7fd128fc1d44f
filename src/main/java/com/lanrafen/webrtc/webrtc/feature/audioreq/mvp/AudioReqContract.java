/*
 * Defines the model, view and presenter roles for the caller side of an audio call request. The
 * presenter gets the call request and target uid from the model using the view's activity. It
 * moves the view between waiting, in-call and closed states. It also feeds the view elapsed-time
 * updates and the peer's user info.
 */
package com.lanrafen.webrtc.webrtc.feature.audioreq.mvp;

import androidx.fragment.app.FragmentActivity;

import com.lanrafen.webrtc.webrtc.data.CallReq;
import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;
import com.nortanex.httpclient.model.response.UserInfoResp;
import com.nortanex.webrtclib.model.RTCViewHolder;

/**
 * Feature ： 主叫-音频请求
 */
public interface AudioReqContract {
    abstract class Model extends BaseModel {
        public abstract CallReq getCallReq(FragmentActivity activity);

        public abstract int getToUid(FragmentActivity activity);
        /**
         * Takes the view along with the uid; the presenter passes its own view here.
         */
        public abstract void reqUserInfo(int toImUid, View v);
    }

    interface View extends BaseView {
        FragmentActivity getActivity();

        void showCallingView();

        void showWaitingView();

        void closePage();
        /**
         * Receives the elapsed call time in milliseconds, since the presenter passes the session's
         * call duration rather than a remaining time.
         */
        void onCountDownTimer(final long duration);
        void onUserInfoResp(UserInfoResp userInfo);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter(Model model, View view, boolean isRegisterEventBus) {
            super(model, view, isRegisterEventBus);
        }

        public abstract void call();

        public abstract void initRTCViews(RTCViewHolder holder, boolean restoreSession);

        public abstract void reqUserInfo();
    }
}
