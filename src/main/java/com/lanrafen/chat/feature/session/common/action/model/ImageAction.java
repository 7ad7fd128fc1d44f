package com.lanrafen.chat.feature.session.common.action.model;

import androidx.fragment.app.FragmentActivity;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseUploadAction;
import com.lanrafen.chat.widget.PictureSelectorHelper;

import java.util.LinkedHashMap;

/**
 * 相册: picks photos and videos from the album and hands them to the chat to send.
 */
public class ImageAction extends BaseUploadAction {
    private static final int REQUEST_CODE = 0x1C01;
    private static final int MAX_SELECT = 9;
    /** 1: photos and videos may be picked together. */
    private final int type;

    public ImageAction(int type) {
        super(R.drawable.session_action_image, R.string.session_action_image);
        this.type = type;
    }

    @Override
    public void onClick() {
        if (fragment == null || !(fragment.getActivity() instanceof FragmentActivity)) {
            return;
        }
        PictureSelectorHelper.getInstance().selecteImageVideo(fragment.getActivity(), REQUEST_CODE,
                type == 1, MAX_SELECT, fragment.getChatLinkId(), fragment.replyTarget,
                new SendSelectorCallback(this));
    }

    /** Passes what the picker chose to the chat fragment. */
    static class SendSelectorCallback implements PictureSelectorHelper.SelectorCallback {
        private final BaseUploadAction action;

        SendSelectorCallback(BaseUploadAction action) {
            this.action = action;
        }

        @Override
        public void uploadImageCallback(String key, LinkedHashMap<String, UploadPhoto> imageUploadPhotos) {
            if (action.fragment != null) {
                action.fragment.onUploadPhotoSelected(key, imageUploadPhotos);
            }
        }

        @Override
        public void uploadVideoCallback(String key, LinkedHashMap<String, UploadPhoto> videoUploadPhotos) {
            if (action.fragment != null) {
                action.fragment.onUploadVideoSelected(key, videoUploadPhotos);
            }
        }

        @Override
        public void uploadImageVideoCallback(String key, LinkedHashMap<String, UploadPhoto> imageVideoUploadPhotos) {
            if (action.fragment != null) {
                action.fragment.onUploadPhotoSelected(key, imageVideoUploadPhotos);
            }
        }
    }
}
