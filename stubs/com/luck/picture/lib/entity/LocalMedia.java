// Stand-in for PictureSelector's LocalMedia: one picked picture or video with its paths and size.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String realPath;
    private String compressPath;
    private String sandboxPath;
    private String fileName;
    private String mimeType;
    private String inputMsg;
    private boolean compressed;
    private int width;
    private int height;

    /** A picked file as the gallery hands it back (not compressed). */
    public LocalMedia(String realPath, String fileName, String mimeType, int width, int height) {
        this.realPath = realPath;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getSandboxPath() {
        return sandboxPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getInputMsg() {
        return inputMsg;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
