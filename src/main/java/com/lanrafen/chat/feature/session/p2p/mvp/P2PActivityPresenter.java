/*
 * Works out which chat a one-to-one conversation screen should open and publishes the result
 * through single-delivery LiveData. active looks up a local chat row by uid in the background. If
 * none is found it asks the server to activate the chat, and if that fails it checks the local
 * table again; it then either calls enter or tells the screen to close. enter records the current
 * chat id, requests server chat info, tells the view which chat to show, and also posts a title
 * built from the local row. Async results for a chat id other than the latest mChatLinkId are
 * dropped.
 */
package com.lanrafen.chat.feature.session.p2p.mvp;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.lanrafen.chat.R;
import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.appupdate.SingleLiveData;
import com.nortanex.db.dao.ChatListTableCrud;
import com.nortanex.db.table.ChatListTable;
import com.nortanex.httpclient.model.response.ActChatResp;
import com.nortanex.imclient.model.body.wx.WxChatItemInfoResp;

public class P2PActivityPresenter extends P2PActivityContract.Presenter {

    //////////////////////////// field：MVP //////////////////////////////
    private final P2PActivityContract.Model p2PActivityModel;

    //////////////////////////// field：LiveData ////////////////////////////
    public final SingleLiveData<Boolean> finishLiveData = new SingleLiveData<>();
    /**
     * Carries the chat id whose message list the view should display.
     */
    public final SingleLiveData<String> showFragmentLiveData = new SingleLiveData<>();
    /**
     * Receives both the locally built title info from enter and the server response from
     * getChatInfo.
     */
    public final SingleLiveData<WxChatItemInfoResp> chatInfoLiveData = new SingleLiveData<>();

    //////////////////////////// field //////////////////////////////
    private boolean isFirstCall = true;
    /**
     * Latest id passed to enter; async callbacks compare their own id with it so late results for
     * an earlier chat are ignored.
     */
    private String mChatLinkId;

    //////////////////////////// interface: BasePresenter //////////////////////////////
    @Override
    public void init() {

    }


    //////////////////////////// interface：Presenter //////////////////////////////
    public P2PActivityPresenter(P2PActivityContract.View view) {
        super(new P2PActivityModel(), view, false);
        p2PActivityModel = getModel();
    }

    @Override
    public void active(String uid) {
        // The database query runs on a cached pool thread, and the result comes back in onSuccess.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<ChatListTable>() {
            @Override
            public ChatListTable doInBackground() throws Throwable {
                return ChatListTableCrud.query_p2p_by_bizid(uid);
            }

            @Override
            public void onSuccess(ChatListTable result) {
                // 1. 存在会话, 直接进入会话
                if (result != null && result.getId() != null) {
                    // A row with a non-null id counts as an existing chat, and that id is used as
                    // the chat link id.
                    enter(result.getId());
                }
                // 2. 不存在会话
                else {
                    // 激活会话
                    p2PActivityModel.actChat(uid, new BaseModel.DataProxy<ActChatResp>() {
                        @Override
                        public void onSuccess(ActChatResp resp) {
                            // 激活成功，进入会话
                            if (resp != null && resp.chat != null && !TextUtils.isEmpty(resp.chat.id)) {
                                enter(resp.chat.id);
                            }
                            // 激活异常，直接用 bizId 拉消息
                            else {
                                enter(uid);
                            }
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            // 激活失败，再查一次本地会话
                            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<ChatListTable>() {
                                @Override
                                public ChatListTable doInBackground() throws Throwable {
                                    // Repeats the first lookup's query after activation fails, so
                                    // a row that exists by now is still found.
                                    return ChatListTableCrud.query_p2p_by_bizid(uid);
                                }

                                @Override
                                public void onSuccess(ChatListTable result) {
                                    // 激活失败，会话存在，进入会话
                                    if (result != null && result.getId() != null) {
                                        enter(result.getId());
                                    }
                                    // 激活失败，会话不存在，退出
                                    else {
                                        TioToast.showShort(R.string.j536);
                                        // With no server chat and no local row, there is nothing
                                        // to open, so the screen is asked to finish after the
                                        // toast.
                                        finishLiveData.postValue(true);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    public void enter(String chatLinkId) {
        // Set before any async work starts, because the callbacks below and in getChatInfo check
        // against it.
        mChatLinkId = chatLinkId;

        // 显示聊天标题
        getChatInfo(mChatLinkId);

        // 显示聊天消息列表
        showFragmentLiveData.postValue(chatLinkId);

        // 先用本地会话信息显示标题
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<ChatListTable>() {
            @Override
            public ChatListTable doInBackground() {
                // Looks the row up by chat link id, not by the uid used in active.
                return ChatListTableCrud.query_chatLinkId(chatLinkId);
            }

            @Override
            public void onSuccess(ChatListTable chatListTable) {
                // Skips posting if enter was called again with another id before this query
                // returned.
                if (chatListTable != null && chatLinkId.equals(mChatLinkId)) {
                    if (getView() != null) {
                        WxChatItemInfoResp chatInfo = new WxChatItemInfoResp();
                        chatInfo.chatlinkid = chatLinkId;

                        WxChatItemInfoResp.DataBean chatDataBean = new WxChatItemInfoResp.DataBean();
                        chatDataBean.bizid = chatListTable.getBizid();
                        chatDataBean.name = chatListTable.getName();
                        chatDataBean.linkflag = 1;
                        chatInfo.data = chatDataBean;

                        // This post and the server request started above finish independently, so
                        // whichever arrives later is the value observers see last.
                        chatInfoLiveData.postValue(chatInfo);
                    }
                }
            }
        });
    }


    //////////////////////////// interface：内部请求 //////////////////////////////
    private void getChatInfo(final String chatLinkId) {
        // With no model there is no request to make.
        if (p2PActivityModel == null) {
            return;
        }
        p2PActivityModel.getChatInfo(chatLinkId, new BaseModel.DataProxy<WxChatItemInfoResp>() {
            @Override
            public void onSuccess(WxChatItemInfoResp t) {
                super.onSuccess(t);
                // Responses arriving after the view is gone, for a chat other than the current
                // one, or without data, are ignored, so the current title stays.
                if (getView() == null || !TextUtils.equals(chatLinkId, mChatLinkId)) {
                    return;
                }
                if (t != null && t.data != null) {
                    chatInfoLiveData.postValue(t);
                }
            }
        });
    }

    @Override
    public void getChatInfo() {
        // The first call only clears the flag, so it does nothing; for example, a first call
        // returns at once, while the second and later calls re-request info for the current chat.
        if (isFirstCall) {
            isFirstCall = false;
            return;
        }
        // Before enter has run there is no chat to refresh.
        if (mChatLinkId != null) {
            getChatInfo(mChatLinkId);
        }
    }
}
