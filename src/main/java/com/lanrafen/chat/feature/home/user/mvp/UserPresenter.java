/*
 * Creates its own UserModel and passes the invite code result to the view, or shows the error text
 * as a short toast.
 */
package com.lanrafen.chat.feature.home.user.mvp;

import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.response.MyInviteCodeResp;

public class UserPresenter  extends UserContract.Presenter {

    public UserPresenter(UserContract.View view) {
        super(new UserModel(), view);
    }

    public void reqMyInviteCode() {
        getModel().reqMyInviteCode(new TioCallback<MyInviteCodeResp>() {
            @Override
            public void onTioSuccess(MyInviteCodeResp resp) {
                // The response can arrive after the view has detached, so a null view ends the
                // callback without touching the screen.
                UserContract.View view = getView();
                if (view == null) {
                    return;
                }
                view.onMyInviteCodeResp(resp);
            }

            @Override
            public void onTioError(String errMsg) {
                // The same detach check applies here, so no toast appears once the view is gone.
                if (getView() == null) {
                    return;
                }
                TioToast.showShort(errMsg);
            }
        });
    }
}
