package com.lanrafen.chat.feature.main.mvp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fm.openinstall.OpenInstall;
import com.lanrafen.chat.http.VerifyDomain;
import com.lanrafen.chat.mvp.socket.SocketPresenter;
import com.nortanex.appupdate.SingleLiveData;
import com.nortanex.db.dao.CurrUserTableCrud;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.UserAuthDeviceReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.NoticesListResp;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.notice.QRCodeNoticeObserve;
import com.nortanex.httpclient.preferences.PreferencesUtils;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.model.body.wx.WxHandshakeResp;
import com.nortanex.imclient.model.body.wx.WxUserSysNtf;
import com.nortanex.androidutils.mvp.BaseModel;
import com.lanrafen.chat.util.SendData;

import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Main screen presenter: socket connect and checks, delayed start-up work (notices, default GIFs,
 * update check), channel and share reports, and the current user's info. It also hears the IM
 * client's notices (on its event bus): a refused handshake or a "not logged in" HTTP answer ends
 * the session (kickOutLiveData), a login held for this device's confirmation is shown (the QR
 * code socket notice).
 */
public class MainPresenter extends MainContract.Presenter {
    /** WxUserSysNtf code of a login from a new device waiting for this device; bizdata: its reqId */
    private static final int CODE_NEW_DEVICE_LOGIN = 4994;

    private static final long DELAY_RUNNABLE_MILLIS = 3000L;
    private static final long HANDSHAKE_CHECK_MILLIS = 30_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<NoticesListResp> noticesLivedata = new MutableLiveData<>();
    private final SingleLiveData<String> kickOutLiveData = new SingleLiveData<>();
    /** The session ends once: later "not logged in" answers of the same session change nothing. */
    private final AtomicBoolean kickedOut = new AtomicBoolean();
    private final SingleLiveData<String> startUpdateApp = new SingleLiveData<>();
    private int badgeCount;

    private final Runnable handshakeCheck = new Runnable() {
        @Override
        public void run() {
            // A logged-in user without a finished handshake gets a new connect.
            if (!TextUtils.isEmpty(PreferencesUtils.getAuthToken()) && !TioIMClient.getInstance().isHandshake()) {
                connectSocket();
            }
            handler.postDelayed(this, HANDSHAKE_CHECK_MILLIS);
        }
    };

    public MainPresenter(MainContract.View view) {
        super(new MainModel(), view, true);
        // The newest main screen takes the listener over; a detached presenter's LiveData has no observer.
        TioHttpClient.setTokenExpiredListener((code, msg) -> kickOut(msg));
    }

    @Subscribe
    public void onHandshakeResp(WxHandshakeResp resp) {
        if (!resp.login) {
            kickOut(resp.msg);
        }
    }

    private void kickOut(String msg) {
        if (!kickedOut.getAndSet(true)) {
            kickOutLiveData.postValue(msg);
        }
    }

    @Subscribe
    public void onUserSysNtf(WxUserSysNtf ntf) {
        if (ntf.code == CODE_NEW_DEVICE_LOGIN) {
            QRCodeNoticeObserve.getInstance().setSocketNotice(ntf.bizdata);
        }
    }

    public LiveData<NoticesListResp> getNoticesLivedata() {
        return noticesLivedata;
    }

    public LiveData<String> getKickOutLiveData() {
        return kickOutLiveData;
    }

    public LiveData<String> getStartUpdateApp() {
        return startUpdateApp;
    }

    public void connectSocket() {
        SocketPresenter.getInstance().connectSocket((resp, msg) -> {
        });
    }

    @Override
    public void reconnect() {
        TioIMClient.getInstance().disconnect();
        connectSocket();
    }

    @Override
    public void requestNotices() {
        getModel().requestNotices(new BaseModel.DataProxy<NoticesListResp>() {
            @Override
            public void onSuccess(NoticesListResp data) {
                noticesLivedata.postValue(data);
            }
        });
    }

    /**
     * After the main screen settles: notices, the default GIF set and the update check.
     */
    @Override
    public void excuteDelayRunnable(FragmentActivity fragmentActivity) {
        handler.postDelayed(() -> {
            if (fragmentActivity == null || fragmentActivity.isFinishing()) {
                return;
            }
            requestNotices();
            getModel().loadLocalGifsConfig();
            getModel().requestYunDefGifsConfig();
            startUpdateApp.postValue("update");
        }, DELAY_RUNNABLE_MILLIS);
    }

    public void verifyICEDomain() {
        getModel().verifyICEDomain();
    }

    public void verifySocketDomain(Activity activity) {
        String socketIpPort = HttpPreferences.getString("app.socket.ip.port", "");
        if (!TextUtils.isEmpty(socketIpPort)) {
            VerifyDomain.getInstance().verifySocketDomain(socketIpPort);
        }
    }

    public void checkHandshakePeriodically() {
        handler.removeCallbacks(handshakeCheck);
        handler.postDelayed(handshakeCheck, HANDSHAKE_CHECK_MILLIS);
    }

    /**
     * The unread count of the chat tab, kept for the launcher badge (no badge API on this host).
     */
    public void updateBadgeCount(int count) {
        badgeCount = Math.max(count, 0);
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void regChannelCode(String channelCode) {
        getModel().regChannelCode(channelCode);
    }

    public void reportOpenInstallShare(String shareFlag) {
        getModel().reportOpenInstallShare(shareFlag);
    }

    /**
     * A finished sign-up is reported to the install-attribution service.
     */
    public void reportRegister(String inviteCode) {
        OpenInstall.reportRegister();
    }

    public void requestUserInfo() {
        new UserCurrReq().setCancelTag(this).get(new TioCallback<UserCurrResp>() {
            @Override
            public void onTioSuccess(UserCurrResp resp) {
                CurrUserTableCrud.insert(resp);
                SendData.getInstance().setUserCurr(resp);
            }

            @Override
            public void onTioError(String msg) {
            }
        });
    }

    /**
     * Confirms a login on a new device (the notice's payload: the held login's reqId).
     */
    public void userAuthDevice(String result) {
        new UserAuthDeviceReq(result).setCancelTag(this).post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String s) {
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }

    @Override
    public void detachView() {
        handler.removeCallbacksAndMessages(null);
        super.detachView();
    }
}
