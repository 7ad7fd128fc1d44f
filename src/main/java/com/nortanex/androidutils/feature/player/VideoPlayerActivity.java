/*
 * Plays the video whose URL, width and height arrive as intent extras from start(), sizing the
 * player to the container width while keeping the video's aspect ratio. Playback and audio focus
 * live in VideoPlayerPresenter, and the activity forwards lifecycle events and the back press to
 * it. The download button goes to DownloadHelper. Resuming waits on two flags: initVideoPlayer is
 * set after the posted layout pass and initResume in onResume.
 */
package com.nortanex.androidutils.feature.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.nortanex.androidutils.R;
import com.nortanex.androidutils.databinding.TioVideoPlayerActivityBinding;
import com.nortanex.androidutils.feature.player.mvp.VideoPlayerContract;
import com.nortanex.androidutils.feature.player.mvp.VideoPlayerPresenter;
import com.nortanex.androidutils.page.TioActivity;

/**
 * 视频播放界面
 */
public class VideoPlayerActivity extends TioActivity implements VideoPlayerContract.View {
    private static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
    private static final String VIDEO_WIDTH = "VIDEO_WIDTH";
    private static final String VIDEO_HEIGHT = "VIDEO_HEIGHT";
    private static final String VIDEO_SESSION = "VIDEO_SESSION";

    // 页面管理，销毁
    private VideoPlayerPresenter presenter;

    // 播放器管理，销毁
    private TioVideoPlayerActivityBinding binding = null;
    // 播放器布局尺寸是否已设置
    private boolean initVideoPlayer = false;
    // 页面是否已执行过 onResume
    private boolean initResume = false;
    // 下载文件管理，销毁
    private final DownloadHelper downloadHelper = new DownloadHelper();

    private String videoUrl = "";
    /**
     * -1 marks a size not yet read from the intent.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    private String session = "";

    public static void start(Context context, String videoUrl, int oriVideoWidth, int oriVideoHeight) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        intent.putExtra(VIDEO_WIDTH, oriVideoWidth);
        intent.putExtra(VIDEO_HEIGHT, oriVideoHeight);

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.tio_video_player_activity);
        // Posted before the presenter is created, but the runnable runs on the main thread only
        // after this onCreate returns, so presenter is set when it calls resumeVideo.
        this.rlVideoPlayerPost();
        this.presenter = new VideoPlayerPresenter(this);
        this.presenter.initPlayer(this, binding.videoPlayer, getVideoUrl());

        this.binding.sivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadHelper.showVideoPopView(VideoPlayerActivity.this, getVideoUrl());
            }
        });
    }

    private void rlVideoPlayerPost() {
        // 渲染完成调用
        binding.rlVideoPlayer.post(new Runnable() {
            @Override
            public void run() {
                // 视频原始高度、宽度
                int oriVideoHeight = VideoPlayerActivity.this.getHeight();
                int oriVideoWidth = VideoPlayerActivity.this.getWidth();
                Log.e("TAG", "onCreate: 视频原始高度===" + oriVideoHeight + ", 视频原始宽度===" + oriVideoWidth);

                // 计算 GSY 的宽高
                int width = VideoPlayerActivity.this.binding.rlVideoPlayer.getWidth();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) VideoPlayerActivity.this.binding.videoPlayer.getLayoutParams();
                // Scales the height by container width over video width in float. A 1920x1080
                // video in a 1080-pixel-wide container gives 1080 * (1080 / 1920) = 607.5,
                // truncated to 607.
                int height = (int) (oriVideoHeight * ((width + 0.0f) / (oriVideoWidth + 0.0f)));
                lp.height = height;
                lp.width = width;
                Log.e("TAG", "onCreate: 播放器最终高度===" + lp.height + ", 播放器最终宽度===" + lp.width);
                VideoPlayerActivity.this.binding.videoPlayer.setLayoutParams(lp);

                VideoPlayerActivity.this.initVideoPlayer = true;
                // Covers onResume having run before layout; in the other order, onResume does the
                // resume.
                if (initVideoPlayer && initResume) {
                    presenter.resumeVideo();
                }
            }
        });
    }

    private String getVideoUrl() {
        // Re-reads the extra while the cached value is empty; a missing extra leaves null, so the
        // next call reads the intent again.
        if (TextUtils.isEmpty(this.videoUrl)) {
            this.videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        }
        Log.e("TAG", "VideoPlayerActivity.getVideoUrl(): " + this.videoUrl);
        return this.videoUrl;
    }

    private int getWidth() {
        // A missing extra defaults to 0, which is cached because only a negative value triggers
        // another read.
        if (this.mWidth < 0) {
            this.mWidth = getIntent().getIntExtra(VIDEO_WIDTH, 0);
        }
        return this.mWidth;
    }

    private int getHeight() {
        if (this.mHeight < 0) {
            this.mHeight = getIntent().getIntExtra(VIDEO_HEIGHT, 0);
        }
        return this.mHeight;
    }

    private String getVideoSession() {
        if (TextUtils.isEmpty(this.session)) {
            this.session = getIntent().getStringExtra(VIDEO_SESSION);
        }
        return this.session;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when the player is in a playing state.
        if (binding.videoPlayer.isInPlayingState()) {
            presenter.pauseVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initResume = true;
        if (initVideoPlayer) {
            try {
                // A resume from onResume also requires that the presenter's audio focus request
                // was granted; exceptions from the presenter are logged instead of escaping the
                // lifecycle callback.
                if (this.presenter.audioManager != null && this.presenter.requestFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    this.presenter.resumeVideo();
                }
            } catch (Exception e) {
                Log.e("TAG", "initPlayer()视频配置异常: ", e);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 释放音频焦点
        try {
            // Focus is abandoned with the presenter's listener; both presenter fields are
            // null-checked first.
            if (this.presenter.audioManager != null && this.presenter.afChangeListener != null) {
                this.presenter.audioManager.abandonAudioFocus(this.presenter.afChangeListener);
            }
        } catch (Exception e) {
            Log.e("TAG", "initPlayer()视频配置异常: ", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            try {
                // Releases the players held by GSYVideoManager; a failure is logged with its
                // message only.
                GSYVideoManager.releaseAllVideos();
            } catch (Exception e) {
                Log.e("TAG", "播放器关闭异常onDestroy: " + e.getMessage());
            }
        }
        // Detaches the presenter, then releases the download helper, which cancels any running
        // download and shuts down its executor.
        presenter.detachView();
        downloadHelper.releaseMemory();
    }

    @Override
    public void onBackPressed() {
        // When the presenter returns true it has handled the back press, and the activity stays
        // open.
        if (presenter.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
