package com.lanrafen.chat.feature.aboutapp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanrafen.chat.util.AppUpdateTool;
import com.lanrafen.chat.util.TimeUtil;
import com.nortanex.androidutils.mvp.BasePresenter;

/**
 * The "about" screen: update check and the time this build was installed.
 */
public class _Presenter extends BasePresenter<_Contract.Model, _Contract.View> {
    private final AppUpdateTool appUpdateTool = new AppUpdateTool();

    public _Presenter(_Contract.View view) {
        super(new _Contract.Model(), view);
    }

    public void checkAppUpdate() {
        if (getView() != null && getView().getActivity() != null) {
            appUpdateTool.checkUpdateNormal(getView().getActivity());
        }
    }

    /**
     * When this APK was put on the device ("yyyy-MM-dd HH:mm:ss"), or "" if unknown.
     */
    public String getOutApkTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.lastUpdateTime > 0 ? TimeUtil.dateLong2String(info.lastUpdateTime) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void detachView() {
        appUpdateTool.release();
        super.detachView();
    }
}
