/*
 * Decides whether to show another user's detail page and keeps the viewer informed while a
 * friendship check runs. updateUI turns the uid into a number, shows a progress dialog and asks
 * UserModel whether the user is a friend, then passes the answer to the view or closes the
 * activity on failure. The static checkStart methods go from a group id to fetched group info,
 * then apply the stored role, group and member flags. Only then do they open UserDetailActivity
 * directly or after a friend check.
 */
package com.lanrafen.chat.feature.user.detail.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.page.BaseActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog;
import com.nortanex.httpclient.model.request.GroupInfoReq;
import com.nortanex.httpclient.model.request.IsFriendReq;
import com.nortanex.httpclient.model.response.GroupInfoResp;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.preferences.PreferencesUtils;

public class UserPresenter extends UserContract.Presenter {

    public UserPresenter(UserContract.View view) {
        super(new UserModel(), view);
    }

    @Override
    public void updateUI(String uid) {
        // An empty or literal "null" uid becomes 0 instead of being parsed; any other non-numeric
        // text makes parseInt throw.
        int toUid;
        if (TextUtils.isEmpty(uid) || "null".equals(uid)) {
            toUid = 0;
        } else {
            toUid = Integer.parseInt(uid);
        }

        // The dialog cannot be cancelled, so both callbacks must dismiss it.
        SingletonProgressDialog.show_unCancel(getView().getActivity(), StringUtils.getString(R.string.x223));
        getModel().isFriend(toUid, new BaseModel.DataProxy<Integer>() {
            @Override
            public void onSuccess(Integer flag) {
                SingletonProgressDialog.dismiss(getView().getActivity());
                // Only a flag of exactly 1 counts as a friend; any other value reports false.
                getView().onIsFriendResp(flag == 1);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                Activity activity = getView().getActivity();
                SingletonProgressDialog.dismiss(activity);
                TioToast.showShort(msg);
                // On failure the toast shows the message and the host activity is closed.
                activity.finish();
            }
        });
    }

    /**
     * Tapping one's own avatar opens the page without fetching group info; the cancel tag ties the
     * request to the activity.
     */
    public static void checkStart(BaseActivity activity, String groupId, String toUid, int role) {
        // 用户点击自己的头像时
        if (StringUtils.equals(HttpPreferences.getCurrUid() + "", toUid)) {
            UserDetailActivity.start(activity, toUid);
            return;
        }

        new GroupInfoReq("1", groupId)
                .setCancelTag(activity)
                .get(new TioSuccessCallback<GroupInfoResp>() {
                    @Override
                    public void onTioSuccess(GroupInfoResp resp) {
                        checkStart(activity, toUid, resp, role);
                    }
                });
    }

    public static void checkStart(BaseActivity activity, String toUid, GroupInfoResp resp, int role) {
        // 用户点击自己的头像时
        if (StringUtils.equals(HttpPreferences.getCurrUid() + "", toUid)) {
            UserDetailActivity.start(activity, toUid);
            return;
        }

        GroupInfoResp.GroupUser groupuser = resp.groupuser;
        GroupInfoResp.Group group = resp.group;

        // With no group or member data in the response, nothing opens.
        if (groupuser == null || group == null) {
            return;
        }

        // Falls back to "2" when no role is stored.
        String curGroupRole = PreferencesUtils.getString("cur_user_role", "2");

        // 不允许查看该用户资料时直接返回
        if (!curGroupRole.equals("3")) {
            if (group.groupmemberchat != 0
                    && groupuser.grouprole == 2
                    && role == 2) {
                return;
            }
        }

        boolean friendflag = group.friendflag == 1;
        boolean gm = groupuser.grouprole == 2;

        // A friend check runs only when friendflag isn't 1 and grouprole is 2. The page then opens
        // only for flag 1; any other flag does nothing.
        if (!friendflag && gm) {
            new IsFriendReq(toUid)
                    .setCancelTag(activity)
                    .get(new TioSuccessCallback<Integer>() {
                        @Override
                        public void onTioSuccess(Integer flag) {
                            if (flag == 1) {
                                UserDetailActivity.start(activity, toUid);
                            }
                        }
                    });
        } else {
            UserDetailActivity.start(activity, toUid);
        }
    }
}
