/*
 * Tracks file downloads keyed by their url: enqueue checks for an existing file, asks for storage
 * permission, then starts a FileDownloader task whose callbacks write DownloadState values into a
 * shared map. Every state change goes through updateState, which stores it and posts it to the
 * listeners registered for that url on the main thread. New observers receive the last stored
 * state at once. Downloaded files sit in an app folder under the public Downloads directory, named
 * from the url's hash plus a cleaned file name, so getState, openIfDownloaded and enqueue can find
 * an earlier download without any cached state.
 */
package com.nortanex.androidutils.download

import android.app.Activity
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.lanrafen.languagelib.R
import com.nortanex.androidutils.temp.OpenFile
import com.nortanex.androidutils.tools.PermissionPurposeDialog
import com.nortanex.androidutils.tools.PermissionRequestHelper
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.httpclient.preferences.HttpCache
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

object DownloadTaskManager {
    private const val APP_DIR_NAME = "AppDownloads"
    /**
     * Handler on the main looper; dispatch posts every listener callback through it, so listeners
     * run on the main thread in the order states were posted.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val downloadRootDir: File by lazy {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    }

    /**
     * Running tasks by request url; an entry is added when a task starts and removed on
     * completion, error or warn.
     */
    internal val taskMap = ConcurrentHashMap<String, BaseDownloadTask>()
    /**
     * Last known state per url, which new observers are replayed and which resolveLocalPath reads
     * first for a saved path.
     */
    private val stateMap = ConcurrentHashMap<String, DownloadState>()
    private val listenerMap =
        ConcurrentHashMap<String, CopyOnWriteArraySet<DownloadListener>>()

    data class DownloadRequest(
        // 下载请求的 Activity, 用于获取 context 和 请求权限
        val activity: Activity,
        // 下载请求的 url, 例如: AVATAR/xxxx.plist
        val url: String,
        // 下载存储的文件名, 例如: xxxx.plist
        val fileName: String? = null,
        // 下载存储的路径, 例如: /data/data/com.tio.pet/files/AVATAR/xxxx.plist
        val localPath: String? = null,
    )

    /**
     * Snapshot of one url's download; progress holds a whole percentage and is set to 100 on
     * success.
     */
    data class DownloadState(
        val status: Int = STATUS_IDLE,
        val progress: Int = 0,
        val localPath: String? = null,
        val errorMessage: String? = null,
    ) {
        companion object {
            const val STATUS_IDLE = 0
            const val STATUS_PENDING = 1
            const val STATUS_RUNNING = 2
            const val STATUS_SUCCESS = 3
            const val STATUS_ERROR = 4
        }
    }

    fun interface DownloadListener {
        fun onStateChanged(url: String, state: DownloadState)
    }

    @JvmStatic
    fun buildRequest(
        activity: Activity,
        url: String,
        fileName: String?,
        localPath: String? = null,
    ): DownloadRequest {
        return DownloadRequest(
            activity = activity,
            url = url,
            fileName = fileName,
            localPath = localPath,
        )
    }

    /**
     * 观察下载状态
     * @param url 下载 url
     * @param listener 下载监听
     */
    @JvmStatic
    fun observeDownloadListener(url: String, listener: DownloadListener) {
        if (url.isBlank()) return
        // One set per url, created on first observe; CopyOnWriteArraySet lets updateState iterate
        // while listeners are added or removed, and adding the same listener twice keeps one
        // entry.
        val listeners = listenerMap.getOrPut(url) { CopyOnWriteArraySet() }
        listeners.add(listener)
        // Only the new listener gets this replay; others already registered for the url are not
        // notified again.
        val currentState = stateMap[url]
        if (currentState != null) {
            // 1. 状态缓存中存在 url 对应的状态, 直接回调
            dispatch(url, currentState, listener)
        }
    }

    /**
     * 关闭下载状态监听
     * @param url 下载 url
     * @param listener 下载监听
     */
    @JvmStatic
    fun removeObserver(url: String, listener: DownloadListener) {
        listenerMap[url]?.remove(listener)
    }

    @JvmStatic
    fun clearListener(listener: DownloadListener) {
        // Removes the listener from every url; sets left empty stay in the map.
        for (set in listenerMap.values) {
            set.remove(listener)
        }
    }

