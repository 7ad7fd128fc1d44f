/*
 * Holds typed references to the views of one apply-list row: an avatar, name and subtitle text,
 * and agree and ignore buttons. inflate builds the row from R.layout.tio_apply_list_item and hands
 * it to bind. bind looks up each child by id and throws at once, naming the resource of the first
 * child that is absent. Fields are final and set once in the private constructor, so a binding
 * always refers to the views found at bind time.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public final class TioApplyListItemBinding implements ViewBinding {
    /**
     * The row's top view; getRoot hands it back for use as the item's view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TioGlideImageView hivAvatar;

    @NonNull
    public final TextView tvAgreeBtn;

    @NonNull
    public final TextView tvIgnoreBtn;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSubtitle;

    private TioApplyListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TioGlideImageView hivAvatar, @NonNull TextView tvAgreeBtn,
            @NonNull TextView tvIgnoreBtn, @NonNull TextView tvName, @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
        this.hivAvatar = hivAvatar;
        this.tvAgreeBtn = tvAgreeBtn;
        this.tvIgnoreBtn = tvIgnoreBtn;
        this.tvName = tvName;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TioApplyListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TioApplyListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout params, with attachment left false. The row is
        // added by hand below only when asked, and attachToParent true with a null parent ends in
        // a NullPointerException.
        View root = inflater.inflate(R.layout.tio_apply_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end in bind, so inflated rows get the same missing-view check as
        // views that are bound directly.
        return bind(root);
    }

    @NonNull
    public static TioApplyListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id always holds the view being sought, so after a break it names that view. Because
            // lookups run in this order, the first absent view is reported even if later ones are
            // missing too.
            id = R.id.hiv_avatar;
            TioGlideImageView hivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (hivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_agreeBtn;
            TextView tvAgreeBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreeBtn == null) {
                break missingId;
            }

            id = R.id.tv_ignoreBtn;
            TextView tvIgnoreBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvIgnoreBtn == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            // The cast assumes the layout's top view is a ConstraintLayout; any other type throws
            // ClassCastException here.
            return new TioApplyListItemBinding((ConstraintLayout) rootView, hivAvatar, tvAgreeBtn,
                    tvIgnoreBtn, tvName, tvSubtitle);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
