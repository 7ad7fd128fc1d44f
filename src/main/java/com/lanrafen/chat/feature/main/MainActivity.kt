/*
 * The app's main screen. It hosts the tab pager, starts the thread pools and the IM socket, and
 * registers for IM events. It also asks the user to bind a phone or authenticator, passes install
 * and wake-up channel codes to the presenter, and keeps a foreground keep-alive service with a
 * delayed fallback check. onCreate must set binding before initViews, because initViews returns
 * early without it, and must create the presenter before initStatus connects the socket. LiveData
 * streams are observed only once per instance, and they route red dots, reconnect notices,
 * announcements, kick-outs, verified socket addresses, device-login requests and update checks to
 * the presenter or to popups.
 */
package com.lanrafen.chat.feature.main

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallListener
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.fm.openinstall.model.Error
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lanrafen.account.feature.bind_phone.BindPhoneActivity
import com.lanrafen.account.feature.mfa_bind.BindMfaActivity
import com.lanrafen.account.feature.register.BroadcastIM
import com.lanrafen.account.mvp.logout.LogoutPresenter
import com.lanrafen.chat.R
import com.lanrafen.chat.TioApplication
import com.lanrafen.chat.databinding.TioMainActivityBinding
import com.lanrafen.chat.feature.alive.ForegroundService
import com.lanrafen.chat.feature.home.chat.RedDot
import com.lanrafen.chat.feature.main.adapter.MainTabPagerAdapter
import com.lanrafen.chat.feature.main.model.NewMainTab
import com.lanrafen.chat.feature.main.mvp.ImageLoadInfo
import com.lanrafen.chat.feature.main.mvp.MainContract
import com.lanrafen.chat.feature.main.mvp.MainPresenter
import com.lanrafen.chat.http.DomainHostReporter
import com.lanrafen.chat.http.VerifyDomain
import com.lanrafen.chat.notification.AppNotificationChannels
import com.lanrafen.chat.socket.TcpConnectionBootstrapper
import com.lanrafen.chat.socket.TcpReconnectManager
import com.lanrafen.chat.util.AppForegroundTracker
import com.lanrafen.chat.util.AppUpdateTool
import com.lanrafen.chat.util.PermissionHelper
import com.lanrafen.chat.util.SendData
import com.lanrafen.chat.widget.CustomNoticesPopup
import com.lanrafen.chat.widget.dialog.tio.XpopUtils
import com.lanrafen.verification.utils.CreateWhiteList
import com.nortanex.androidutils.page.TioActivity
import com.nortanex.androidutils.utils.LanguageManager
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.androidutils.widget.dialog.oper.EasyOperDialog
import com.nortanex.httpclient.TioHttpClient
import com.nortanex.httpclient.notice.QRCodeNoticeObserve
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.httpclient.preferences.PreferencesUtils
import com.nortanex.httpclient.thread.ScheduledThreadPool
import com.nortanex.imclient.TioIMClient
import com.nortanex.imclient.client.IMState
import com.nortanex.imclient.event.TcpReadFailedEvent
import com.nortanex.imclient.thread.IMThreadPool
import com.nortanex.imclient.tool.NoticeData
import com.nortanex.imclient.tool.SocketNoticeReconnect
import com.nortanex.imclient.utils.LoggerUtils
import com.nortanex.social.ShareObserver

import java.util.ArrayDeque

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements MainContract.View, so MainPresenter gets this instance in its constructor and calls
 * back through getMainActivity.
 */
class MainActivity : TioActivity(), MainContract.View {
    /**
     * Scoped to this activity through ViewModelProvider(this), so it is created on first access
     * and kept across the recreate() triggered by a language change.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(this)[MainViewModel::class.java]
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult so that only this request restarts the keep-alive
         * service.
         */
        private const val NOTIFICATIONS_PERMISSION_REQUEST_CODE = 64970
        /**
         * Saved as true before the permission prompt, so the prompt appears at most once for these
         * stored preferences, even if the user denies it.
         */
        private const val KEY_NOTIFICATION_PERMISSION_REQUESTED = "tcp_keep_alive_notification_permission_requested"
        /**
         * How long scheduleForegroundServiceFallbackCheck waits before checking that the service
         * and TCP manager came up.
         */
        private const val FOREGROUND_SERVICE_CHECK_DELAY_MS = 5000L

        @JvmStatic
        fun start(context: Context) {
            // The cast selects the Intent? overload explicitly, so this starts the screen with no
            // extras.
            start(context, null as Intent?)
        }

