package com.lanrafen.chat.feature.session.common.action.model;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseRedPaperAction;
import com.lanrafen.newpay.feature.redpaper.RedPaperActivity;

/**
 * 群红包: opens the red packet screen for this group chat.
 */
public class GroupRedPaperAction extends BaseRedPaperAction {
    public GroupRedPaperAction() {
        super(R.drawable.session_action_red_paper, R.string.session_action_red_paper);
    }

    @Override
    public void onClick() {
        if (activity == null || chatLinkId == null) {
            return;
        }
        RedPaperActivity.start(activity, chatLinkId, true);
    }
}
