// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a player view handed on to Android's VideoView (tap toggles pause).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private String url;
    /** A playback session exists: started and neither completed, failed nor released. */
    private boolean inPlayingState;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(mp -> endSession());
        videoView.setOnErrorListener((mp, what, extra) -> {
            endSession();
            return true;
        });
        setOnClickListener(v -> {
            if (!inPlayingState) {
                return;
            }
            if (videoView.isPlaying()) {
                onVideoPause();
            } else {
                onVideoResume();
            }
        });
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return url != null && !url.isEmpty();
    }

    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        inPlayingState = true;
        GSYVideoManager.register(this);
    }

    public void onVideoPause() {
        if (inPlayingState) {
            videoView.pause();
        }
    }

    public void onVideoResume() {
        if (inPlayingState) {
            videoView.start();
        }
    }

    public boolean isInPlayingState() {
        return inPlayingState;
    }

    public void release() {
        videoView.stopPlayback();
        endSession();
    }

    private void endSession() {
        inPlayingState = false;
        GSYVideoManager.unregister(this);
    }
}
