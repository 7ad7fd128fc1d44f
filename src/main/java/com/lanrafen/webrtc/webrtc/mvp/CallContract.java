package com.lanrafen.webrtc.webrtc.mvp;

import android.content.Intent;

import com.lanrafen.webrtc.databinding.TioCallActivityBinding;
import com.lanrafen.webrtc.webrtc.data.CallNtf;
import com.lanrafen.webrtc.webrtc.data.CallReq;
import com.nortanex.androidutils.mvp.BaseModel;
import com.nortanex.androidutils.mvp.BasePresenter;
import com.nortanex.androidutils.mvp.BaseView;
import com.nortanex.androidutils.page.BaseFragment;

/**
 * 通话页面：按来电 / 去电与类型选择通话界面
 */
public interface CallContract {
    abstract class Model extends BaseModel {
    }

    interface View extends BaseView {
        CallNtf getCallNtf();

        CallReq getCallReq();

        TioCallActivityBinding getBinding();

        <T extends BaseFragment> void replaceFragment(T fragment);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter(Model model, View view, boolean isRegisterEventBus) {
            super(model, view, isRegisterEventBus);
        }

        public abstract void init();

        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
