package com.lanrafen.chat.feature.session.common.action.model;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseUploadAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 文件: picks a file with the system picker and hands it to the chat to send.
 */
public class FileAction extends BaseUploadAction {
    public static final int REQUEST_CODE = 0x1C03;

    public FileAction() {
        super(R.drawable.session_action_file, R.string.session_action_file);
    }

    @Override
    public void onClick() {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.getActivity().startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null || fragment == null || fragment.getActivity() == null) {
            return;
        }
        UploadFile uploadFile = copyToCache(fragment.getActivity(), data.getData());
        if (uploadFile != null) {
            fragment.onUploadFileSelected(uploadFile);
        }
    }

    /** Copies the picked content into the app cache, so it can be read as a file for upload. */
    private UploadFile copyToCache(Activity activity, Uri uri) {
        String name = null;
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
        }
        if (name == null) {
            name = uri.getLastPathSegment() == null ? "file" : uri.getLastPathSegment();
        }
        name = new File(name).getName();
        File dir = new File(activity.getCacheDir(), "upload");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            return null;
        }
        UploadFile uploadFile = new UploadFile();
        uploadFile.file = target;
        uploadFile.filePath = target.getAbsolutePath();
        uploadFile.filename = name;
        uploadFile.size = target.length();
        int dot = name.lastIndexOf('.');
        uploadFile.ext = dot >= 0 ? name.substring(dot + 1) : "";
        uploadFile.fileicontype = uploadFile.getFileType(uploadFile.ext);
        uploadFile.chatlinkid = fragment.getChatLinkId();
        uploadFile.cmid = UUID.randomUUID().toString().replace("-", "");
        uploadFile.replyTarget = fragment.replyTarget;
        return uploadFile;
    }
}
