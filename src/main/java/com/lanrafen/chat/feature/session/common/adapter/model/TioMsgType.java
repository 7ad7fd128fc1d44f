package com.lanrafen.chat.feature.session.common.adapter.model;

/**
 * Row kind of a chat message in the message list.
 */
public enum TioMsgType {
    text,
    image,
    video,
    video_list,
    image_video,
    gif,
    audio,
    file,
    card,
    call,
    tip,
    unknown,
    joinGroupApply,
    redPaper,
    blog,
    template
}
