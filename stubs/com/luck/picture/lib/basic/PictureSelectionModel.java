// Stand-in for PictureSelector's selection options: the gallery hands on to the host's own picker (the system's
// content picker, for images or images and videos, several when the count allows; PictureSelectorFragment);
// the camera is a device absent here, so its launch ends as a cancel. Picks go as picked (no compress engine is run).
package com.luck.picture.lib.basic;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public class PictureSelectionModel {
    /** The page the gallery opens from; null for the camera. */
    private final FragmentActivity activity;
    private final int selectMimeType;
    private int maxSelectNum = 1;

    PictureSelectionModel(FragmentActivity activity, int selectMimeType) {
        this.activity = activity;
        this.selectMimeType = selectMimeType;
    }

    public PictureSelectionModel isWithSelectVideoImage(boolean withVideoImage) {
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel setMaxVideoSelectNum(int max) {
        return this;
    }

    public PictureSelectionModel setTitleBarBgColor(int color) {
        return this;
    }

    public PictureSelectionModel setHideStatusBar(boolean hide) {
        return this;
    }

    public PictureSelectionModel setRecordVideoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel setVideoQuality(int quality) {
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        if (activity == null) {
            // no camera here: as when the user closes it
            new Handler(Looper.getMainLooper()).post(listener::onCancel);
            return;
        }
        boolean images = selectMimeType == SelectMimeType.ofImage();
        PictureSelectorFragment picker = new PictureSelectorFragment();
        picker.picker = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(images ? "image/*" : "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, images ? new String[]{"image/*"} : new String[]{"image/*", "video/*"})
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        picker.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(picker, null).commitNow();
    }

    public void buildLaunch(int requestCode, OnResultCallbackListener<LocalMedia> listener) {
        forResult(listener);
    }
}
