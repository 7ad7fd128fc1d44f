package com.lanrafen.chat.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
    private PopupWindow window;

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
        Context context = anchor.getContext();
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        String uid = String.valueOf(TioDBPreferences.getCurrUid());
        TextView entry = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        entry.setPadding(pad * 2, pad, pad * 2, pad);
        entry.setTextColor(Color.parseColor("#FF333333"));
        boolean owner = group.grouprole == 1;
        entry.setText(owner ? "Dissolve group" : "Leave group");
        entry.setOnClickListener(v -> {
            window.dismiss();
            BaseReq<?> req = owner ? new DelGroupReq(uid, group.groupid) : new LeaveGroupReq(uid, group.groupid);
            send(req);
        });
        menu.addView(entry);
        window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight() / 2, Gravity.START);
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
