// Stand-in for PictureSelector's entry point: opens the gallery (handed on to the host's own picker) or the camera (a device, absent here).
package com.luck.picture.lib.basic;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public class PictureSelector {
    private final FragmentActivity activity;

    private PictureSelector(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector((FragmentActivity) activity);
    }

    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(activity, selectMimeType);
    }

    public PictureSelectionModel openCamera(int selectMimeType) {
        return new PictureSelectionModel(null, selectMimeType);
    }
}
