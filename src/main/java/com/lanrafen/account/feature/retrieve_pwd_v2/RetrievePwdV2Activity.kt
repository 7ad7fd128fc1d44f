/*
 * Drives a three-step password recovery screen: account entry, code verification and new password.
 * Each UI state from the view model is passed to render, which copies its step into currentStep,
 * shows only that step's input group, sets the texts and disables input while loading. The submit
 * button then sends the field text for currentStep to the matching view model call. A second flow
 * carries one-shot events: toasts, clearing the code field, a security verify dialog whose
 * confirmed code goes back to the view model, and finishing on success. The shared progress dialog
 * is tracked by showingLoading and is dismissed again in onDestroy.
 */
package com.lanrafen.account.feature.retrieve_pwd_v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lanrafen.account.databinding.AccountRetrievePwdV2ActivityBinding
import com.lanrafen.account.feature.security_verify.SecurityVerifyDialog
import com.lanrafen.languagelib.R
import com.nortanex.androidutils.page.BindingActivity
import com.nortanex.androidutils.utils.ClickUtils
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog
import kotlinx.coroutines.launch

class RetrievePwdV2Activity : BindingActivity<AccountRetrievePwdV2ActivityBinding>() {

    /**
     * 标题栏颜色
     */
    override fun statusBar_color(): Int = Color.WHITE

    /**
     * 标题栏模式，true 表示白底黑字，false 表示黑底白字。
     */
    override fun statusBar_lightMode(): Boolean = true

    /**
     * 内容背景
     */
    override fun background_color(): Int = Color.rgb(243, 245, 249)

    /**
     * Built lazily on first access and scoped to this activity through ViewModelProvider, so it
     * outlives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[RetrievePwdV2ViewModel::class.java]
    }

    /**
     * Records whether this activity has shown the singleton progress dialog, so show and dismiss
     * are only called when the loading state changes.
     */
    private var showingLoading = false
    /**
     * Updated by render from each state, and read by the submit click to pick the view model call.
     * It stays InputAccount until the first state arrives.
     */
    private var currentStep: RetrievePwdStep = RetrievePwdStep.InputAccount

    override fun getContentViewId(): Int {
        return com.lanrafen.account.R.layout.account_retrieve_pwd_v2_activity
    }

    override fun statusBar_holder(): View? {
        return binding.statusBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        observeViewModel()
    }

    override fun onDestroy() {
        // Closes any progress dialog this activity opened before the activity is torn down.
        dismissLoading()
        super.onDestroy()
    }

