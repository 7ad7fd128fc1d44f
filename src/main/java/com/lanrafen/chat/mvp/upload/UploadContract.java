/*
 * MVP contract for uploads: View exposes its Activity, Model only passes the cache flag to
 * BaseModel, and Presenter binds both. Presenter declares upload entry points for files, images
 * and videos, taking either a prepared UploadFile or a cid with a local path.
 */
package com.lanrafen.chat.mvp.upload;

import android.app.Activity;

import com.lanrafen.chat.feature.session.common.action.model.UploadFile;
import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto;
import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;

import java.util.LinkedHashMap;

public interface UploadContract {
    interface View extends BaseView {
        Activity getActivity();
    }

    abstract class Model extends BaseModel {
        /**
         * isHelpCache is forwarded unchanged to BaseModel.
         */
        public Model(boolean isHelpCache) {
            super(isHelpCache);
        }
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter(Model model, View view) {
            super(model, view);
        }
        public abstract void uploadFile(UploadFile uploadFile);
        public abstract void uploadFile(String cid, String filePath);
        public abstract void uploadImg(String cid, String imgPath);
        /**
         * The LinkedHashMap keeps the insertion order of the UploadPhoto entries.
         */
        public abstract void uploadImg(String cid, String imgPath, LinkedHashMap<String, UploadPhoto> localMediaList);
        public abstract void uploadVideo(String cid, String videoPath);
        public abstract void uploadVideo(String cid, String videoPath, LinkedHashMap<String, UploadPhoto> localMediaList);
    }
}
