package com.lanrafen.chat.widget.popupwindow;

import android.text.TextUtils;
import android.view.View;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.db.prefernces.TioDBPreferences;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.DelGroupReq;
import com.nortanex.httpclient.model.request.LeaveGroupReq;
import com.nortanex.httpclient.model.response.MailListResp;

/**
 * Long-press menu of a group row: the owner (role 1) can dissolve the group, anyone else can leave
 * it. The list reloads on the server's group notice.
 */
public class GroupOpWindow {
    private final View anchor;

    public GroupOpWindow(View anchor) {
        this.anchor = anchor;
    }

    /**
     * @return false when the row has no group id (nothing shown)
     */
    public boolean show(MailListResp.Group group, String groupType) {
        if (group == null || TextUtils.isEmpty(group.groupid)) {
            return false;
        }
        String uid = String.valueOf(TioDBPreferences.getCurrUid());
        boolean owner = group.grouprole == 1;
        new OpMenu(anchor).add(owner ? R.string.j558 : R.string.j930, () -> {
            BaseReq<?> req = owner ? new DelGroupReq(uid, group.groupid) : new LeaveGroupReq(uid, group.groupid);
            send(req);
        }).show();
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void send(BaseReq req) {
        req.setCancelTag(this);
        req.post(new TioCallback<Object>() {
            @Override
            public void onTioSuccess(Object data) {
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }
}
