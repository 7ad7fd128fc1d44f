// Stand-in for PictureSelector's selection options: there is no gallery or camera here, so every launch ends as a cancel.
package com.luck.picture.lib.basic;

import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public class PictureSelectionModel {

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
        // The picker screen would return later on the main thread; with nothing to pick it is cancelled.
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }

    public void buildLaunch(int requestCode, OnResultCallbackListener<LocalMedia> listener) {
        forResult(listener);
    }
}
