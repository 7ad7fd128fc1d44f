// Part of the PictureSelector stand-in: a fragment without a view, added to the caller's page, that opens the host's
// picker and hands the pick to the caller's listener as LocalMedia (copied into the app's cache, so the app reads
// them as files, with name, mime type and picture size); a cancel stays a cancel.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FileIOUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorFragment extends Fragment {
    Intent picker;
    OnResultCallbackListener<LocalMedia> listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(picker, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Context context = requireContext().getApplicationContext();
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // copied off the main thread, as the library does; the listener hears on the main thread
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<LocalMedia> result = new ArrayList<>();
            try {
                for (Uri uri : uris) {
                    result.add(copy(context, uri));
                }
            } catch (FileNotFoundException e) {
                main.post(listener::onCancel);
                return;
            }
            main.post(() -> listener.onResult(result));
        }).start();
    }

    /** The picked content as a file of the app's cache. */
    private static LocalMedia copy(Context context, Uri uri) throws FileNotFoundException {
        ContentResolver resolver = context.getContentResolver();
        String name = uri.getLastPathSegment();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        String mimeType = resolver.getType(uri);
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(name);
        }
        File file = new File(new File(context.getCacheDir(), "picked/" + System.nanoTime()), name);
        FileIOUtils.writeFileFromIS(file, resolver.openInputStream(uri));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), size);
        return new LocalMedia(file.getPath(), name, mimeType, size.outWidth, size.outHeight);
    }
}
