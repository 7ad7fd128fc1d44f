/*
 * Nine string fields holding a template message's title, subtitle, url, img, imgalt, content,
 * resume, time and author; toString prints all nine.
 */
package com.nortanex.imclient.model.body.wx.msg;

/**
 * <pre>
 *     desc   : 模板消息
 * </pre>
 */
public class InnerMsgTemplate {
    public String title;
    public String subtitle;
    public String url;
    public String img;
    public String imgalt;
    public String content;
    public String resume;
    /**
     * time stays a plain string rather than a parsed timestamp, so its format is whatever the
     * sender supplied.
     */
    public String time;
    public String author;

    @Override
    public String toString() {
        return "InnerMsgTemplate{" +
                "title='" + title +
                ", subtitle='" + subtitle +
                ", url='" + url +
                ", img='" + img +
                ", imgalt='" + imgalt +
                ", content='" + content +
                ", resume='" + resume +
                ", time='" + time +
                ", author='" + author +
                '}';
    }
}
