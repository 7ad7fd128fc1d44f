// Stand-in for EasyPhotos' AlbumBuilder: album options; start() opens the album page (EasyPhotosActivity, which hands on
// to the host's own picker) for the caller's result, from its page or its fragment.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity activity;
    /** The fragment the album was opened from (it gets the answer), or null. */
    private final Fragment fragment;
    private int count = 1;
    private boolean video;

    public AlbumBuilder(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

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
        this.count = count;
        return this;
    }

    public AlbumBuilder setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public AlbumBuilder setGif(boolean gif) {
        return this;
    }

    public void start(int requestCode) {
        Intent album = new Intent(activity, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count)
                .putExtra(EasyPhotosActivity.EXTRA_VIDEO, video);
        if (fragment != null) {
            fragment.startActivityForResult(album, requestCode);
        } else {
            activity.startActivityForResult(album, requestCode);
        }
    }
}
