/*
 * Gives typed access to the two text views of a bottom dialog layout, tvBlackList and tvCancel,
 * which sit under a LinearLayout root. inflate creates the view from
 * R.layout.tio_bottom_dialog_frend_detail and passes it to bind. bind finds both children by id
 * and throws, naming the resource of the first one it cannot find.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class TioBottomDialogFrendDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvBlackList;

    @NonNull
    public final TextView tvCancel;

    private TioBottomDialogFrendDetailBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvBlackList, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.tvBlackList = tvBlackList;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TioBottomDialogFrendDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is returned detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TioBottomDialogFrendDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and added afterwards only when attachToParent is set; a
        // null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.tio_bottom_dialog_frend_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TioBottomDialogFrendDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // tvBlackList is checked before tvCancel, so if both are absent the error names
            // tvBlackList.
            id = R.id.tvBlackList;
            TextView tvBlackList = ViewBindings.findChildViewById(rootView, id);
            if (tvBlackList == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new TioBottomDialogFrendDetailBinding((LinearLayout) rootView, tvBlackList,
                    tvCancel);
        }
        // Reached only through a break, with id still holding the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
