/*
 * Pins every subclass activity to font scale 1 whatever the system font-size setting is.
 * getResources rewrites the configuration whenever the scale differs, and onConfigurationChanged
 * reapplies that before the superclass handles the change.
 */
package com.lanrafen.verification;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            getResources(); //解决横竖屏切换后修改字体大小为标准无效的问题
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 解决手机字体大小设置过大导致app字体显示不正常
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //字体尺寸不等于标准
        if (res.getConfiguration().fontScale != 1) {
            // Copies the current configuration so that only the scale changes and every other
            // field carries over.
            Configuration newConfig = new Configuration(res.getConfiguration());
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
