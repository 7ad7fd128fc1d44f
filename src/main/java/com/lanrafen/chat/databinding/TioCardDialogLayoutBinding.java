/*
 * Wraps the views of a card dialog layout inside a FrameLayout root: an avatar, a card container,
 * a title, a user name, and positive and negative buttons. Inflation and binding follow one path.
 * inflate reads R.layout.tio_card_dialog_layout, attaches it if asked, and calls bind, which
 * resolves each child by id in a fixed order and stops at the first one missing. All references
 * are final, so a different view tree needs a new binding.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public final class TioCardDialogLayoutBinding implements ViewBinding {
    /**
     * Encloses every other field's view, since bind searches only among this view's descendants.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TioGlideImageView hivAvatar;

    @NonNull
    public final LinearLayout llCard;

    @NonNull
    public final TextView tvNegativeBtn;

    @NonNull
    public final TextView tvPositiveBtn;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsrName;

    private TioCardDialogLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TioGlideImageView hivAvatar, @NonNull LinearLayout llCard,
            @NonNull TextView tvNegativeBtn, @NonNull TextView tvPositiveBtn,
            @NonNull TextView tvTitle, @NonNull TextView tvUsrName) {
        this.rootView = rootView;
        this.hivAvatar = hivAvatar;
        this.llCard = llCard;
        this.tvNegativeBtn = tvNegativeBtn;
        this.tvPositiveBtn = tvPositiveBtn;
        this.tvTitle = tvTitle;
        this.tvUsrName = tvUsrName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TioCardDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the view is detached and no container layout
        // params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TioCardDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params even when the view is not attached; attachment is done
        // by addView below.
        View root = inflater.inflate(R.layout.tio_card_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads funnel into bind, so a view missing from the layout fails the
        // same way whichever entry point is used.
        return bind(root);
    }

    @NonNull
    public static TioCardDialogLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step stores the id first, then searches. ViewBindings.findChildViewById looks
            // only at rootView's descendants, never at rootView itself.
            id = R.id.hiv_avatar;
            TioGlideImageView hivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (hivAvatar == null) {
                break missingId;
            }

            // A view found by this id but of another type would fail the assignment to
            // LinearLayout with ClassCastException.
            id = R.id.ll_card;
            LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
            if (llCard == null) {
                break missingId;
            }

            id = R.id.tv_negativeBtn;
            TextView tvNegativeBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvNegativeBtn == null) {
                break missingId;
            }

            id = R.id.tv_positiveBtn;
            TextView tvPositiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvPositiveBtn == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_usrName;
            TextView tvUsrName = ViewBindings.findChildViewById(rootView, id);
            if (tvUsrName == null) {
                break missingId;
            }

            // All six views were found; the root cast also requires the top view to be a
            // FrameLayout.
            return new TioCardDialogLayoutBinding((FrameLayout) rootView, hivAvatar, llCard,
                    tvNegativeBtn, tvPositiveBtn, tvTitle, tvUsrName);
        }
        // Worked case: if tv_title is absent, the first four lookups pass, id is left at
        // R.id.tv_title, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
