/*
 * Shows a bottom sheet with take-photo, pick-photo and cancel buttons, and uploads the chosen
 * image as a group avatar. A photo button asks PictureSelectorHelper for an image, and its
 * callback sends the file path and the group id in an UpdateGroupAvatarReq, with the result going
 * to the caller's callback. setActivity must be called before any tap, because onClick ignores
 * every tap while the activity is null. Dismissing the dialog cancels any HTTP request tagged with
 * this instance.
 */
package com.lanrafen.chat.widget.dialog.base;

import android.app.Activity;
import com.nortanex.androidutils.widget.dialog2.BaseDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.lzy.okgo.cache.CacheMode;
import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.PictureSelectorHelper;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.UpdateGroupAvatarReq;

public class GroupAvatarDialog extends BaseDialog implements View.OnClickListener {

    private Activity activity;
    private View tv_takePhoto;
    private View tv_pickPhoto;
    private View tv_cancel;


    private final TioCallback<String> mCallback;
    /**
     * Group id set once by the constructor and sent with every upload this dialog starts.
     */
    private String upload_curId;
    public GroupAvatarDialog(Context context, String upload_curId, TioCallback<String> mHttpCallback) {
        super(context);
        this.mCallback = mHttpCallback;
        this.upload_curId = upload_curId;


        setAnimation(R.style.tio_bottom_dialog_anim);
        setFullScreenWidth();
        setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(LayoutInflater.from(context).inflate(R.layout.tio_bottom_dialog_avatar, null));

        initViews();
    }

    private void initViews() {
        tv_takePhoto = findViewById(R.id.tv_takePhoto);
        tv_pickPhoto = findViewById(R.id.tv_pickPhoto);
        tv_cancel = findViewById(R.id.tv_cancel);

        tv_takePhoto.setOnClickListener(this);
        tv_pickPhoto.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TioHttpClient.cancel(this);
    }

    @Override
    public void onClick(View v) {
        // With no activity, the early return skips the dismiss call too, so the sheet stays open.
        if (activity == null) return;

        if (v == tv_cancel) {
            // cancel only dismisses the dialog
        } else if (v == tv_takePhoto) {
            PictureSelectorHelper.getInstance().takePhoto(activity, new PictureSelectorHelper.OnlyImageCallback() {
                @Override
                public void avatarCallback(String filePath) {
                    uploadGroupAvatar(filePath);
                }
            });
        } else if (v == tv_pickPhoto) {
            PictureSelectorHelper.getInstance().onlySelectImage(activity, new PictureSelectorHelper.OnlyImageCallback() {
                @Override
                public void avatarCallback(String filePath) {
                    uploadGroupAvatar(filePath);
                }
            });
        }
        // Every button reaches this dismiss, even right after a picker is launched; the picker
        // callbacks run later and still call uploadGroupAvatar on this instance.
        dismiss();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void uploadGroupAvatar(final String avatar) {
        UpdateGroupAvatarReq req = new UpdateGroupAvatarReq(upload_curId, avatar);
        // The cancel tag ties the request to TioHttpClient.cancel(this) in dismiss, and NO_CACHE
        // makes the request skip the OkGo cache.
        req.setCancelTag(this).setCacheMode(CacheMode.NO_CACHE);
        req.upload(mCallback);
    }




    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
