package com.lanrafen.chat.feature.group.member.mvp;

import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.GroupUserListReq;
import com.nortanex.httpclient.model.response.GroupUserListResp;

/**
 * Pages a group's members (page 1 on refresh, next page on load-more), filtered by the search
 * keyword.
 */
public class GroupMemberPresenter extends GroupMemberContract.Presenter {
    private int pageNumber = 1;
    private String keyword = null;

    public GroupMemberPresenter(GroupMemberContract.View view) {
        super(new GroupMemberContract.Model() {
            @Override
            public void getGroupUserList(String groupId, int pageNumber, String searchKey, DataProxy<GroupUserListResp> proxy) {
                new GroupUserListReq(groupId, String.valueOf(pageNumber), searchKey).get(new TioCallback<GroupUserListResp>() {
                    @Override
                    public void onTioSuccess(GroupUserListResp resp) {
                        proxy.onSuccess(resp);
                    }

                    @Override
                    public void onTioError(String msg) {
                        proxy.onFailure(msg);
                    }
                });
            }
        }, view);
    }

    @Override
    public void init() {
        if (getView() == null) {
            return;
        }
        getView().resetUI();
        getView().setListLongClickEnable(false);
        refresh();
    }

    @Override
    public void refresh() {
        load(1);
    }

    @Override
    public void loadMore() {
        load(pageNumber + 1);
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword == null || keyword.isEmpty() ? null : keyword;
        refresh();
    }

    private void load(int page) {
        if (getView() == null) {
            return;
        }
        String requestedKeyword = keyword;
        getModel().getGroupUserList(getView().getGroupId(), page, requestedKeyword, new com.nortanex.androidutils.mvp.BaseModel.DataProxy<GroupUserListResp>() {
            @Override
            public void onSuccess(GroupUserListResp resp) {
                // A reply for an older keyword is dropped.
                if (getView() == null || !java.util.Objects.equals(requestedKeyword, keyword)) {
                    return;
                }
                pageNumber = page;
                if (page == 1 && resp != null && requestedKeyword == null) {
                    getView().onMemberCount(resp.totalRow);
                }
                getView().onLoadListSuccess(resp);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().onLoadListError(msg, page == 1 ? 1 : 2);
                }
            }
        });
    }
}
