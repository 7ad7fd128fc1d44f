package com.nortanex.audiorecord;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays one voice message at a time. Each item has a play key; its listener hears when its
 * audio starts and stops.
 */
public final class TioAudioPlayer {
    private static final TioAudioPlayer INSTANCE = new TioAudioPlayer();
    private final Map<String, OnPlayerListener> listeners = new HashMap<>();
    private MediaPlayer mediaPlayer;
    private String playingKey;

    public interface OnPlayerListener {
        void onWtPlayerStart();

        void onWtPlayerStop();
    }

    private TioAudioPlayer() {
    }

    public static TioAudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the listener to the key; if that key is playing, it hears the start at once.
     */
    public void init(OnPlayerListener listener, String playKey) {
        listeners.put(playKey, listener);
        if (playKey.equals(playingKey)) {
            listener.onWtPlayerStart();
        } else {
            listener.onWtPlayerStop();
        }
    }

    /**
     * Stops the key if it plays, else stops whatever plays and starts this url.
     */
    public void toggle(OnPlayerListener listener, String url, String playKey) {
        listeners.put(playKey, listener);
        boolean wasPlaying = playKey.equals(playingKey);
        stop();
        if (wasPlaying) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(mp -> stop());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stop();
                return true;
            });
            playingKey = playKey;
            listener.onWtPlayerStart();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public void release() {
        stop();
        listeners.clear();
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playingKey != null) {
            OnPlayerListener listener = listeners.get(playingKey);
            playingKey = null;
            if (listener != null) {
                listener.onWtPlayerStop();
            }
        }
    }
}
