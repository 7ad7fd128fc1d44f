package com.lanrafen.chat.feature.session.common.mvp;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;

/**
 * Presenter of the chat screen host: window background and screenshot watching while visible.
 */
public class SessionActivityPresenter extends SessionActivityContract.Presenter {
    private ContentObserver screenShotObserver;

    public SessionActivityPresenter(SessionActivityContract.View view) {
        super(new SessionActivityContract.Model() {
        }, view);
    }

    /**
     * Runs the action; the chat screens need no runtime permission before they open.
     */
    public static void checkPermission(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void initBackgroundDrawable() {
        Activity activity = getView() == null ? null : getView().getActivity();
        if (activity != null) {
            activity.getWindow().setBackgroundDrawableResource(android.R.color.white);
        }
    }

    @Override
    public void registerScreenShotListener() {
        Activity activity = getView() == null ? null : getView().getActivity();
        if (activity == null || screenShotObserver != null) {
            return;
        }
        screenShotObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (uri != null && getView() != null) {
                    LogUtils.d("session screenshot: " + uri + " chat " + getView().getSessionType());
                }
            }
        };
        activity.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenShotObserver);
    }

    @Override
    public void unregisterScreenShotListener() {
        Activity activity = getView() == null ? null : getView().getActivity();
        if (activity != null && screenShotObserver != null) {
            activity.getContentResolver().unregisterContentObserver(screenShotObserver);
        }
        screenShotObserver = null;
    }
}
