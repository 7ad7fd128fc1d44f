package com.lanrafen.chat.feature.group.member.mvp;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;
import com.nortanex.httpclient.model.response.GroupUserListResp;

/**
 * MVP contract of a paged, searchable group member list.
 */
public interface GroupMemberContract {
    interface View extends BaseView {
        String getGroupId();

        void resetUI();

        void onMemberCount(int memberCount);

        void onLoadListSuccess(GroupUserListResp resp);

        /**
         * @param delayedAction 1 when a pull-to-refresh failed, else a page load
         */
        void onLoadListError(String error, int delayedAction);

        void setListLongClickEnable(boolean enable);
    }

    abstract class Model extends BaseModel {
        public Model() {
            super(false);
        }

        public abstract void getGroupUserList(String groupId, int pageNumber, String searchKey, DataProxy<GroupUserListResp> proxy);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter(Model model, View view) {
            super(model, view);
        }

        public abstract void init();

        public abstract void refresh();

        public abstract void loadMore();

        public abstract void search(String keyword);
    }
}
