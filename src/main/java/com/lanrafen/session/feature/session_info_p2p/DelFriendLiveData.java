/*
 * Holds one process-wide set of LiveData channels: each setter posts a value and its paired getter
 * exposes the same channel read-only as LiveData, so observers only see what other code posts. All
 * channels live on the single instance from getInstance.
 */
package com.lanrafen.session.feature.session_info_p2p;

import androidx.lifecycle.LiveData;

import com.nortanex.appupdate.SingleLiveData;

/**
 * SingleTon
 */
public class DelFriendLiveData {
    public final String DELETE_FRIEND = "DELETE_FRIEND";
    public final String UN_KNOWN_INFO = "UN_KNOWN_INFO";
    public final String CLEAR_INFO = "CLEAR_INFO";

    public final String clearP2PAdapterFlag = "clearP2PAdapterFlag";

    //finish用户详情
    private SingleLiveData<String> finishUserDetailActivity = new SingleLiveData();

    public void setFinishUserDetailPage(String str) {
        // postValue may be called from any thread; the value reaches observers on the main thread,
        // and if several posts happen before it runs only the last is delivered.
        finishUserDetailActivity.postValue(str);
    }

    public LiveData<String> getFinishUserDetailPage() {
        return finishUserDetailActivity;
    }

    //finish点对点聊天的详情
    private SingleLiveData<String> finishP2PSessionInfoActivity = new SingleLiveData();

    public void setFinishP2PSessionInfoPage(String str) {
        finishP2PSessionInfoActivity.postValue(str);
    }

    public LiveData<String> getFinishP2PSessionInfoPage() {
        return finishP2PSessionInfoActivity;
    }

    //finish 聊天页面
    private SingleLiveData<String> finishP2PSessionActivity = new SingleLiveData();

    public void setFinishP2PSessionPage(String str) {
        finishP2PSessionActivity.postValue(str);
    }

    public LiveData<String> getFinishP2PSessionPage() {
        return finishP2PSessionActivity;
    }

    //finish 会话列表
    private SingleLiveData<String> finishSessionActivity = new SingleLiveData();

    public void setFinishSessionPage(String str) {
        finishSessionActivity.postValue(str);
    }

    public LiveData<String> getFinishSessionPage() {
        return finishSessionActivity;
    }

    //清空P2P的adapter数据
    private SingleLiveData<ClearP2PChatRecord> clearP2PAdapterData = new SingleLiveData();

    /**
     * Posts the record to observers of getClearP2PAdapterData; it is a separate channel from
     * clearChatAdapter, so each observer receives only the one it subscribes to.
     */
    public void clearP2PAdapter(ClearP2PChatRecord flag) {
        clearP2PAdapterData.postValue(flag);
    }

    public LiveData<ClearP2PChatRecord> getClearP2PAdapterData() {
        return clearP2PAdapterData;
    }

    //清空聊天的数据
    private SingleLiveData<ClearP2PChatRecord> clearChatAdapter = new SingleLiveData();

    public void clearChatAdapter(ClearP2PChatRecord clearState) {
        clearChatAdapter.postValue(clearState);
    }

    public LiveData<ClearP2PChatRecord> getClearChatAdapter() {
        return clearChatAdapter;
    }


    /**
     * The holder class is loaded on the first call, so the instance is created lazily and once,
     * with the JVM guarding the initialisation.
     */
    public static DelFriendLiveData getInstance() {
        return SingleTon.INSTANCE;
    }

    private static final class SingleTon {
        protected static DelFriendLiveData INSTANCE = new DelFriendLiveData();
    }

}
