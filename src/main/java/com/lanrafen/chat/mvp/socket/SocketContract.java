package com.lanrafen.chat.mvp.socket;

/**
 * Result of a socket connect request through SocketPresenter.
 */
public interface SocketContract {

    interface ConnectCallback {
        void onConnectSocketResp(Presenter.ConnectResp resp, String msg);
    }

    interface Presenter {
        enum ConnectResp {
            AlreadyConnect,
            UnLogin,
            ConnectSuccess,
            ImServerNull
        }
    }
}
