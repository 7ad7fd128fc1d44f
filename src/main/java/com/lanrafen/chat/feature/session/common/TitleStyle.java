package com.lanrafen.chat.feature.session.common;

/**
 * Text for the input panel together with how it is shown.
 */
public class TitleStyle {
    public String content;
    public int style;

    public TitleStyle(String content, int style) {
        this.content = content;
        this.style = style;
    }
}
