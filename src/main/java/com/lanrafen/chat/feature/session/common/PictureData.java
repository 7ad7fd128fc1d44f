/*
 * Bundles a context, an image URL and a target ImageView into one object; all three fields are
 * public and can be changed after construction.
 */
package com.lanrafen.chat.feature.session.common;

import android.content.Context;
import android.widget.ImageView;

public class PictureData {
    public Context context;
    public String url;
    public ImageView sivPingMedia;

    public PictureData(Context context, String url, ImageView sivPingMedia) {
        this.context = context;
        this.url = url;
        this.sivPingMedia = sivPingMedia;
    }
}
