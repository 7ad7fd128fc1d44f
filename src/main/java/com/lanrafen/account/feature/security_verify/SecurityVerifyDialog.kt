package com.lanrafen.account.feature.security_verify

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lanrafen.languagelib.R
import com.nortanex.androidutils.widget.TioToast
import com.nortanex.httpclient.model.BaseResp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Asks for a second-factor code (Google authenticator, SMS or email), checks it with the server
 * and hands the accepted code to onConfirm. Login scene: the code is checked for the login name
 * (LoginCheckCodeReq); any other scene checks it for the current user (SafetyCheckReq).
 */
class SecurityVerifyDialog private constructor(
    context: Context,
    private val builder: Builder,
) : Dialog(context) {

    /** type: the value the check requests send for this kind of code. */
    enum class VerifyType(val type: Int) {
        Google(1),
        Sms(2),
        Email(3),
    }

    enum class VerifyScene {
        Login,
        Safety,
    }

    private val repository = SecurityVerifyRepository()
    private val scope = MainScope()
    private lateinit var etCode: EditText
    private lateinit var btnConfirm: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = SizeUtils.dp2px(16f)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 17f
            setText(titleRes())
        })
        etCode = EditText(context).apply {
            setHint(hintRes())
            inputType = InputType.TYPE_CLASS_NUMBER
            setSingleLine(true)
        }
        root.addView(etCode)
        btnConfirm = Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener { confirm() }
        }
        root.addView(btnConfirm)
        setContentView(root)
    }

    override fun onStop() {
        super.onStop()
        scope.cancel()
    }

    private fun titleRes(): Int = when (builder.verifyType) {
        VerifyType.Google -> R.string.j1533
        VerifyType.Sms -> R.string.x174
        VerifyType.Email -> R.string.x313
    }

    private fun hintRes(): Int = when (builder.verifyType) {
        VerifyType.Google -> R.string.j1594
        VerifyType.Sms, VerifyType.Email -> R.string.x293
    }

    private fun confirm() {
        val code = etCode.text?.toString().orEmpty().trim()
        if (code.isEmpty()) {
            TioToast.showShort(R.string.j1042)
            return
        }
        val check: Flow<BaseResp<Any>> = if (builder.verifyScene == VerifyScene.Login) {
            repository.checkLoginCode(builder.loginName, builder.verifyType.type, code)
        } else {
            repository.checkSafetyCode(builder.verifyType.type, code)
        }
        btnConfirm.isEnabled = false
        scope.launch {
            check.catch { e ->
                btnConfirm.isEnabled = true
                TioToast.showShort(e.message.orEmpty())
            }.collect { resp ->
                btnConfirm.isEnabled = true
                if (resp.isOk()) {
                    builder.onConfirm?.invoke(this@SecurityVerifyDialog, code)
                    dismiss()
                } else {
                    TioToast.showShort(resp.msg.orEmpty())
                }
            }
        }
    }

    class Builder(private val context: Context) {
        internal var verifyType = VerifyType.Google
        internal var verifyScene = VerifyScene.Login
        internal var loginName = ""
        /**
         * Whether the page should offer to send a code. No request in this program sends a code
         * on its own: the server sends the SMS or email when it asks for the code, so the dialog
         * shows no send button either way.
         */
        internal var showSendCodeButton = false
        internal var onConfirm: ((SecurityVerifyDialog, String) -> Unit)? = null

        fun setVerifyType(verifyType: VerifyType) = apply { this.verifyType = verifyType }

        fun setVerifyScene(verifyScene: VerifyScene) = apply { this.verifyScene = verifyScene }

        fun setLoginName(loginName: String) = apply { this.loginName = loginName }

        fun setShowSendCodeButton(show: Boolean) = apply { this.showSendCodeButton = show }

        fun setOnConfirm(onConfirm: (SecurityVerifyDialog, String) -> Unit) = apply { this.onConfirm = onConfirm }

        fun show(): SecurityVerifyDialog = SecurityVerifyDialog(context, this).also { it.show() }
    }
}
