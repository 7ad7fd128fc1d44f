/*
 * Shows the splash screen and drives it from a shared startup state flow. The flow is collected
 * only while the activity is at least STARTED. Waiting states leave the screen as it is,
 * WaitingForInviteCode opens an input dialog, Ready opens the main or login screen and finishes,
 * and Blocked shows an error dialog with a retry button. Each re-collection delivers the current
 * state again, so three id fields record which session or failure was already handled, to avoid
 * duplicate dialogs or a second navigation. Dialog buttons report back through the view model.
 */
package com.lanrafen.chat.feature.splash.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.lanrafen.account.feature.login.LoginActivity
import com.lanrafen.chat.feature.main.MainActivity
import com.lanrafen.chat.startup.AppStartupState
import com.lanrafen.chat.startup.StartupDestination
import com.nortanex.androidutils.page.TioActivity
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.androidutils.widget.dialog.confirm.EasyConfirmDialog
import com.nortanex.androidutils.widget.dialog.confirm.TioConfirmDialog
import com.nortanex.androidutils.widget.dialog.form.EasyFormDialog

import com.lanrafen.chat.R

import kotlinx.coroutines.launch

class SplashV2Activity : TioActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SplashV2Activity::class.java))
        }
    }

    /**
     * failureId of the Blocked state whose error dialog was last shown; -1 means none yet.
     */
    private var shownFailureId: Long = -1L

    /**
     * Startup session whose invite-code dialog is open; reset to -1 by the negative button so the
     * same session can show it again.
     */
    private var shownInviteCodeSessionId: Long = -1L

    /**
     * Startup session that already triggered navigation, so a replayed Ready state does nothing.
     */
    private var navigatedStartupSessionId: Long = -1L

    private val viewModel: SplashV2ViewModel by lazy {
        ViewModelProvider(this).get(SplashV2ViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A relaunch that only brought the existing task to the front; drop this duplicate
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }

        hideStatusBar()
        setStatusBarLightMode(true)

        setContentView(R.layout.tio_activity_welcome)
        findViewById<ImageView>(R.id.ivCover).setImageResource(R.drawable.bg_feixin)
        findViewById<TextView>(R.id.tvVersion).text = "v2.3.2"

        observeStartupState()
        // A null savedInstanceState means a fresh launch rather than a recreation such as a
        // rotation, and the view model picks restart or start from this flag.
        viewModel.startStartup(isNewEntry = savedInstanceState == null)
    }

    private fun observeStartupState() {
        lifecycleScope.launch {
            // Collection stops below STARTED and resumes on return, receiving the current value
            // again; the id checks below absorb those repeats.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.startupState.collect { state ->
                    renderStartupState(state)
                }
            }
        }
    }

    private fun renderStartupState(state: AppStartupState) {
        when (state) {
            // These states render nothing; the splash layout stays on screen.
            AppStartupState.Idle,
            is AppStartupState.Preparing,
            AppStartupState.WaitingForApi,
            AppStartupState.WaitingForConfig,
            is AppStartupState.WaitingForAccount -> Unit

            is AppStartupState.WaitingForInviteCode -> showInviteCodeDialog(state)
            is AppStartupState.Ready -> navigate(state)
            is AppStartupState.Blocked -> {
                // For example, Blocked with failureId 7 shows once, and the same state replayed
                // after returning to the foreground is skipped until a new failureId arrives.
                if (shownFailureId != state.failureId) {
                    shownFailureId = state.failureId
                    showStartupError(state)
                }
            }
        }
    }

    private fun navigate(state: AppStartupState.Ready) {
        if (navigatedStartupSessionId == state.startupSessionId) return
        // A Ready state may still arrive while the activity is closing; starting screens from a
        // finishing activity is skipped.
        if (isFinishing || isDestroyed) return

        when (state.destination) {
            // The launching intent is passed on to the main screen.
            StartupDestination.MAIN -> MainActivity.start(this, intent)
            StartupDestination.LOGIN -> LoginActivity.start(
                this,
                "/appinsert/feixin/privacy_{lang}.html",
                "/appinsert/feixin/useragreement_{lang}.html",
                "YOUR_SMS_APP_KEY"
            )
        }

        // Recorded before finish so that a repeat delivery during teardown returns at the first
        // check.
        navigatedStartupSessionId = state.startupSessionId
        finish()
    }

    private fun showInviteCodeDialog(state: AppStartupState.WaitingForInviteCode) {
        if (shownInviteCodeSessionId == state.startupSessionId) return

        shownInviteCodeSessionId = state.startupSessionId
        EasyFormDialog.Builder(getString(R.string.j1069))
            .setMinLine(1)
            .setMaxLength(10)
            .setHint(getString(R.string.j731))
            .setPositiveBtnTxt(getString(R.string.j756))
            .setOnBtnListener(object : EasyFormDialog.OnBtnListener {
                override fun onClickPositive(view: View, dialog: EasyFormDialog, inputTxt: String) {
                    // A blank code keeps the dialog open and repeats the hint as a toast.
                    if (inputTxt.isBlank()) {
                        TioToast.showShort(R.string.j731)
                        return
                    }
                    dialog.dismiss()
                    viewModel.submitInviteCode(inputTxt)
                }

                override fun onClickNegative(view: View, dialog: EasyFormDialog) {
                    // Allow the dialog to be shown again for the same session
                    shownInviteCodeSessionId = -1L
                    dialog.dismiss()
                }
            })
            .build()
            // Only its buttons close it: a dismissal by back or an outside tap would leave the
            // session marked as shown, with nothing to carry startup on.
            .show_unCancel(this)
    }

    private fun showStartupError(state: AppStartupState.Blocked) {
        if (isFinishing || isDestroyed) return

        // A blank message is treated as absent.
        val message = state.error.message?.takeIf { it.isNotBlank() }
        // With code 500 and message "timeout", the text is the prefix string, then 500, a newline,
        // then "timeout". With no code, the text is the message alone, or an empty string.
        val text = state.error.code?.let { code ->
            buildString {
                append(getString(R.string.j1762))
                append(code)
                if (message != null) append('\n').append(message)
            }
        } ?: message.orEmpty()

        EasyConfirmDialog.Builder(this)
            .setMessage(text)
            .setOnConfirmListener(object : TioConfirmDialog.OnConfirmListener {
                override fun onConfirm(view: View, dialog: TioConfirmDialog) {
                    dialog.dismiss()
                    // Retry goes through the view model; a new failure arrives as a new Blocked
                    // state with its own failureId.
                    viewModel.retryStartup()
                }
            })
            .build()
            .show()
    }
}
