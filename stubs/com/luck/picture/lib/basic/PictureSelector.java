// Stand-in for PictureSelector's entry point: opens the (absent) gallery or camera.
package com.luck.picture.lib.basic;

import android.app.Activity;

public class PictureSelector {

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel();
    }

    public PictureSelectionModel openCamera(int selectMimeType) {
        return new PictureSelectionModel();
    }
}
