package com.lanrafen.chat;

import androidx.fragment.app.Fragment;

import com.lanrafen.chat.feature.group.member.GroupMemberActivityV2;
import com.lanrafen.chat.feature.group.member.RedPaperLuckyMemberActivity;
import com.lanrafen.chat.feature.group.member.RedPaperTailNumMemberActivity;
import com.lanrafen.common.redpaper.RedPaperBridge;
import com.lanrafen.newpay.feature.redpaper.RedPaperActivity;

/**
 * The chat's side of {@link RedPaperBridge}: the wallet's red packet forms pick group members
 * through the chat's member pages, which hand the choice back to the form's fragment under the
 * request code.
 */
public class TioRedPaperBridge implements RedPaperBridge {

    /**
     * The exclusive form passes its group id as the title; the member page in select mode returns
     * one member.
     */
    @Override
    public void startGroupMemberSelector(Fragment fragment, String title, int code) {
        GroupMemberActivityV2.startForSelect(fragment, title, code);
    }

    @Override
    public void startLuckyKingMemberSelector(Fragment fragment, String title, int maxSelectCount, int code,
                                             String groupNick, String backgroundColor, String maxSelectTip) {
        RedPaperLuckyMemberActivity.startForSelect(fragment, groupId(fragment), code, maxSelectCount, maxSelectTip, title);
    }

    /**
     * tailNum: the earlier choice (the tail-number JSON the page returned), shown selected again.
     */
    @Override
    public void startTailNumUserSelector(Fragment fragment, String title, int maxSelectCount, int code,
                                         String groupNick, String backgroundColor, String maxSelectTip, String tailNum) {
        RedPaperTailNumMemberActivity.startForSelect(fragment, groupId(fragment), code, maxSelectCount, maxSelectTip,
                null, null, tailNum, title);
    }

    /** The group of the red packet page the form is on (its chat link id without the "-"). */
    private static String groupId(Fragment fragment) {
        String chatLinkId = ((RedPaperActivity) fragment.requireActivity()).getRedPaperVo().chatlinkid;
        return chatLinkId != null && chatLinkId.startsWith("-") ? chatLinkId.substring(1) : chatLinkId;
    }
}