        @JvmStatic
        fun start(context: Context, tabIndex: Int) {
            // The tab index rides on an empty intent whose extras the general overload copies; in
            // this class only onNewIntent reads EXTRA_TAB_INDEX.
            val intent = Intent().apply {
                putExtra("EXTRA_TAB_INDEX", tabIndex)
            }
            start(context, intent)
        }

        @JvmStatic
        fun start(context: Context, extras: Intent?) {
            val intent = Intent().apply {
                setClass(context, MainActivity::class.java)
                // With CLEAR_TOP and SINGLE_TOP, a running instance above which other screens sit
                // is brought forward and gets onNewIntent instead of a new instance being built.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Starting an activity from a non-Activity context needs NEW_TASK, so the flag is
                // added only in that case.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (extras != null) {
                    putExtras(extras)
                }
            }
            context.startActivity(intent)
        }
    }

    // =============================================================================================

    /**
     * 底部导航栏的红点tab
     */
    private var page0IndexCount = 0
    /**
     * Nullable so onDestroy can unbind and drop it; every use goes through ?. or an elvis early
     * return.
     */
    private var binding: TioMainActivityBinding? = null

    /** 应用更新。 */
    private var appUpdateTool: AppUpdateTool? = null

    /**
     * OpenInstall跳转回调监听。
     */
    private var wakeUpAdapter: AppWakeUpAdapter? = MainActivityOpenInstallCallbacks.wakeUpAdapter {
        // The SDK may deliver null data; null data or a finishing or destroyed activity ends the
        // callback before the channel code reaches the presenter.
        if (it == null) {
            Log.e("TAG", "MainActivity.OpenInstall().wakeUpAdapter().appData is null")
            return@wakeUpAdapter
        }
        if (!isActivityAvailable()) return@wakeUpAdapter

        // 获取渠道代码，更新渠道
        val channelCode = it.channel
        Log.e("TAG", "MainActivity.OpenInstall.onWakeUp().channelCode=$channelCode")
        presenter.regChannelCode(channelCode)
    }

    /**
     * 上次处理socket读取失败的时间，用于节流
     */
    @Volatile
    private var lastTime = 0L

    /**
     * 是否初始化了观察数据
     */
    private var liveDataObserved = false
    /**
     * Language tag in effect when the layout was inflated; onResume compares it with the current
     * tag to decide whether to recreate.
     */
    private var appliedLanguageTag: String? = null
    /**
     * Generation counter for the delayed service check. Each scheduled check captures the value
     * after incrementing it, and any later increment makes older pending checks return. For
     * example, a check scheduled as 1 sees 2 after logout bumps the counter, and does nothing.
     */
    private var foregroundServiceCheckGeneration = 0
    /**
     * Keeps concurrent binding checks from overlapping; it is reset in finally, so a thrown or
     * cancelled check does not block later ones.
     */
    private var isCheckingBinding = false
    /**
     * True while a bind-notice dialog is open; while it is set, new action lists are dropped and
     * the queue is not consumed.
     */
    private var isNoticeBindingDialogShowing = false
    /**
     * FIFO queue of the latest non-None actions, consumed until one of them shows a screen or a
     * dialog.
     */
    private val pendingSafetyBindActions = ArrayDeque<SafetyBindAction>()
    /**
     * Notice types already shown by this instance, so each notice dialog appears at most once per
     * activity instance; forced binds are never recorded here.
     */
    private val shownSafetyBindNoticeActions = mutableSetOf<SafetyBindAction>()

    /**
     * Assigned in onCreate; onDestroy checks isInitialized before detaching.
     */
    lateinit var presenter: MainPresenter

    // 【外部】------------------------------------------------------------------------------------------
    override fun getMainActivity(): MainActivity = this

    // 【生命周期】--------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化
        appliedLanguageTag = LanguageManager.getCurrentLanguageTag()
        // Must run before initStatus, because initViews returns early when binding is null.
        binding = DataBindingUtil.setContentView(this, R.layout.tio_main_activity)
        // Created before initStatus, requestUserInfo and executeRunnable, which all call into it.
        presenter = MainPresenter(this)
        initStatus()
        initDomainHostReporter()

        openInstallMonitor()
        // 创建渠道id
        createChannel()
        requestUserInfo()
        checkBinding()

        // 首次：定时拿数据
        executeRunnable()
        // onResume calls this again on first launch. Each call schedules a fresh fallback check
        // with a new generation, so only the latest check acts.
        startForegroundKeepAliveService()
    }

    /**
     * Called from onCreate, onNewIntent and onResume. A call made while an earlier check is still
     * suspended returns at once.
     */
    fun checkBinding() {
        if (isCheckingBinding) return
        isCheckingBinding = true
        lifecycleScope.launch {
            try {
                // Takes only the first emitted action list and then stops collecting.
                val actions = mainViewModel.checkSafetyBindingFlow().first()
                // The activity may have finished while the flow was suspended, so no UI is started
                // then.
                if (!isActivityAvailable()) return@launch
                handleSafetyBindActions(actions)
            } finally {
                isCheckingBinding = false
            }
        }
    }

    /**
     * If a notice dialog is open, the whole new list is dropped. Otherwise it replaces any
     * leftover queue, keeping order and removing None.
     */
    private fun handleSafetyBindActions(actions: List<SafetyBindAction>) {
        if (isNoticeBindingDialogShowing) return
        pendingSafetyBindActions.clear()
        actions
            .filter { it != SafetyBindAction.None }
            .forEach { pendingSafetyBindActions.addLast(it) }
        consumeNextSafetyBindAction()
    }

    /**
     * Pops actions until one shows UI. Forced binds clear the rest and open a screen; a notice
     * opens its dialog only the first time, and a repeat is skipped. Email actions and None are
     * ignored. For example, [NoticePhone, NoticeGoogle] shows the phone dialog; its negative
     * button consumes NoticeGoogle and shows the Google dialog; on a later check, both are already
     * recorded and nothing appears.
     */
    private fun consumeNextSafetyBindAction() {
        if (isNoticeBindingDialogShowing || !isActivityAvailable()) return
        while (pendingSafetyBindActions.isNotEmpty()) {
            // The loop condition means pollFirst is never null here; the elvis only gives the when
            // a non-null subject.
            when (val action = pendingSafetyBindActions.pollFirst() ?: continue) {
                SafetyBindAction.BindPhone -> {
                    // A forced bind takes priority, so any later queued notices are discarded.
                    pendingSafetyBindActions.clear()
                    openBindPhone(forcedBind = true)
                    return
                }

                SafetyBindAction.BindGoogle -> {
                    pendingSafetyBindActions.clear()
                    openBindGoogle(forcedBind = true)
                    return
                }

                SafetyBindAction.NoticePhone -> {
                    // Records the notice as shown and returns true on its first occurrence;
                    // otherwise the loop moves to the next action.
                    if (shouldShowSafetyBindNotice(action)) {
                        showBindPhoneNoticeDialog()
                        return
                    }
                }

                SafetyBindAction.NoticeGoogle -> {
                    if (shouldShowSafetyBindNotice(action)) {
                        showBindGoogleNoticeDialog()
                        return
                    }
                }

                // These cases keep the when exhaustive and let the loop continue to the next
                // action.
                SafetyBindAction.BindEmail, SafetyBindAction.NoticeEmail, SafetyBindAction.None -> {
                    // 不做任何事。
                }
            }
        }
    }

    /**
     * Checks and records in one step, so the first call for an action returns true and every later
     * call returns false.
     */
    private fun shouldShowSafetyBindNotice(action: SafetyBindAction): Boolean {
        if (action in shownSafetyBindNoticeActions) return false
        shownSafetyBindNoticeActions.add(action)
        return true
    }

    /**
     * forcedBind goes straight to the bind screen; notice dialogs pass false, and forced actions
     * pass true.
     */
    private fun openBindPhone(forcedBind: Boolean) {
        if (!isActivityAvailable()) return
        BindPhoneActivity.start(this, forcedBind)
    }

    private fun openBindGoogle(forcedBind: Boolean) {
        if (!isActivityAvailable()) return
        BindMfaActivity.start(this, false, forcedBind)
    }

    private fun showBindPhoneNoticeDialog() {
        if (!isActivityAvailable()) return
        if (isNoticeBindingDialogShowing) return
        // Set before the dialog is built, so re-entrant calls and handleSafetyBindActions back off
        // until a button resets it.
        isNoticeBindingDialogShowing = true
        EasyOperDialog
            .Builder(getString(R.string.j1599))
            .setPositiveBtnTxt(getString(R.string.j1601))
            .setNegativeBtnTxt(getString(R.string.j739))
            .setOnBtnListener(object : EasyOperDialog.OnBtnListener {
                // Accepting clears the queue, so no further notices follow, and opens the bind
                // screen without forcing.
                override fun onClickPositive(view: View, dialog: EasyOperDialog) {
                    dialog.dismiss()
                    isNoticeBindingDialogShowing = false
                    pendingSafetyBindActions.clear()
                    openBindPhone(forcedBind = false)
                }

                // Declining resets the flag first so consumeNextSafetyBindAction can show the next
                // queued notice, if any.
                override fun onClickNegative(view: View, dialog: EasyOperDialog) {
                    dialog.dismiss()
                    isNoticeBindingDialogShowing = false
                    consumeNextSafetyBindAction()
                }
            })
            .build()
            .show_unCancel(this)
    }

    /**
     * Same flow as the phone notice, with a different message and the authenticator bind screen.
     */
    private fun showBindGoogleNoticeDialog() {
        if (!isActivityAvailable()) return
        if (isNoticeBindingDialogShowing) return
        isNoticeBindingDialogShowing = true
        EasyOperDialog
            .Builder(getString(R.string.j1600))
            .setPositiveBtnTxt(getString(R.string.j1601))
            .setNegativeBtnTxt(getString(R.string.j739))
            .setOnBtnListener(object : EasyOperDialog.OnBtnListener {
                override fun onClickPositive(view: View, dialog: EasyOperDialog) {
                    dialog.dismiss()
                    isNoticeBindingDialogShowing = false
                    pendingSafetyBindActions.clear()
                    openBindGoogle(forcedBind = false)
                }

                override fun onClickNegative(view: View, dialog: EasyOperDialog) {
                    dialog.dismiss()
                    isNoticeBindingDialogShowing = false
                    consumeNextSafetyBindAction()
                }
            })
            .build()
            .show_unCancel(this)
    }

    /**
     * Routes HTTP client network errors, with the socket IP and message, to DomainHostReporter,
     * then asks the reporter to flush anything it has pending.
     */
    private fun initDomainHostReporter() {
        TioHttpClient.setNetworkErrorReporter { socketIp, errorMsg ->
            DomainHostReporter.recordApiFailure(socketIp, errorMsg)
        }
        DomainHostReporter.flushPending()
    }
    // 【生命周期】--------------------------------------------------------------------------------------

    private fun initStatus() {
        // The pools are set up before the socket connects and before onTcpFailed or checkAppUpdate
        // submit work to their executors.
        ScheduledThreadPool.initThreadPool()
        IMThreadPool.initThreadPool()
        BarUtils.transparentStatusBar(this)
        initViews()
        presenter.connectSocket()
        // Registration is what delivers @Subscribe methods such as onTcpFailed; onDestroy
        // unregisters.
        TioIMClient.getInstance().eventEngine.register(this)
        TioIMClient.getInstance().setAppOnForeground(true)
    }

    /**
     * Three OpenInstall paths run: the wake-up query and two install queries. Each one that
     * receives non-null data while the activity is alive passes the channel code to
     * regChannelCode.
     */
    private fun openInstallMonitor() {
        // 如果APP启动是通过OpenInstall拉起，可通过getWakeUp接口获取拉起参数
        wakeUpAdapter?.let { OpenInstall.getWakeUp(intent, it) }

        // 获取APP首次安装信息
        val installAdapter = MainActivityOpenInstallCallbacks.installAdapter {
            if (it == null) {
                Log.e("TAG", "MainActivity.OpenInstall().onInstall().appData is null")
                return@installAdapter
            }
            if (!isActivityAvailable()) return@installAdapter

            // 获取渠道代码
            val channelCode = it.channel
            Log.e("TAG", "MainActivity.OpenInstall().onInstall().channelCode=$channelCode")
            presenter.regChannelCode(channelCode)
        }
        OpenInstall.getInstall(installAdapter, 10)

        // 第二种：SDK初始化后注册
        val installListener: AppInstallListener = object : AppInstallListener {
            override fun onInstallFinish(appData: AppData?, error: Error?) {
                if (appData == null) {
                    Log.e("TAG", "MainActivity.OpenInstall().onInstallFinish().appData is null")
                    return
                }
                if (!isActivityAvailable()) return

                // 获取错误信息
                if (error != null && error.shouldRetry()) {
                    Log.e("TAG", "MainActivity.OpenInstall().onInstallFinish().shouldRetry")
                    return
                }

                // 获取渠道代码
                val channelCode = appData.channel
                Log.e("TAG", "MainActivity.OpenInstall().onInstallFinish().channelCode=$channelCode")
                presenter.regChannelCode(channelCode)
            }
        }
        OpenInstall.getInstall(installListener, 10)
    }

    /**
     * 白名单
     */
    private fun setWhiteList() {
        val ignoringBatteryManufacturer = HttpPreferences.getIgnoringBattery()
        val isIgnoringBattery = CreateWhiteList.getInstance().isIgnoringBatteryOptimizations(this)

        // 设置过并且设置过为HUAWEI，不需要继续设置
        if (!TextUtils.isEmpty(ignoringBatteryManufacturer) && "HUAWEI" == CreateWhiteList.getInstance().deviceBrand) {
            return
        }
        if (TextUtils.isEmpty(ignoringBatteryManufacturer) || !isIgnoringBattery) {
            CreateWhiteList.getInstance().jumpWithGuide(this)
        }
    }

    private fun startForegroundKeepAliveService() {
        // Without a usable login, the counter is bumped to void any pending fallback check, and
        // the service is stopped instead of started.
        if (!ForegroundService.isLoginAvailable()) {
            foregroundServiceCheckGeneration++
            ForegroundService.stop(this)
            Log.e("TAG", "MainActivity.startForegroundKeepAliveService(): skip, token empty")
            return
        }
        // User-visible channels are created before the permission prompt and before the service
        // start.
        AppNotificationChannels.createUserVisibleChannels(this)
        // Asks for notification permission at most once; if the user grants it,
        // onRequestPermissionsResult runs this method again, and the saved flag stops a second
        // prompt.
        if (PermissionHelper.shouldRequestPermission(this) &&
            !PreferencesUtils.getBoolean(KEY_NOTIFICATION_PERMISSION_REQUESTED, false)
        ) {
            PreferencesUtils.saveBoolean(KEY_NOTIFICATION_PERMISSION_REQUESTED, true)
            PermissionHelper.requestPermission(this, NOTIFICATIONS_PERMISSION_REQUEST_CODE)
        }
        ForegroundService.start(this)
        scheduleForegroundServiceFallbackCheck()
    }

    private fun scheduleForegroundServiceFallbackCheck() {
        // Pre-increment, so this check's generation is the new current value and any older pending
        // check is voided.
        val generation = ++foregroundServiceCheckGeneration
        TioApplication.handler.postDelayed({
            if (generation != foregroundServiceCheckGeneration) return@postDelayed
            // If the service is alive and the reconnect manager has started, nothing more is
            // needed.
            if (TcpConnectionBootstrapper.isForegroundServiceAlive() && TcpReconnectManager.isStarted()) {
                return@postDelayed
            }
            Log.e(
                "TAG",
                "MainActivity.scheduleForegroundServiceFallbackCheck(): " +
                    "foreground service not ready, " +
                    "serviceAlive=${TcpConnectionBootstrapper.isForegroundServiceAlive()}, " +
                    "tcpManagerStarted=${TcpReconnectManager.isStarted()}"
            )
            // Otherwise the TCP connection is started from the app side, tagged with the caller
            // name.
            TcpConnectionBootstrapper.startFromApp("MainActivity.foregroundServiceFallback")
        }, FOREGROUND_SERVICE_CHECK_DELAY_MS)
    }

    /**
     * Runs once from onCreate; each call hands the presenter the delayed runnable, the ICE and
     * socket domain checks, and the periodic handshake check.
     */
    private fun executeRunnable() {
        presenter.excuteDelayRunnable(this)
        presenter.verifyICEDomain()
        presenter.verifySocketDomain(this)
        presenter.checkHandshakePeriodically()
    }

    /**
     * Receives intents sent by start(), because of SINGLE_TOP. The default of -1 fails
     * isValidTabIndex, so intents without a tab keep the current page.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 切换底部导航tab
        val tabIndex = intent.getIntExtra("EXTRA_TAB_INDEX", -1)
        if (isValidTabIndex(tabIndex)) {
            binding?.viewPager?.currentItem = tabIndex
        }
        // 为应用切换新的渠道
        onNewIntentWakeUp(intent)
        checkBinding()
    }

    private fun onNewIntentWakeUp(intent: Intent) {
        Log.e("TAG", "MainActivity.OpenInstall.onNewIntentWakeUp(): wake OpenInstall")
        // 如果APP启动是通过OpenInstall拉起，可通过getWakeUp接口获取拉起参数
        wakeUpAdapter?.let { OpenInstall.getWakeUp(intent, it) }
    }

    /**
     * onStart runs on every return to the foreground, but observeLivedataOnce registers observers
     * only the first time.
     */
    override fun onStart() {
        super.onStart()
        observeLivedataOnce()
    }

    /**
     * If the language changed since inflation, for example from "en" to "zh", the new tag is
     * stored and the activity recreated; returning skips the service and binding work, which the
     * new instance's onResume does.
     */
    override fun onResume() {
        super.onResume()
        AppForegroundTracker.onUiForeground("MainActivity.onResume")
        val currentLanguageTag = LanguageManager.getCurrentLanguageTag()
        if (!TextUtils.equals(appliedLanguageTag, currentLanguageTag)) {
            appliedLanguageTag = currentLanguageTag
            recreate()
            return
        }
        startForegroundKeepAliveService()
        TioIMClient.getInstance().refreshNetworkState()
        checkBinding()
    }


    /**
     * Releases the update tool, detaches the presenter only if onCreate got far enough to assign
     * it, and drops the binding and the wake-up adapter. It then unregisters from the IM event
     * engine.
     */
    override fun onDestroy() {
        super.onDestroy()

        appUpdateTool?.release()
        appUpdateTool = null

        if (::presenter.isInitialized) presenter.detachView()

        binding?.unbind()
        binding = null

        // With the adapter null, any later getWakeUp call through onNewIntentWakeUp does nothing.
        wakeUpAdapter = null

        TioIMClient.getInstance().eventEngine.unregister(this)
    }

    // 点击了物理键盘
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back sends the whole task to the background rather than finishing this activity;
        // exceptions from moveTaskToBack are only logged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回后，程序只会进入后台运行，而不是被销毁
            try {
                moveTaskToBack(false)
            } catch (e: Exception) {
                LoggerUtils.debug("onKeyDown().Exception: ${GsonUtils.toJson(e)}")
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    // 【方法】--------------------------------------------------------------------------------------
    private fun isActivityAvailable(): Boolean {
        // True only while the activity is neither finishing nor destroyed; callbacks and delayed
        // tasks check this before touching UI or the presenter.
        return if (isFinishing) false else !isDestroyed
    }


    /**
     * Opens on the chat tab without a scroll animation, and the same adapter instance handles both
     * single and double taps on the strip.
     */
    fun initViews() {
        val activity = binding ?: return
        val tabs = MainTabPagerAdapter(supportFragmentManager, activity.viewPager, this)
        activity.viewPager.setCurrentItem(NewMainTab.getInstance().fromTabIndex(NewMainTab.getInstance().chat), false)
        activity.tabStrip.setViewPager(activity.viewPager)
        activity.tabStrip.setOnTabClickListener(tabs)
        activity.tabStrip.setOnTabDoubleTapListener(tabs)
    }

    /**
     * ChatSdk更新SDK：消息红点
     */
    private fun updateRedDot(pageIndex: Int, count: Int) {
        // Updates the strip for any valid tab. For tab 0 only, the app badge is updated, and only
        // when the count changed: a second count of 3 after 3 returns before updateBadgeCount.
        val activity = binding ?: return
        if (!isValidTabIndex(pageIndex)) return
        activity.tabStrip.updateTab(pageIndex, count)
        if (pageIndex == 0) {
            if (page0IndexCount == count) return
            page0IndexCount = count
            try {
                // Badge update failures are caught and logged, so the tab strip update already
                // made stands.
                presenter.updateBadgeCount(count)
            } catch (e: Exception) {
                Log.e("TAG", "MainActivity.updateRedDot().Exception: ${e.message}")
            }
        }
    }

    /**
     * Read from preferences on each access, with an empty string when nothing is stored.
     */
    val appPackageName: String
        get() = PreferencesUtils.getString("app.cur.packagename", "")

    /**
     * Valid means 0 <= index < adapter count; false when the binding or the adapter is not yet
     * available.
     */
    private fun isValidTabIndex(tabIndex: Int): Boolean {
        val activity = binding ?: return false
        val adapter = activity.viewPager.adapter ?: return false
        return tabIndex >= 0 && tabIndex < adapter.count
    }

    // 【监听】--------------------------------------------------------------------------------------
    //SocketClient
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTcpFailed(tcpReadFailedEvent: TcpReadFailedEvent?) {
        // The event arrives on the main thread and the work moves to the IM executor. Events less
        // than 100 ms apart are dropped: after one at 1000, one at 1050 is ignored and one at 1100
        // passes.
        IMThreadPool.getExecutor().execute {
            if (activity == null) {
                return@execute
            }
            //有socket读取异常了
            val cur = System.currentTimeMillis()
            if (cur - lastTime < 100) {
                return@execute
            }
            lastTime = cur

            // An event without a bad host ends here; the host value is only used as this presence
            // check.
            val badAddress = tcpReadFailedEvent?.badHost ?: return@execute
            // The reconnect goes back to the main thread and runs only while TioApplication.flag
            // is set.
            TioApplication.handler.post {
                //切掉失败链接，重连下一个链接
                if (TioApplication.flag) {
                    presenter.reconnect()
                }
            }
        }
    }

    private fun observeLivedataOnce() {
        // onStart can run many times; without this guard each visit would add another set of
        // observers.
        if (liveDataObserved) return
        liveDataObserved = true
        // ChatSdk更新SDK：消息红点
        SendData.getInstance().redDot.observe(this) { redDot: RedDot ->
            if (redDot.pageIndex in 0..4 && redDot.count >= 0) {
                // Only page indexes 0 to 4 with non-negative counts get here, and updateRedDot
                // also checks the index against the adapter size.
                updateRedDot(redDot.pageIndex, redDot.count)
            }
        }

        // 是否需要重连下一个Socket
        val socketNotice: LiveData<NoticeData> = SocketNoticeReconnect.getSocketNotice()
        // Only these two exact flag strings trigger a reconnect, which goes to the last saved host
        // and port through connectSocket, so that address is disconnected first.
        socketNotice.observe(this) { noticeData ->
            if (noticeData == null || TextUtils.isEmpty(noticeData.noticeFlag)) return@observe
            if ("IMConfig is null, ReconnectSocket" == noticeData.noticeFlag
                || "Socket is Broken, Need reconnect at once" == noticeData.noticeFlag) {
                Log.e("TAG", "observeLivedata(): ${noticeData.noticeFlag}")
                // 清空socket缓存，连接新的socket
                val lastSocketHost = HttpPreferences.getSocketIp()
                val lastSocketPort = HttpPreferences.getSocketPort()
                connectSocket(lastSocketHost, lastSocketPort)
            }
        }

        /*
         * SDK创建分享
         */
        val shareNotice = ShareObserver.getInstance().shareNotice
        // Each share target emitted by the share SDK is reported through the presenter.
        shareNotice.observe(this) { target: String ->
            presenter.reportOpenInstallShare(target)
        }

        /*
         * 通知公告
         */
        presenter.noticesLivedata.observe(this) { noticesListResp ->
            if (noticesListResp.noticeList == null) return@observe
            // Only the first notice is shown, and only when both its title and content are
            // non-empty.
            val notice = noticesListResp.noticeList.firstOrNull() ?: return@observe
            val title = notice.title
            val content = notice.content
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) return@observe
            if (!isActivityAvailable()) return@observe
            // The popup cannot be dismissed by touching outside it, so the user has to close it
            // through its own controls.
            val popup = CustomNoticesPopup(getMainActivity(), title, content)
            XPopup.Builder(getMainActivity())
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(popup)
                .show()
        }

        // 被人踢了
        presenter.kickOutLiveData.observe(this) { msg ->
            if (!TextUtils.isEmpty(msg)) TioToast.showShort(msg)
            // The kick-out logout runs even when the message is empty; only the toast depends on
            // it.
            LogoutPresenter.kickOut()
        }

        // 验证返回的socket
        SendData.getInstance().verifySocketDomain.observe(this) { imageLoadInfo ->
            if (imageLoadInfo.isManualOper) {
                // A manual choice connects at once; otherwise reConnect decides based on the
                // current connection state.
                connectSocket(imageLoadInfo.ip, imageLoadInfo.port)
            } else {
                reConnect(imageLoadInfo)
            }
        }

        // 收到新设备登录请求
        QRCodeNoticeObserve.getInstance().socketNotice.observe(this) { result: String ->
            if (TextUtils.isEmpty(result)) return@observe
            if (!isActivityAvailable()) return@observe
            // Confirming authorizes the device with the received string; cancelling does nothing.
            val pop = NewDiviceLoginConfirmPop(this)
            pop.setCallback(object : NewDiviceLoginConfirmPop.NewDeviceLoginCallback {
                override fun cvConfirm() {
                    presenter.userAuthDevice(result)
                }

                override fun cvCancel() {

                }
            })
            XpopUtils.showPopupShow(this, pop)
        }

        // 开始检测更新APP
        presenter.startUpdateApp.observe(this) {
            if (TextUtils.isEmpty(it)) {
                return@observe
            }
            // Any non-empty value from startUpdateApp starts an update check.
            checkAppUpdate()
        }
    }

    // 验证返回socket地址
    private fun reConnect(imageLoadInfo: ImageLoadInfo?) {
        // When connected, the current socket is kept and only logged. When connecting, it switches
        // only if the IP or port differ; for example, connecting to A:8080 with a verified A:8081
        // switches. Any other state connects to the verified address.
        if (imageLoadInfo == null || TextUtils.isEmpty(imageLoadInfo.ip)) {
            return
        }
        when (TioIMClient.getInstance().state) {
            IMState.CONNECTED -> {
                val currentIp = HttpPreferences.getSocketIp()
                val currentPort = HttpPreferences.getSocketPort()
                LoggerUtils.debug("MainActivity.getVerufySocket().current socket: " + currentIp + ":" + currentPort)
                return
            }
            IMState.CONNECTING -> {
                val connectingIp = TioIMClient.getInstance().remoteIP
                val connectingPort = TioIMClient.getInstance().remotePort
                if (!TextUtils.equals(connectingIp, imageLoadInfo.ip) || connectingPort != imageLoadInfo.port) {
                    LoggerUtils.debug(
                        "MainActivity.getVerufySocket().switch connecting socket: "
                            + connectingIp + ":" + connectingPort + " -> "
                            + imageLoadInfo.ip + ":" + imageLoadInfo.port
                    )
                    connectSocket(imageLoadInfo.ip, imageLoadInfo.port)
                    return
                }
                LoggerUtils.debug(
                    "MainActivity.getVerufySocket().same connecting socket: "
                        + connectingIp + ":" + connectingPort
                )
                return
            }
            else -> {
                connectSocket(imageLoadInfo.ip, imageLoadInfo.port)
            }
        }
    }

    private fun connectSocket(host: String?, port: Int) {
        // Disconnects the given address first, then reconnects through the presenter 200 ms later
        // on the main handler, unless the activity has gone away by then.
        VerifyDomain.getInstance().disconnectSocket(host, port)
        TioApplication.handler.postDelayed({
            if (!isActivityAvailable()) return@postDelayed
            presenter.connectSocket()
        }, 200)
    }

    // 开始检测APP更新
    private fun checkAppUpdate() {
        // appUpdateTool is created once on the main thread and reused, and onDestroy releases it.
        if (!isActivityAvailable()) return
        if (appUpdateTool == null) {
            appUpdateTool = AppUpdateTool()
        }
        val tool = appUpdateTool ?: return
        // The check runs on the scheduled executor, which checks again that the activity is still
        // alive before using it.
        ScheduledThreadPool.getExecutor().execute {
            if (!isActivityAvailable()) return@execute
            tool.checkUpdateNormal(getMainActivity())
        }
    }

    private fun requestUserInfo() {
        // Also observes invite codes broadcast after registration; each non-empty code is
        // reported. Registered in onCreate, so only once per instance.
        presenter.requestUserInfo()
        BroadcastIM.getInstance().notice.observe(this) { inviteCode: String ->
            if (TextUtils.isEmpty(inviteCode)) return@observe
            presenter.reportRegister(inviteCode)
        }
    }

    // 申请权限结果
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a granted notification request restarts the keep-alive flow, and since the request
        // flag is already saved, it will not prompt again.
        if (requestCode == NOTIFICATIONS_PERMISSION_REQUEST_CODE && PermissionHelper.isPermissionGranted(grantResults)) {
            startForegroundKeepAliveService()
        }
    }

    // 创建渠道
    private fun createChannel() {
        // Notification channels exist only from API 26, so older devices skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建channel
            val channel = NotificationChannel(
                "update_chat_messages_count",
                "update_chat_messages_name",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Registering a channel with an existing ID does not create a duplicate, so calling
            // this on every onCreate adds no extra channels.
            channel.description = "update chat messages count to icon"
            val notificationManager =
                getSystemService(NotificationManager::class.java) as NotificationManager?
            notificationManager?.createNotificationChannel(channel)
        }
    }
}