    private fun setupViews() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvSubmit.setOnClickListener { view ->
            if (!ClickUtils.isViewSingleClick(view)) return@setOnClickListener
            when (currentStep) {
                RetrievePwdStep.InputAccount -> {
                    // A null Editable becomes an empty string, so the view model always receives
                    // non-null text.
                    viewModel.submitAccount(binding.etAccount.text?.toString().orEmpty())
                }
                RetrievePwdStep.VerifyCode -> {
                    viewModel.checkSafeCode(binding.etVerifyCode.text?.toString().orEmpty())
                }
                RetrievePwdStep.ResetPassword -> {
                    viewModel.submitNewPassword(
                        binding.etNewPwd.text?.toString().orEmpty(),
                        binding.etConfirmPwd.text?.toString().orEmpty(),
                    )
                }
            }
        }
    }

    private fun observeViewModel() {
        // Runs in its own coroutine because collect suspends until the scope is cancelled, so one
        // collector would block the other. Both stop when lifecycleScope is cancelled on destroy.
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                render(state)
            }
        }
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                handleEvent(event)
            }
        }
    }

    private fun render(state: RetrievePwdUiState) {
        currentStep = state.step
        renderLoading(state.loading)
        // The submit button and all four fields follow the loading flag, so nothing can be edited
        // or resubmitted while it is true.
        binding.tvSubmit.isEnabled = !state.loading
        binding.etAccount.isEnabled = !state.loading
        binding.etVerifyCode.isEnabled = !state.loading
        binding.etNewPwd.isEnabled = !state.loading
        binding.etConfirmPwd.isEnabled = !state.loading

        // Exactly one of the three groups is visible for any step.
        binding.groupAccount.visibility =
            if (state.step == RetrievePwdStep.InputAccount) View.VISIBLE else View.GONE
        binding.groupVerify.visibility =
            if (state.step == RetrievePwdStep.VerifyCode) View.VISIBLE else View.GONE
        binding.groupPwd.visibility =
            if (state.step == RetrievePwdStep.ResetPassword) View.VISIBLE else View.GONE

        when (state.step) {
            RetrievePwdStep.InputAccount -> renderInputAccount()
            RetrievePwdStep.VerifyCode -> renderVerify(state.verifyType)
            RetrievePwdStep.ResetPassword -> renderResetPassword()
        }
    }

    private fun renderInputAccount() {
        binding.tvStepTitle.setText(R.string.j1271)
        binding.tvStepDesc.setText(R.string.j1806)
        binding.tvSubmit.setText(R.string.x430)
    }

    private fun renderVerify(verifyType: RetrieveVerifyType?) {
        when (verifyType) {
            RetrieveVerifyType.Google -> {
                binding.tvStepTitle.setText(R.string.j1533)
                binding.tvStepDesc.setText(R.string.j1636)
                binding.etVerifyCode.setHint(R.string.j1594)
                binding.etVerifyCode.inputType = InputType.TYPE_CLASS_NUMBER
            }
            RetrieveVerifyType.Sms -> {
                binding.tvStepTitle.setText(R.string.x174)
                binding.tvStepDesc.setText(R.string.j1637)
                binding.etVerifyCode.setHint(R.string.x293)
                binding.etVerifyCode.inputType = InputType.TYPE_CLASS_NUMBER
            }
            RetrieveVerifyType.Friend -> {
                binding.tvStepTitle.setText(R.string.j1807)
                binding.tvStepDesc.setText(R.string.j1808)
                binding.etVerifyCode.setHint(R.string.j1809)
                binding.etVerifyCode.inputType = InputType.TYPE_CLASS_TEXT
            }
            // Without a verify type, the step gets a generic title, an empty description and the
            // SMS hint. inputType is left as it was last set.
            null -> {
                binding.tvStepTitle.setText(R.string.x313)
                binding.tvStepDesc.text = ""
                binding.etVerifyCode.setHint(R.string.x293)
            }
        }
        // The submit label is the same for every verify type.
        binding.tvSubmit.setText(R.string.x326)
    }

    private fun renderResetPassword() {
        binding.tvStepTitle.setText(R.string.x498)
        binding.tvStepDesc.setText(R.string.j1810)
        binding.tvSubmit.setText(R.string.x402)
    }

    private fun handleEvent(event: RetrievePwdEvent) {
        when (event) {
            is RetrievePwdEvent.Toast -> {
                // A null or blank server message falls back to a fixed resource string.
                if (event.message.isNullOrBlank()) {
                    TioToast.showShort(R.string.j1044)
                } else {
                    TioToast.showShort(event.message)
                }
            }
            is RetrievePwdEvent.ToastRes -> TioToast.showShort(event.resId)
            is RetrievePwdEvent.ShowSecurityVerify -> showSecurityVerifyDialog(event)
            RetrievePwdEvent.ClearVerifyInput -> {
                binding.etVerifyCode.setText("")
                binding.etVerifyCode.requestFocus()
            }
            // Shows the toast first, then closes the screen.
            RetrievePwdEvent.Success -> {
                TioToast.showShort(R.string.j1272)
                finish()
            }
        }
    }

    private fun showSecurityVerifyDialog(event: RetrievePwdEvent.ShowSecurityVerify) {
        val verifyType = when (event.verifyType) {
            RetrieveVerifyType.Google -> SecurityVerifyDialog.VerifyType.Google
            RetrieveVerifyType.Sms -> SecurityVerifyDialog.VerifyType.Sms
            // Friend has no dialog type, so no dialog is shown for it.
            RetrieveVerifyType.Friend -> return
        }
        // The dialog is set to the Login scene with its send-code button hidden. The code the user
        // confirms is forwarded to onSecurityVerifySuccess.
        SecurityVerifyDialog.Builder(this)
            .setVerifyType(verifyType)
            .setVerifyScene(SecurityVerifyDialog.VerifyScene.Login)
            .setLoginName(event.loginname)
            .setShowSendCodeButton(false)
            .setOnConfirm { _, code ->
                viewModel.onSecurityVerifySuccess(code)
            }
            .show()
    }

    private fun renderLoading(loading: Boolean) {
        // render runs on every emitted state. Two states in a row with loading = true therefore
        // show the dialog only once, and a false state dismisses it only if it is showing.
        if (loading == showingLoading) return
        if (loading) {
            showingLoading = true
            SingletonProgressDialog.show_unCancel(this, getString(R.string.x223))
        } else {
            dismissLoading()
        }
    }

    private fun dismissLoading() {
        // Checking the flag means the singleton is only dismissed if this activity showed it. Both
        // renderLoading and onDestroy call this method.
        if (showingLoading) {
            SingletonProgressDialog.dismiss()
            showingLoading = false
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RetrievePwdV2Activity::class.java)
            // A non-Activity context such as the application context has no task to start into, so
            // Android needs FLAG_ACTIVITY_NEW_TASK there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
