package com.lanrafen.chat.feature.session.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanrafen.chat.feature.main.mvp.DefaultGifCacheManager;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgGif;

public class LoadPicture {

    /**
     * Holder class idiom: INSTANCE is created when getInstance first touches SingleTon, and class
     * initialization makes the creation happen only once.
     */
    private static final class SingleTon {
        private static final LoadPicture INSTANCE = new LoadPicture();
    }

    public static LoadPicture getInstance() {
        return LoadPicture.SingleTon.INSTANCE;
    }

    public String getGifUrl(InnerMsgGif innerMsgGif) {
        if (innerMsgGif == null) return "";

        // Fields are tried in this order and the first non-empty one wins, so id takes precedence
        // over every URL field.
        String fileUrl = firstNotEmpty(innerMsgGif.id, innerMsgGif.url, innerMsgGif.path,
                innerMsgGif.coverurl, innerMsgGif.coverUrl, innerMsgGif.fileurl, innerMsgGif.fileUrl,
                innerMsgGif.imgUrl, innerMsgGif.img_url
        );
        if (TextUtils.isEmpty(fileUrl)) return "";

        // The sticker branch applies only when id is non-empty and type is 1; because id comes
        // first in the list above, fileUrl is then the id itself.
        if (!TextUtils.isEmpty(innerMsgGif.id) && innerMsgGif.type == 1) {
            return DefaultGifCacheManager.getDisplayUrl(fileUrl);
        } else {
            return buildResourceUrl(fileUrl);
        }
    }

    private static String firstNotEmpty(String... values) {
        if (values == null) return "";
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) return value;
        }
        return "";
    }

    // 格式为 id:type 时，type 为 1 取默认表情地址，否则按资源路径处理
    public String getGifUrl(String url) {
        if(TextUtils.isEmpty(url)) return "";

        // Any value starting with "http" (http or https) is already absolute and is returned
        // unchanged.
        if(url.startsWith("http")) return url;

        // 判断 id:type
        String fileUrl = "";
        // lastIndexOf splits on the final colon, so an id containing colons keeps them. A result
        // of 0 or less (no colon, or a leading colon) treats the whole string as a path.
        int idKey = url.lastIndexOf(":");
        if(idKey <= 0) {
            fileUrl = buildResourceUrl(url);
        } else {
            String id = url.substring(0, idKey);
            int type;
            try {
                // For example, "abc:1" gives id "abc" and type 1. Both "abc:x" and "abc:" fail to
                // parse, so the whole string is resolved as a resource path.
                type = Integer.parseInt(url.substring(idKey + 1));
            } catch (NumberFormatException e) {
                return buildResourceUrl(url);
            }

            // id:1 为默认表情包
            if(type == 1) {
                fileUrl = DefaultGifCacheManager.getDisplayUrl(id);
            } else {
                fileUrl = buildResourceUrl(id);
            }
        }

        return fileUrl;
    }

    private static String buildResourceUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (url.startsWith("http")) return url;
        if (url.startsWith("/") || HttpPreferences.getResUrl().endsWith("/")) {
            return HttpPreferences.getResUrl() + url;
        }
        return HttpPreferences.getResUrl() + "/" + url;
    }

    public void loadPicture(Context context, String url, ImageView imageView) {
        if (url.startsWith("file://")) {
            loadNetworkGif(context, url, imageView);
        } else if (!url.startsWith("http")) {
            if (url.contains(".gif")) {
                loadLocalGif(context, url, imageView);
            } else {
                loadNetworkGif(context, buildResourceUrl(url), imageView);
            }
        } else {
            loadNetworkGif(context, url, imageView);
        }
    }

    private void loadNetworkGif(Context context, String gifUrl, ImageView imageView) {
        Glide.with(context)
                .load(gifUrl)
                .into(imageView);
    }

    private void loadLocalGif(Context context, String localFilePath, ImageView imageView) {
        String filePath;
        // Uses the same joining rule as buildResourceUrl, but has no http or empty-path checks,
        // because only relative .gif paths reach here.
        if (localFilePath.startsWith("/") || HttpPreferences.getResUrl().endsWith("/")) {
            filePath = HttpPreferences.getResUrl() + localFilePath;
        } else {
            filePath = HttpPreferences.getResUrl() + "/" + localFilePath;
        }

        Glide.with(context)
                .load(filePath)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        Log.e("Glide", "加载失败, 转为加载本地gif图片", e);
                        Log.e("Glide", "加载失败, 转为加载本地gif图片：" + Thread.currentThread().getName() + " / " + Thread.currentThread().getId());

                        return false; // 返回false让Glide显示错误占位图
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // 资源加载成功
                        Log.d("Glide", "加载成功");

                        // Returning false lets Glide go on to set the loaded drawable on the
                        // ImageView; the listener only logs.
                        return false;
                    }
                })
                .into(imageView);
    }

}
