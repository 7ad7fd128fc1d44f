/*
 * Holds one shared image-browser helper, created lazily through a holder class, that rewrites
 * resource URLs through HttpCache and loads them into ImageViews with Glide. Callers should run
 * screenWidth(Context) once to replace the fixed 1440 default with a width taken from the display
 * and scaled by device memory. getScreenWidth then returns that cached value to the parent class.
 * loadImageView picks a Glide request by URL suffix, and URLs that are neither GIF nor image are
 * not loaded.
 */
package com.lanrafen.chat.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanrafen.chat.R;
import com.nortanex.androidutils.engine.MNImageBrowserUtils;
import com.nortanex.androidutils.utils.UrlUtil;
import com.nortanex.httpclient.preferences.HttpCache;

public class TioImageBrowser extends MNImageBrowserUtils {

    private static class InnerHolder {
        /**
         * The JVM initialises the holder only on the first getInstance call, so construction is
         * lazy and runs once without explicit locking.
         */
        private static final TioImageBrowser browser = new TioImageBrowser();
    }

    public static TioImageBrowser getInstance() {
        return InnerHolder.browser;
    }

    private TioImageBrowser() {
    }

    @Override
    public String getResUrl(String url) {
        return HttpCache.getResUrl(url);
    }

    /**
     * Public and mutable; stays 1440 until screenWidth(Context) runs.
     */
    public int screenWidth = 1440;

    @Override
    public int getScreenWidth(Context context) {
        return screenWidth;
    }

    // 按设备总内存放大图片加载宽度
    public void screenWidth(Context context) {
        // Example: 1080 px wide with 6000 MB total memory falls in the 4000–8000 band, giving 1080
        // × 2.0 = 2160.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes; dividing by 1024 twice gives MiB, compared against decimal-looking
        // thresholds.
        long totalMb = memoryInfo.totalMem / 1024 / 1024;
        if (totalMb >= 8000) {
            screenWidth = (int) (screenWidth * 2.5f);
        } else if (totalMb >= 4000) {
            screenWidth = (int) (screenWidth * 2.0f);
        } else {
            screenWidth = (int) (screenWidth * 1.5f);
        }
    }

    public void loadImageView(ImageView iv, String url) {
        // Empty or null URLs leave the ImageView unchanged, so any earlier image stays.
        if (TextUtils.isEmpty(url)) return;
        url = HttpCache.getResUrl(url);
        if (UrlUtil.isGifSuffix(url)) {
            // asBitmap decodes a GIF as a still bitmap rather than an animation.
            Glide.with(iv.getContext())
                    .asBitmap()
                    // url
                    .load(url)
                    // 占位图
                    .placeholder(R.mipmap.ic_feixin)
                    // into
                    .into(iv);
        } else if (UrlUtil.isImageSuffix(url)) {
            Glide.with(iv.getContext())
                    // url
                    .load(url)
                    // 占位图
                    .placeholder(R.mipmap.ic_feixin)
                    // 不限制 glide 图片缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    // into
                    .into(iv);
        }
    }

}
