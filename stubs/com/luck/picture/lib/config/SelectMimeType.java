// Stand-in for PictureSelector's SelectMimeType: which media a picker or camera is opened for.
package com.luck.picture.lib.config;

public final class SelectMimeType {
    private static final int TYPE_ALL = 0;
    private static final int TYPE_IMAGE = 1;

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
