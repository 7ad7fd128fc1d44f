/*
 * Holds the quoted-message preview of a reply: visibility, target id, name, description, and an
 * optional image with a video marker.
 */
package com.lanrafen.chat.feature.session.common.adapter.msg;

import java.io.Serializable;

public class MsgReplyRenderData implements Serializable {
    public boolean visible;
    public Long targetMid;
    public String chatLinkId;
    public String name;
    public String desc;
    public boolean showImage;
    public int imageResId;
    public String imageUrl;
    public boolean showVideoFlag;
}
