package com.nortanex.androidutils.page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nortanex.imclient.TioIMClient;

/**
 * Root of the app's fragments: the container its host puts it in, a resume counter and the
 * optional EventBus registration.
 */
public abstract class BaseFragment extends Fragment {
    private int containerId;
    private int resumeCount;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    /** A view of this fragment's layout, or null before the view exists. */
    public <T extends View> T findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /**
     * True registers the fragment on the IM client's event bus (where IM and table events are
     * posted) while it exists.
     */
    protected boolean isRegisterEvent() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEvent() && !TioIMClient.getInstance().getEventEngine().isRegistered(this)) {
            TioIMClient.getInstance().getEventEngine().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(++resumeCount);
    }

    /**
     * Called from onResume with the number of resumes so far, starting at 1.
     */
    protected void onResume(int count) {
    }

    @Override
    public void onDestroy() {
        if (TioIMClient.getInstance().getEventEngine().isRegistered(this)) {
            TioIMClient.getInstance().getEventEngine().unregister(this);
        }
        super.onDestroy();
    }
}
