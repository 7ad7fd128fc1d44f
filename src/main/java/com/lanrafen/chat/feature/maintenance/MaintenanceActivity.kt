/*
 * Shows a full-screen maintenance notice with the launching intent's message, or a fallback string
 * when none was given, plus a confirm button that sends the task to the background. start builds
 * and launches the intent. Back presses are swallowed, so the confirm button is the only way out,
 * and destroying the page resets MaintenanceManager's showing state.
 */
package com.lanrafen.chat.feature.maintenance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.chat.R
import com.lanrafen.chat.databinding.ActivityMaintenanceBinding
import com.nortanex.androidutils.page.TioActivity

/**
 * 全局维护活动页。
 */
class MaintenanceActivity : TioActivity() {

    companion object {
        private const val EXTRA_MESSAGE = "message"

        @JvmStatic
        fun start(context: Context, message: String? = null, clearTask: Boolean = true) {
            val intent = Intent(context, MaintenanceActivity::class.java)
                .putExtra(EXTRA_MESSAGE, message)
            // CLEAR_TASK removes every other activity in the task and only takes effect together
            // with NEW_TASK, which the next check adds.
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            // A non-Activity context, such as the application context, needs NEW_TASK to start an
            // activity even when clearTask is false.
            if (clearTask || context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityMaintenanceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.WHITE)
        setStatusBarLightMode(true)

        binding = ActivityMaintenanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // A missing extra reads as null, and TextUtils.isEmpty treats null and "" the same way.
        val message = intent?.getStringExtra(EXTRA_MESSAGE)
        // 未传入提示文案时，展示统一的兜底文案。
        binding.tvMessage.text = if (TextUtils.isEmpty(message)) {
            StringUtils.getString(R.string.j1644)
        } else {
            message
        }
        binding.tvConfirm.setOnClickListener {
            // 把应用退回后台，而不是结束进程。
            moveTaskToBack(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy of the page, including when the system recreates it.
        MaintenanceManager.resetShowing()
    }

    /**
     * super is not called, so the page stays in place.
     */
    override fun onBackPressed() {
        // 维护页屏蔽返回键。
    }
}
