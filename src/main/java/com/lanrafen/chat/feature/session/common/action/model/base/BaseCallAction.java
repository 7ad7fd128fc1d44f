/*
 * Base for call actions in a one-to-one chat. It holds the chat activity weakly, reads the peer
 * uid from it, and shows toasts only while that activity is still reachable. The reference is
 * transient, so after deserialization it is null until setP2PActivity runs again.
 */
package com.lanrafen.chat.feature.session.common.action.model.base;

import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.nortanex.androidutils.widget.TioToast;

import java.lang.ref.WeakReference;

public abstract class BaseCallAction extends BaseAction {
    private transient WeakReference<P2PSessionActivity> activityWeakReference;

    public BaseCallAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    public int getToUid() {
        try {
            // Returns 0 if the reference was never set, the activity was collected or getUid is
            // not numeric, since each of these failures lands in the catch.
            return Integer.parseInt(activityWeakReference.get().getUid());
        } catch (Exception ex) {
            return 0;
        }
    }

    public void setP2PActivity(P2PSessionActivity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public void showToast(String desc) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            TioToast.showShort(desc);
        }
    }

    public void showToast(int res) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            TioToast.showShort(res);
        }
    }
}
