/*
 * Loads the default GIF list from a remote JSON config and mirrors each image into app storage.
 * load runs on a background pool: it replays the cached config body first, then fetches the latest
 * one, stores it on success and replays that too, so onLoaded can fire twice. Each replay
 * downloads only images whose local copy is missing or empty. getDisplayUrl later prefers a local
 * copy and falls back to a remote URL. Listeners are held weakly and told on the main thread after
 * each onLoaded and each finished download.
 */
package com.lanrafen.chat.feature.main.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import com.nortanex.httpclient.model.response.YunDefaultGifResp;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.thread.ScheduledThreadPool;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultGifCacheManager {
    /**
     * Preference keys for the config path that the cached JSON belongs to, the JSON body, and the
     * last resolved image base URL.
     */
    private static final String CACHE_CONFIG_PATH = "default_gif_config_path";
    private static final String CACHE_CONFIG_JSON = "default_gif_config_json";
    private static final String CACHE_IMAGE_BASE_URL = "default_gif_image_base_url";
    /**
     * Subfolder of getFilesDir() that holds every cached image.
     */
    private static final String CACHE_DIR = "default_gif";
    /**
     * Created lazily by getStaticResourceClient with double-checked locking; volatile makes the
     * finished instance visible to other threads.
     */
    private static volatile OkHttpClient staticResourceClient;
    /**
     * Weak references let registered objects be collected without unregistering; the list itself
     * is the lock for every access.
     */
    private static final ArrayList<WeakReference<DataChangeListener>> dataChangeListeners = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface LoadCallback {
        void onLoaded(ArrayList<YunDefaultGifResp.Data.DefGifs> defgifList, String imageBaseUrl);
    }

    public interface DataChangeListener {
        void onDefaultGifsChanged();
    }

    /**
     * Prunes cleared references while scanning and returns early when the same instance is already
     * registered, so a listener appears at most once.
     */
    public static void addDataChangeListener(DataChangeListener listener) {
        if (listener == null) return;
        synchronized (dataChangeListeners) {
            Iterator<WeakReference<DataChangeListener>> iterator = dataChangeListeners.iterator();
            while (iterator.hasNext()) {
                DataChangeListener item = iterator.next().get();
                if (item == null) {
                    iterator.remove();
                } else if (item == listener) {
                    return;
                }
            }
            dataChangeListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Removes every entry for the listener together with any cleared entries; a null listener only
     * prunes.
     */
    public static void removeDataChangeListener(DataChangeListener listener) {
        synchronized (dataChangeListeners) {
            Iterator<WeakReference<DataChangeListener>> iterator = dataChangeListeners.iterator();
            while (iterator.hasNext()) {
                DataChangeListener item = iterator.next().get();
                if (item == null || item == listener) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Warms the cache by running the full load with a callback that ignores the result, so
     * downloads and listener notifications still happen.
     */
    public static void preload(Context context) {
        load(context, new LoadCallback() {
            @Override
            public void onLoaded(ArrayList<YunDefaultGifResp.Data.DefGifs> defgifList, String imageBaseUrl) {
            }
        });
    }

    /**
     * The callback runs on a background thread; it fires twice when a cached body exists and the
     * fetch succeeds, and once with an empty list when nothing is available.
     */
    public static void load(Context context, LoadCallback callback) {
        ScheduledThreadPool.getExecutor().execute(() -> {
            // This fixed path also names the local cache folder, "gif", through configDirName.
            final String configPath = "/gif/gif.json";
            String configUrl = buildUrl(HttpPreferences.getDefgifBaseUrl(), configPath);
            if (TextUtils.isEmpty(configUrl)) {
                notifyLoaded(callback, new ArrayList<>(), "");
                return;
            }
            String cachedConfigPath = HttpPreferences.getString(CACHE_CONFIG_PATH, "");
            String cachedJson = HttpPreferences.getString(CACHE_CONFIG_JSON, "");
            // Cached JSON stored for a different config path is ignored, so changing the path
            // forces a fresh fetch.
            if (!TextUtils.equals(cachedConfigPath, configPath)) {
                cachedJson = "";
            }
            // 先用缓存的配置展示，再请求最新配置
            if (!TextUtils.isEmpty(cachedJson)) {
                loadFromJson(context, cachedJson, callback);
            }
            // The cached body is passed as fallbackJson so that a failed request stays silent once
            // the cache has already produced a result.
            requestConfig(context, configPath, configUrl, callback, cachedJson);
        });
    }

    /**
     * Every failure path (exception, non-200 status, empty body, unparsable JSON) reports an empty
     * list only when there was no cached body; otherwise the earlier cached result stands.
     */
    private static void requestConfig(Context context,
                                      final String configPath,
                                      String configUrl,
                                      LoadCallback callback,
                                      String fallbackJson) {
        Request request = new Request.Builder()
                .url(configUrl)
                .header("p_is_android", "1")
                .build();
        try {
            // enqueue runs these callbacks on an OkHttp dispatcher thread, not the caller's.
            getStaticResourceClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (TextUtils.isEmpty(fallbackJson)) {
                        notifyLoaded(callback, new ArrayList<>(), "");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into a string here so it can be both parsed and
                    // saved.
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.code() != 200 || TextUtils.isEmpty(body)) {
                        if (TextUtils.isEmpty(fallbackJson)) {
                            notifyLoaded(callback, new ArrayList<>(), "");
                        }
                        return;
                    }
                    // Parse errors are swallowed and then handled like a config with no defgifs.
                    YunDefaultGifResp parsed = null;
                    try {
                        parsed = GsonUtils.fromJson(body, YunDefaultGifResp.class);
                    } catch (Exception e) {
                    }
                    if (parsed == null || parsed.data == null || parsed.data.defgifs == null) {
                        if (TextUtils.isEmpty(fallbackJson)) {
                            notifyLoaded(callback, new ArrayList<>(), "");
                        }
                        return;
                    }
                    // Only a 200 with a non-empty body that parses as config is stored, so the
                    // next load replays this body as is.
                    HttpPreferences.saveString(CACHE_CONFIG_PATH, configPath);
                    HttpPreferences.saveString(CACHE_CONFIG_JSON, body);
                    // The body is parsed again inside loadFromJson; the parse above only decides
                    // whether to cache it.
                    loadFromJson(context, body, callback);
                }
            });
        } catch (Exception e) {
            if (TextUtils.isEmpty(fallbackJson)) {
                notifyLoaded(callback, new ArrayList<>(), "");
            }
        }
    }

    /**
     * On the pool, resolves the image base URL and keeps every entry with a non-empty img_url. It
     * starts a download for each entry whose local copy is missing or empty and reports the list
     * without waiting for those downloads; each completed download later fires notifyDataChanged.
     */
    private static void loadFromJson(Context context,
                                     final String rawResponse,
                                     LoadCallback callback) {
        ScheduledThreadPool.getExecutor().execute(() -> {
            try {
                YunDefaultGifResp resp = GsonUtils.fromJson(rawResponse, YunDefaultGifResp.class);
                if (resp == null || resp.data == null || resp.data.defgifs == null) {
                    notifyLoaded(callback, new ArrayList<>(), "");
                    return;
                }
                // A non-empty base_url in the config wins, otherwise the shared default is used,
                // and the choice is saved for getDisplayUrl.
                String imageBaseUrl = TextUtils.isEmpty(resp.data.base_url)
                        ? HttpPreferences.getDefgifBaseUrl()
                        : resp.data.base_url;
                HttpPreferences.saveString(CACHE_IMAGE_BASE_URL, imageBaseUrl);
                ArrayList<YunDefaultGifResp.Data.DefGifs> validDefgifs = new ArrayList<>();
                for (YunDefaultGifResp.Data.DefGifs defgif : resp.data.defgifs) {
                    if (defgif == null || TextUtils.isEmpty(defgif.img_url)) {
                        continue;
                    }
                    try {
                        String downloadUrl = buildUrl(imageBaseUrl, defgif.img_url);
                        // Uses the same fixed config path as load, e.g. img_url "/a/b.gif" maps to
                        // filesDir/default_gif/gif/a/b.gif.
                        File localFile = getLocalFile(context, "/gif/gif.json", defgif.img_url);
                        // Any existing non-empty file counts as cached; no size or checksum
                        // comparison is made.
                        if (!isValidCacheFile(localFile)) {
                            deleteInvalidCacheFile(localFile, defgif.img_url);
                            downloadQuietly(downloadUrl, localFile, defgif);
                        }
                        // Entries are listed even while their download is still running, so a
                        // display lookup may still need the remote URL.
                        validDefgifs.add(defgif);
                    } catch (Exception e) {
                    }
                }
                notifyLoaded(callback, validDefgifs, imageBaseUrl);
            } catch (Exception e) {
                // An unexpected failure anywhere yields one empty result rather than a partial
                // list.
                notifyLoaded(callback, new ArrayList<>(), "");
            }
        });
    }

    private static void downloadQuietly(String url, File localFile, YunDefaultGifResp.Data.DefGifs defgif) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File parentFile = localFile.getParentFile();
        // Gives up without a download when the parent folder is missing and cannot be created.
        if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
            return;
        }
        // Writes straight to localFile (false means the path is a file, not a folder) and retries
        // once on failure.
        FileDownloader.getImpl().create(url)
                .setPath(localFile.getAbsolutePath(), false)
                .setAutoRetryTimes(1)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    public void completed(BaseDownloadTask task) {
                        // Only a successful download notifies, prompting listeners to resolve
                        // display URLs again.
                        notifyDataChanged();
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        // Removing the partial file keeps later checks from treating an
                        // interrupted download as a cached copy.
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                    }
                }).start();
    }

    /**
     * Layout is filesDir/default_gif/<config folder>/<cleaned relative path>.
     */
    private static File getLocalFile(Context context,
                                     String configPath,
                                     String relativePath) {
        File baseDir = new File(context.getFilesDir(), CACHE_DIR);
        File configDir = new File(baseDir, configDirName(configPath));
        return new File(configDir, safeRelativePath(relativePath));
    }

    /**
     * Joins base and path with exactly one slash between them: "x/" with "/a.gif" and "x" with
     * "a.gif" both give "x/a.gif". Absolute http, https and file paths are returned unchanged, an
     * empty base returns the path as is, and an empty path gives "".
     */
    public static String buildUrl(String baseUrl, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")) {
            return path;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            return path;
        }
        if (baseUrl.endsWith("/") && path.startsWith("/")) {
            return baseUrl + path.substring(1);
        }
        if (!baseUrl.endsWith("/") && !path.startsWith("/")) {
            return baseUrl + "/" + path;
        }
        return baseUrl + path;
    }

    /**
     * Resolution order: absolute URLs unchanged, then the expected local file, then any non-empty
     * file with the same name anywhere under the cache folder, then a remote URL built from the
     * last saved base URL or the default one. Empty files met along the way are deleted.
     */
    public static String getDisplayUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")) {
            return path;
        }
        File localFile = getLocalFile(Utils.getApp(), "/gif/gif.json", path);
        if (isValidCacheFile(localFile)) {
            return "file://" + localFile.getAbsolutePath();
        }
        deleteInvalidCacheFile(localFile, path);
        // Matches by bare file name, so copies stored under another config folder or relative path
        // are still found.
        File byNameFile = findLocalFileByName(Utils.getApp(), path);
        if (byNameFile != null) {
            return "file://" + byNameFile.getAbsolutePath();
        }
        String imageBaseUrl = HttpPreferences.getString(CACHE_IMAGE_BASE_URL, "");
        if (TextUtils.isEmpty(imageBaseUrl)) {
            imageBaseUrl = HttpPreferences.getDefgifBaseUrl();
        }
        return buildUrl(imageBaseUrl, path);
    }

    /**
     * Turns the config path into one folder name: the last segment without its extension, with
     * characters outside letters, digits, dot, underscore and dash replaced by "_", e.g.
     * "/gif/gif.json" becomes "gif"; an empty result becomes "default".
     */
    private static String configDirName(String configPath) {
        if (TextUtils.isEmpty(configPath)) {
            return "default";
        }
        int slash = configPath.lastIndexOf('/');
        String fileName = slash >= 0 ? configPath.substring(slash + 1) : configPath;
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a name such as ".hidden" whole instead of reducing it to an empty string.
        String name = dot > 0 ? fileName.substring(0, dot) : fileName;
        name = name.replaceAll("[^a-zA-Z0-9._-]", "_");
        return TextUtils.isEmpty(name) ? "default" : name;
    }

    // 去掉查询参数和 "."、".." 段，防止路径越出缓存目录
    private static String safeRelativePath(String path) {
        // Drops any query string, leading slashes and "." or ".." segments, e.g. "/a/../b.gif?v=2"
        // becomes "a/b.gif"; ".." is skipped, not resolved upward.
        String cleanPath = path == null ? "" : path.split("\\?")[0];
        while (cleanPath.startsWith("/")) {
            cleanPath = cleanPath.substring(1);
        }
        String[] parts = cleanPath.replace('\\', '/').split("/");
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part) || ".".equals(part) || "..".equals(part)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(File.separator);
            }
            builder.append(part);
        }
        // A path with nothing left maps to the fixed name default_gif, so a File is always
        // produced.
        return builder.length() == 0 ? CACHE_DIR : builder.toString();
    }

    private static File findLocalFileByName(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String cleanPath = path.split("\\?")[0];
        // Takes the file name after the last forward or back slash, so both separator styles are
        // handled.
        int separator = Math.max(cleanPath.lastIndexOf('/'), cleanPath.lastIndexOf('\\'));
        String fileName = separator >= 0 ? cleanPath.substring(separator + 1) : cleanPath;
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return findLocalFileByName(new File(context.getFilesDir(), CACHE_DIR), fileName);
    }

    /**
     * Depth-first search in listFiles order; the first non-empty match wins, and empty matches are
     * deleted while the search continues.
     */
    private static File findLocalFileByName(File dir, String fileName) {
        if (dir == null || !dir.exists()) {
            return null;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                File byName = findLocalFileByName(child, fileName);
                if (byName != null) {
                    return byName;
                }
            } else if (fileName.equals(child.getName())) {
                if (isValidCacheFile(child)) {
                    return child;
                }
                deleteInvalidCacheFile(child, fileName);
            }
        }
        return null;
    }

    /**
     * Valid means the file exists and has a length above zero.
     */
    private static boolean isValidCacheFile(File file) {
        return file != null && file.exists() && file.length() > 0;
    }

    /**
     * Deletes only zero-length files, so a non-empty copy is never removed here.
     */
    private static void deleteInvalidCacheFile(File file, String relativePath) {
        if (file != null && file.exists() && file.length() <= 0) {
            file.delete();
        }
    }

    /**
     * Calls the callback on the current background thread, then schedules listener notification;
     * an exception from the callback is swallowed and skips that notification.
     */
    private static void notifyLoaded(LoadCallback callback, ArrayList<YunDefaultGifResp.Data.DefGifs> list, String imageBaseUrl) {
        try {
            if (callback != null) {
                callback.onLoaded(list, imageBaseUrl);
            }
            notifyDataChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Notification runs later on the main thread under the list lock and prunes cleared references
     * as it goes.
     */
    private static void notifyDataChanged() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (dataChangeListeners) {
                    Iterator<WeakReference<DataChangeListener>> iterator = dataChangeListeners.iterator();
                    while (iterator.hasNext()) {
                        DataChangeListener listener = iterator.next().get();
                        if (listener == null) {
                            iterator.remove();
                            continue;
                        }
                        listener.onDefaultGifsChanged();
                    }
                }
            }
        });
    }

    /**
     * Double-checked lazy creation of one shared OkHttpClient with default settings, used for the
     * config request.
     */
    private static OkHttpClient getStaticResourceClient() {
        if (staticResourceClient == null) {
            synchronized (DefaultGifCacheManager.class) {
                if (staticResourceClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    staticResourceClient = builder.build();
                }
            }
        }
        return staticResourceClient;
    }
}
