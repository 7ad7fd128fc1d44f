package com.nortanex.audiorecord.utils;

import android.content.Context;
import android.media.AudioManager;

import com.blankj.utilcode.util.Utils;

/**
 * Gives the audio focus back to the system, so music paused for a voice message or video may
 * resume.
 */
public final class AudioFocusUtils {
    private static final AudioFocusUtils INSTANCE = new AudioFocusUtils();
    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> { };

    private AudioFocusUtils() {
    }

    public static AudioFocusUtils getInstance() {
        return INSTANCE;
    }

    public void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
