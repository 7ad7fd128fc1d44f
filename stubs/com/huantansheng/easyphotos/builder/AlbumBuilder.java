// Stand-in for EasyPhotos' AlbumBuilder: album options; there is no gallery here, so start() opens nothing and no result arrives (as when the user cancels).
package com.huantansheng.easyphotos.builder;

public class AlbumBuilder {

    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setCount(int count) {
        return this;
    }

    public AlbumBuilder setVideo(boolean video) {
        return this;
    }

    public AlbumBuilder setGif(boolean gif) {
        return this;
    }

    public void start(int requestCode) {
    }
}