    /**
     * 是否下载中
     * @param url 下载 url
     */
    @JvmStatic
    fun isDownloading(url: String): Boolean {
        val status = stateMap[url] ?: return false
        return status.status == DownloadState.STATUS_PENDING || status.status == DownloadState.STATUS_RUNNING
    }

    /**
     * 获取下载状态
     */
    @JvmStatic
    fun getState(request: DownloadRequest): DownloadState {
        // 1. 状态缓存中存在 url 对应的状态, 直接返回
        stateMap[request.url]?.let { return it }
        // 2. 解析本地路径
        val localPath = resolveLocalPath(request)
        // getState only reads: a found file yields SUCCESS without writing it to stateMap, and the
        // IDLE result carries whatever path was resolved, possibly null.
        if (!localPath.isNullOrBlank() && File(localPath).exists()) {
            // 3. 已经下载了, 直接返回
            return DownloadState(
                status = DownloadState.STATUS_SUCCESS,
                progress = 100,
                localPath = localPath
            )
        }
        return DownloadState(status = DownloadState.STATUS_IDLE, localPath = localPath)
    }

    /**
     * 如果文件存在，则用默认的应用程序打开文件
     * @return true: 已下载, 打开文件；false: 未下载
     */
    @JvmStatic
    fun openIfDownloaded(request: DownloadRequest): Boolean {
        val localPath = resolveLocalPath(request)
        if (localPath.isNullOrBlank()) return false
        val exists = File(localPath).exists()
        // Storing IDLE without a path also drops any cached path, so later lookups fall back to
        // the request path or the built target file.
        if (!exists) {
            updateState(
                request.url,
                DownloadState(status = DownloadState.STATUS_IDLE)
            )
            return false
        }
        OpenFile.openFile(request.activity, localPath, request.url)
        updateState(
            request.url,
            DownloadState(
                status = DownloadState.STATUS_SUCCESS,
                progress = 100,
                localPath = localPath
            )
        )
        return true
    }

    /**
     * 下载文件
     */
    @JvmStatic
    fun enqueue(request: DownloadRequest) {
        val activity = request.activity
        // Nothing happens for an activity that is finishing or destroyed, since the permission
        // request below needs it.
        if (activity.isFinishing || activity.isDestroyed) return
        // 1. 如果文件已存在，直接回调成功状态
        val localPath = resolveLocalPath(request)
        // An existing file wins over every other check, so a finished download is reported as
        // SUCCESS even before the url is checked for being blank.
        if (!localPath.isNullOrBlank() && File(localPath).exists()) {
            updateState(
                request.url,
                DownloadState(
                    status = DownloadState.STATUS_SUCCESS,
                    progress = 100,
                    localPath = localPath
                )
            )
            return
        }
        // 2. 如果正在下载，直接返回
        if (isDownloading(request.url)) return
        // 3. 如果 url 为空，提示并返回
        if (request.url.isBlank()) {
            TioToast.showShort(R.string.j1004)
            return
        }
        // 4. 开始下载，需要先获取保存文件的权限
        PermissionRequestHelper.requestSaveFile(
            activity,
            "download_task_manager_save_file_denied_forever_deferred",
            { context, onConfirm ->
                PermissionPurposeDialog.showSaveFile(context, onConfirm)
            },
            {
                // 4-1. 权限授权成功，开始下载
                startInternal(request)
            }
        )
    }

