/*
 * Holds typed views for one row of a chat list under a ConstraintLayout: two image views, a Space,
 * the avatar, text views for name, recent message and time, and an unread counter. inflate builds
 * the row from R.layout.tio_chat_list_item and passes it to bind. bind takes the container
 * straight from the root, looks up the other eight children by id, and throws, naming the first id
 * it cannot find. The binding keeps no other state, and each field is final and set once.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.textview.ListUnreadTextView;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public final class TioChatListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView; bind assigns it from the root rather than looking it
     * up.
     */
    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ImageView ivTopFlag;

    @NonNull
    public final Space placeholder;

    @NonNull
    public final TioGlideImageView sivAvatar;

    @NonNull
    public final ImageView sivChannelIcon;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final ListUnreadTextView tvUnreadMsgNum;

    @NonNull
    public final TextView vName;

    @NonNull
    public final TextView vRecentMsg;

    /**
     * rootView and clContainer receive the same view, so changes made through either field reach
     * that one view.
     */
    private TioChatListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContainer, @NonNull ImageView ivTopFlag,
            @NonNull Space placeholder, @NonNull TioGlideImageView sivAvatar,
            @NonNull ImageView sivChannelIcon, @NonNull TextView tvTime,
            @NonNull ListUnreadTextView tvUnreadMsgNum, @NonNull TextView vName,
            @NonNull TextView vRecentMsg) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.ivTopFlag = ivTopFlag;
        this.placeholder = placeholder;
        this.sivAvatar = sivAvatar;
        this.sivChannelIcon = sivChannelIcon;
        this.tvTime = tvTime;
        this.tvUnreadMsgNum = tvUnreadMsgNum;
        this.vName = vName;
        this.vRecentMsg = vRecentMsg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TioChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row is returned detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TioChatListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so LayoutInflater returns the row itself rather than the
        // parent. The parent only supplies layout params, and a null parent with attachToParent
        // true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.tio_chat_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TioChatListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The container is the root view itself, and findChildViewById searches only below
            // rootView, so an id lookup could never return it. The cast throws ClassCastException
            // before any lookup if the root is not a ConstraintLayout.
            ConstraintLayout clContainer = (ConstraintLayout) rootView;

            id = R.id.iv_topFlag;
            ImageView ivTopFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivTopFlag == null) {
                break missingId;
            }

            // The Space is located and checked like the visible views, so removing it from the
            // layout makes binding fail.
            id = R.id.placeholder;
            Space placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.sivAvatar;
            TioGlideImageView sivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (sivAvatar == null) {
                break missingId;
            }

            id = R.id.sivChannelIcon;
            ImageView sivChannelIcon = ViewBindings.findChildViewById(rootView, id);
            if (sivChannelIcon == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // A plain TextView carrying this id would fail the assignment to ListUnreadTextView
            // with ClassCastException.
            id = R.id.tv_unreadMsgNum;
            ListUnreadTextView tvUnreadMsgNum = ViewBindings.findChildViewById(rootView, id);
            if (tvUnreadMsgNum == null) {
                break missingId;
            }

            id = R.id.v_name;
            TextView vName = ViewBindings.findChildViewById(rootView, id);
            if (vName == null) {
                break missingId;
            }

            id = R.id.v_recent_msg;
            TextView vRecentMsg = ViewBindings.findChildViewById(rootView, id);
            if (vRecentMsg == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; rootView is cast again and passed
            // alongside clContainer.
            return new TioChatListItemBinding((ConstraintLayout) rootView, clContainer, ivTopFlag,
                    placeholder, sivAvatar, sivChannelIcon, tvTime, tvUnreadMsgNum, vName,
                    vRecentMsg);
        }
        // Example: if tv_time is missing, the lookups for iv_topFlag through sivChannelIcon pass,
        // id stays at R.id.tv_time, and the exception names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
