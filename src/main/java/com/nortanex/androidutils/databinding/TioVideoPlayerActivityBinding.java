package com.nortanex.androidutils.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for tio_video_player_activity. Video player page: the player in its box and the download button.
 */
public abstract class TioVideoPlayerActivityBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout rlVideoPlayer;
    @NonNull
    public final com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer videoPlayer;
    @NonNull
    public final android.widget.ImageView sivDownload;

    protected TioVideoPlayerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout rlVideoPlayer, com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer videoPlayer, android.widget.ImageView sivDownload) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlVideoPlayer = rlVideoPlayer;
        this.videoPlayer = videoPlayer;
        this.sivDownload = sivDownload;
    }
}