    private fun startInternal(request: DownloadRequest) {
        val file = buildTargetFile(request)
        // A null file means the download folder could not be created; the stored state is left
        // unchanged.
        if (file == null) {
            TioToast.showShort(R.string.j395)
            return
        }
        // PENDING is stored before the task exists, so isDownloading turns true and later enqueue
        // calls for this url return early.
        updateState(
            request.url,
            DownloadState(status = DownloadState.STATUS_PENDING, progress = 0)
        )
        // The task fetches the address returned by HttpCache.getResUrl, while states and taskMap
        // stay keyed by the raw request url; setPath with false treats the path as a file, not a
        // folder.
        val task = FileDownloader.getImpl()
            .create(HttpCache.getResUrl(request.url))
            .setPath(file.absolutePath, false)
            .setAutoRetryTimes(1)
            .setListener(object : FileDownloadSampleListener() {
                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    updateState(
                        request.url,
                        DownloadState(status = DownloadState.STATUS_PENDING, progress = 0)
                    )
                }

                override fun progress(
                    task: BaseDownloadTask,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                    // Multiplying as Long keeps large files from overflowing Int: 30,000,000 of
                    // 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50; a total of 0 or less
                    // shows 0.
                    val progress = if (totalBytes <= 0) 0 else (soFarBytes.toLong() * 100 / totalBytes).toInt()
                    updateState(
                        request.url,
                        DownloadState(status = DownloadState.STATUS_RUNNING, progress = progress)
                    )
                }

                override fun completed(task: BaseDownloadTask) {
                    // The stored path is the target file built before the start, which
                    // resolveLocalPath later returns from the cached state.
                    val path = file.absolutePath
                    updateState(
                        request.url,
                        DownloadState(
                            status = DownloadState.STATUS_SUCCESS,
                            progress = 100,
                            localPath = path
                        )
                    )
                    taskMap.remove(request.url)
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    // The partly written target file is deleted so the existence checks in
                    // enqueue, getState and openIfDownloaded do not report it as SUCCESS.
                    if (file.exists()) {
                        file.delete()
                    }
                    updateState(
                        request.url,
                        DownloadState(
                            status = DownloadState.STATUS_ERROR,
                            errorMessage = e.message
                        )
                    )
                    taskMap.remove(request.url)
                    TioToast.showShort(R.string.j1006)
                }

                override fun warn(task: BaseDownloadTask) {
                    // Only the task entry is dropped; the stored state stays as it was.
                    taskMap.remove(request.url)
                }
            })
        taskMap[request.url] = task
        task.start()
    }

    /**
     * Order decides the path: cached state path, then the request's localPath even if no file
     * exists there, then the built target file only when it already exists, otherwise null.
     */
    private fun resolveLocalPath(request: DownloadRequest): String? {
        // 1. 如果状态缓存中存在 url 对应的状态, 那么直接返回状态中的路径
        stateMap[request.url]?.localPath?.let { return it }
        // 2. 如果请求参数中存在路径, 那么直接返回请求参数中的路径
        request.localPath?.let { return it }
        // 3. 如果文件已存在，那么直接返回文件路径
        val file = buildTargetFile(request, createDir = false)
        return file?.absolutePath?.takeIf { File(it).exists() }
    }

    private fun buildTargetFile(request: DownloadRequest, createDir: Boolean = true): File? {
        val baseDir = File(downloadRootDir, APP_DIR_NAME)
        // With createDir false, as in lookups, no folder is made and the file is returned even if
        // the folder is missing.
        if (createDir && !baseDir.exists()) {
            val ok = baseDir.mkdirs()
            if (!ok) return null
        }
        val safeName = sanitizeFileName(request.fileName)
        // The url hash keeps equal file names from different urls apart; toHexString prints it
        // unsigned, so a hash of -1 becomes ffffffff.
        val prefix = Integer.toHexString(request.url.hashCode())
        return File(baseDir, "${prefix}_${safeName}")
    }

    private fun sanitizeFileName(fileName: String?): String {
        val base = fileName
            ?.substringBefore('?')
            .orEmpty()
        // Drops everything from the first '?' and replaces each char that is not a letter, digit,
        // dot, underscore or dash with '_': "my file.pdf?v=2" becomes "my_file.pdf"; null or empty
        // input, or a name starting with '?', becomes download_file.
        return base.replace(Regex("[^\\p{L}\\p{N}._-]"), "_")
            .ifBlank { "download_file" }
    }

    internal fun updateState(url: String, state: DownloadState) {
        stateMap[url] = state
        // The state is stored before dispatch, so a listener that calls getState or isDownloading
        // sees the new value.
        listenerMap[url]?.forEach { dispatch(url, state, it) }
    }

    private fun dispatch(url: String, state: DownloadState, listener: DownloadListener) {
        // Posting instead of calling means the callback runs later on the main thread even when
        // updateState is called from a download thread.
        mainHandler.post { listener.onStateChanged(url, state) }
    }
}
