package com.lanrafen.chat.mvp.upload;

/**
 * Model of the upload presenter; the presenter sends its requests itself.
 */
public class UploadModel extends UploadContract.Model {
    public UploadModel(boolean isHelpCache) {
        super(isHelpCache);
    }
}
