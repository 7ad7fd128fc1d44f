// Part of the EasyPhotos stand-in: the album page, a see-through page that hands on to the host's own picker (through
// the PictureSelector stand-in's gallery, which copies the pick into the app's cache) and answers its caller as the
// album does: the picked pictures as Photo in "keyOfEasyPhotosResult"; a cancel stays a cancel.
package com.huantansheng.easyphotos.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class EasyPhotosActivity extends FragmentActivity {
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_VIDEO = "video";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PictureSelector.create(this)
                .openGallery(getIntent().getBooleanExtra(EXTRA_VIDEO, false) ? SelectMimeType.ofAll() : SelectMimeType.ofImage())
                .setMaxSelectNum(getIntent().getIntExtra(EXTRA_COUNT, 1))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        ArrayList<Photo> photos = new ArrayList<>();
                        for (LocalMedia media : result) {
                            photos.add(new Photo(media.getRealPath()));
                        }
                        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }
}
