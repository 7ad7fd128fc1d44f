package com.nortanex.qrcode.feature.qrcode_my.mvp;

import android.graphics.Bitmap;

import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.response.UserCurrResp;

/**
 * MVP contract of the my-QR-code page: the model loads the current user, the presenter turns the
 * user into a QR image, and the view shows both.
 */
public interface Contract {
    interface View extends BaseView {
        void resetUI();

        void onUserCurrResp(UserCurrResp userCurrResp);

        String getAppPackageNme();

        void onMyQRCodeGet(Bitmap rawResult);
    }

    abstract class Model extends BaseModel {
        public abstract void getUserCurr(TioCallback<UserCurrResp> callback);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter(Model model, View view) {
            super(model, view);
        }

        public abstract void init();
    }
}
