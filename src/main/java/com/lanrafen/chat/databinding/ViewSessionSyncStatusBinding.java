/*
 * Holds the two children of the session sync status layout (a progress bar and a status text) for
 * direct access. `inflate` creates the view tree without attaching it, optionally adds it to
 * `parent`, then calls `bind`. `bind` resolves both children by id and throws if either is
 * missing. The layout root must be a `LinearLayout` because of the cast in `bind`.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class ViewSessionSyncStatusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressSessionSync;

    @NonNull
    public final TextView tvSessionSyncStatus;

    private ViewSessionSyncStatusBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar progressSessionSync,
            @NonNull TextView tvSessionSyncStatus) {
        this.rootView = rootView;
        this.progressSessionSync = progressSessionSync;
        this.tvSessionSyncStatus = tvSessionSyncStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSessionSyncStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSessionSyncStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added manually, so the returned root is the layout's
        // `LinearLayout` rather than `parent`.
        View root = inflater.inflate(R.layout.view_session_sync_status, parent, false);
        if (attachToParent) {
            // Requires a non-null `parent` when `attachToParent` is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSessionSyncStatusBinding bind(@NonNull View rootView) {
        // `id` is updated before each lookup so that, on a failed lookup, it identifies the
        // missing view.
        int id;
        missingId: {
            id = R.id.progressSessionSync;
            ProgressBar progressSessionSync = ViewBindings.findChildViewById(rootView, id);
            if (progressSessionSync == null) {
                break missingId;
            }

            id = R.id.tvSessionSyncStatus;
            TextView tvSessionSyncStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSessionSyncStatus == null) {
                break missingId;
            }

            return new ViewSessionSyncStatusBinding((LinearLayout) rootView, progressSessionSync,
                    tvSessionSyncStatus);
        }
        // For example, a missing `tvSessionSyncStatus` leaves `id` at that view's id, and its
        // resource name appears in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
