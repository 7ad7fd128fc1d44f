/*
 * Presenter for the find page. load() asks the FindModel for the website list and publishes the
 * result through two SingleLiveData fields that the view observes: the list goes to
 * groupsLiveData, and a stop-refresh message goes to refreshLiveData.
 */
package com.lanrafen.chat.feature.home.find.mvp;

import android.util.Log;

import com.lanrafen.chat.feature.home.find.RefreshMsg;
import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.appupdate.SingleLiveData;
import com.nortanex.httpclient.model.response.FindListResp;

import java.util.List;

public class FindPresenter extends FindContract.Presenter {

    /*
     * Live Data
     * */

    public final SingleLiveData<List<FindListResp.WebSite>> groupsLiveData = new SingleLiveData<>();
    /**
     * Posted after every completed request, with false and an empty message on success, or false
     * and the error text on failure.
     */
    public final SingleLiveData<RefreshMsg> refreshLiveData = new SingleLiveData<>();

    /**
     * Model
     */
    private final FindContract.Model model = getModel();

    public FindPresenter(FindContract.View view) {
        super(new FindModel(), view);
    }


    /**
     * 加载数据
     */
    @Override
    public void load() {
        // If getModel() gave null at construction, load() returns silently and nothing is posted
        // to refreshLiveData, so an observer waiting on it is never told to stop refreshing.
        if (model == null) {
            return;
        }

        model.requestMailList(new BaseModel.DataProxy<List<FindListResp.WebSite>>() {
            @Override
            public void onSuccess(List<FindListResp.WebSite> data) {
                // 1. 刷新列表
                groupsLiveData.postValue(data);
                // 2. 停止刷新动画
                RefreshMsg refreshMsg = new RefreshMsg(false, "");
                // postValue is used because the callback may run off the main thread.
                refreshLiveData.postValue(refreshMsg);
            }

            @Override
            public void onFailure(String errMsg) {
                // 1. 只停止刷新动画
                Log.e("FindPresenter", "onFailure: " + errMsg);
                RefreshMsg refreshMsg = new RefreshMsg(false, errMsg);
                refreshLiveData.postValue(refreshMsg);
            }
        });
    }
}
