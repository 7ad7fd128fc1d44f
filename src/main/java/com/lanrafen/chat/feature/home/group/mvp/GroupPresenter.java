/*
 * Fetches the group list and publishes it through two single-event LiveData fields that a view
 * observes: one carrying the groups, one signalling that a refresh ended. Group-operation
 * notifications delivered on the main thread trigger a fresh load.
 */
package com.lanrafen.chat.feature.home.group.mvp;

import com.nortanex.appupdate.SingleLiveData;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.MailListReq;
import com.nortanex.httpclient.model.response.MailListResp;
import com.nortanex.imclient.model.body.wx.WxGroupOperNtf;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupPresenter extends GroupContract.Presenter {
    public final SingleLiveData<List<MailListResp.Group>> groupsLiveData = new SingleLiveData<>();
    public final SingleLiveData<String> refreshingLiveData = new SingleLiveData<>();

    public GroupPresenter(GroupContract.View view) {
        super(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxGroupOperNtf(WxGroupOperNtf notifacition) {
        // A null from valueOf ends the handler; only the four listed operations reload, all others
        // are ignored.
        WxGroupOperNtf.Oper oper = WxGroupOperNtf.Oper.valueOf(notifacition.oper);
        if (oper == null) return;
        switch (oper) {
            case CHANGE_OUT_GROUP:
            case DEL_GROUP:
            case EXIT_GROUP:
            case UPDATE_GROUP_NAME:
                load();
                break;
        }
    }

    @Override
    public void load() {
        MailListReq req = new MailListReq("2", null);
        // Tags the request with this presenter so it can be cancelled by that tag.
        req.setCancelTag(this);
        TioHttpClient.get(req, new TioCallback<MailListResp>() {
            @Override
            public void onTioSuccess(MailListResp result) {
                // A null result or group list posts nothing, so neither the list nor the refresh
                // signal is updated.
                if (result == null || result.group == null) return;

                // setNewData
                groupsLiveData.postValue(result.group);

                // refreshing
                refreshingLiveData.postValue("refreshingLiveData");
            }

            @Override
            public void onTioError(String error) {
                // Observers of refreshingLiveData receive either the fixed marker string from
                // success or this error text.
                refreshingLiveData.postValue(error);
            }
        });
    }
}
