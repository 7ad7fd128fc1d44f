/*
 * Holds the media values a message row needs once they are worked out: a file icon, size text and
 * name; an audio address, length, label and bubble width; video grid columns and cell size; and a
 * GIF address.
 */
package com.lanrafen.chat.feature.session.common.adapter.msg;

import com.nortanex.imclient.model.body.wx.msg.InnerMsgAudio;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgFile;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgVideo;

import java.io.Serializable;
import java.util.List;

public class MsgMediaRenderData implements Serializable {

    public int fileIconRes;
    public String fileSizeText;
    public String fileName;
    public String audioUrl;
    public int audioSeconds;
    public String audioSecondsText;
    public int audioBubbleWidth;
    public int videoSpanCount;
    public int videoItemWidth;
    public int videoItemHeight;
    public String gifUrl;
    /**
     * The five raw message item fields are transient, so Java serialization keeps only the derived
     * values above and these come back null.
     */
    transient public InnerMsgFile fileItem;
    transient public InnerMsgAudio audioItem;
    transient public List<InnerMsgImage> imageItems;
    transient public List<InnerMsgVideo> videoItems;
    transient public List<InnerMsgImageVideo> imageVideoItems;

}
