/*
 * Binds the three child views of the user search item layout (an avatar image, an add-button text
 * and a name text) to final fields, so callers reach them without repeated lookups. `inflate`
 * builds the view tree from the layout, optionally adds it to a parent, and hands the root to
 * `bind`. `bind` finds each child by id and creates the holder only when all three exist. The
 * layout root must be a `ConstraintLayout` because `bind` casts it.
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

public final class TioUserSearchItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TioGlideImageView hivAvatar;

    @NonNull
    public final TextView tvAddBtn;

    @NonNull
    public final TextView tvName;

    private TioUserSearchItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TioGlideImageView hivAvatar,
            @NonNull TextView tvAddBtn,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.hivAvatar = hivAvatar;
        this.tvAddBtn = tvAddBtn;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TioUserSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TioUserSearchItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root instead of the parent,
        // so `bind` receives the view it expects.
        View root = inflater.inflate(R.layout.tio_user_search_item, parent, false);
        if (attachToParent) {
            // `parent` must be non-null whenever `attachToParent` is true, or this call throws
            // `NullPointerException`.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TioUserSearchItemBinding bind(@NonNull View rootView) {
        // `id` always holds the most recent id looked up, so after a `break` it names exactly the
        // view that was not found.
        int id;
        missingId: {
            id = R.id.hiv_avatar;
            TioGlideImageView hivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (hivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_addBtn;
            TextView tvAddBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvAddBtn == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new TioUserSearchItemBinding((ConstraintLayout) rootView, hivAvatar, tvAddBtn,
                    tvName);
        }
        // For example, if `tv_name` is absent, `id` still equals `R.id.tv_name` and the exception
        // message carries that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
