package com.lanrafen.chat.feature.session.common.action.model;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseUploadAction;
import com.lanrafen.chat.widget.PictureSelectorHelper;
import com.luck.picture.lib.config.SelectMimeType;

/**
 * 拍摄: takes a photo or records a video with the camera and sends it.
 */
public class ShootAction extends BaseUploadAction {
    /** Longest video the camera records, in seconds. */
    private static final int VIDEO_MAX_SECONDS = 60;

    public ShootAction() {
        super(R.drawable.session_action_shoot, R.string.session_action_shoot);
    }

    @Override
    public void onClick() {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        PictureSelectorHelper.getInstance().shootCamera(fragment.getActivity(), SelectMimeType.ofAll(),
                VIDEO_MAX_SECONDS, fragment.getChatLinkId(), fragment.replyTarget,
                new ImageAction.SendSelectorCallback(this));
    }
}
