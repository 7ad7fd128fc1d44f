/*
 * Shows the about screen with the app name, version and icon, and rows that check for updates or
 * open web pages in the in-app browser. The presenter does the update check and supplies the build
 * time. The activity only wires the views to those presenter calls. initView reads binding and
 * presenter, so it runs after super.onCreate.
 */
package com.lanrafen.chat.feature.aboutapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.chat.R;
import com.lanrafen.chat.databinding.TioAboutappActivityBinding;
import com.nortanex.androidutils.feature.browser.TioBrowserActivity;
import com.nortanex.androidutils.listener.OnSingleClickListener;
import com.nortanex.androidutils.page.MvpLightActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.imclient.utils.DeviceUtils;

import java.util.Locale;

/**
 * 关于 app
 */
public class AboutAppActivity extends MvpLightActivity<_Presenter, TioAboutappActivityBinding> implements _Contract.View {
    /**
     * Starts the screen with a plain intent that carries no extras, so nothing has to be passed
     * in.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutAppActivity.class));
    }

    @Override
    public _Presenter newPresenter() {
        return new _Presenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tio_aboutapp_activity;
    }

    private void initView(){
        // The version row uses a plain click listener, so every tap calls checkAppUpdate, while
        // the two rows below use OnSingleClickListener instead.
        binding.rlVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkAppUpdate();
            }
        });

        binding.rlServiceItem.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                TioBrowserActivity.start(getActivity(), "https://www.baidu.com");
            }
        });

        binding.rlPrivateItem.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                TioBrowserActivity.start(getActivity(), "https://www.baidu.com");
            }
        });

        // A long press shows a toast with a prefix string followed by the build time. It returns
        // true, consuming the long click, only when the presenter returns a non-empty time.
        // Otherwise it returns false and the event is not consumed.
        binding.tvAppInfo.setOnLongClickListener(v -> {
            String time = presenter.getOutApkTime(v.getContext());
            if (!TextUtils.isEmpty(time)) {
                TioToast.showShort(StringUtils.getString(R.string.j398) + time);
                return true;
            }
            return false;
        });

        // The format string receives the app name first and the version second, formatted with the
        // device's default locale.
        binding.tvAppInfo.setText(String.format(Locale.getDefault(), StringUtils.getString(R.string.j139), AppUtils.getAppName(), DeviceUtils.getAppVersion(this)));
        binding.ivLogo.setImageDrawable(AppUtils.getAppIcon());
    }
}
