package com.nortanex.androidutils.feature.player.mvp;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays one video: takes the audio focus, starts playback, and pauses and resumes it with the
 * page.
 */
public class VideoPlayerPresenter extends com.nortanex.androidutils.mvp.BasePresenter<VideoPlayerContract.Model, VideoPlayerContract.View> {
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener afChangeListener;
    public int requestFocusResult = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
    private StandardGSYVideoPlayer videoPlayer;

    public VideoPlayerPresenter(VideoPlayerContract.View view) {
        super(new VideoPlayerContract.Model(), view);
    }

    public void initPlayer(Activity activity, StandardGSYVideoPlayer videoPlayer, String videoUrl) {
        this.videoPlayer = videoPlayer;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Another app taking the focus pauses the video; getting it back resumes it.
        afChangeListener = focusChange -> {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                resumeVideo();
            } else if (focusChange < 0) {
                pauseVideo();
            }
        };
        requestFocusResult = audioManager.requestAudioFocus(afChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        videoPlayer.setUp(videoUrl, true, "");
        videoPlayer.startPlayLogic();
    }

    public void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    public void resumeVideo() {
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    /**
     * Stops the video; the player has no full-screen mode to leave, so the page closes.
     */
    public boolean onBackPressed() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        return false;
    }

    @Override
    public void detachView() {
        super.detachView();
        videoPlayer = null;
    }
}
