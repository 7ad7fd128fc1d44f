/*
 * Persists remote config entries as name/value strings in PreferencesUtils and reads back a
 * StartupConfig snapshot of the fast-register, invite-code and OSS upload settings. initialize
 * applies per-key side effects through saveConfig, while refresh writes the raw strings only. Both
 * then set the initialized flag. readCached returns a snapshot only once that flag or a stored
 * register type exists.
 */
package com.lanrafen.chat.startup.config

import com.lanrafen.chat.feature.main.model.NewMainTab
import com.nortanex.db.dao.CurrUserTableCrud
import com.nortanex.httpclient.model.response.Config2Resp.Conf2
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.httpclient.preferences.PreferencesUtils

class StartupConfigStore {
    fun readCached(): StartupConfig? {
        val initialized = PreferencesUtils.getBoolean(KEY_CONFIG_INITIALIZED, false)
        val registerType = PreferencesUtils.getString(KEY_FAST_REGISTER, "").orEmpty()
        // With neither the flag nor a saved register type there is nothing cached, so callers get
        // null rather than a default snapshot.
        if (!initialized && registerType.isBlank()) {
            return null
        }
        return readSnapshot()
    }

    fun initialize(configs: List<Conf2>): StartupConfig {
        configs.forEach(::saveConfig)
        PreferencesUtils.saveBoolean(KEY_CONFIG_INITIALIZED, true)
        return readSnapshot()
    }

    fun refresh(configs: List<Conf2>) {
        configs.forEach { config ->
            val name = config.name.orEmpty().ifBlank { return@forEach }
            PreferencesUtils.saveString(name, config.value.orEmpty())
        }
        PreferencesUtils.saveBoolean(KEY_CONFIG_INITIALIZED, true)
    }

    private fun saveConfig(config: Conf2) {
        val name = config.name.orEmpty().ifBlank { return }
        val value = config.value.orEmpty()
        when (name) {
            KEY_FAST_REGISTER -> saveFastRegisterType(value)
            "app.thirdoss.pic.url" -> {
                // A blank URL is not written, so any earlier stored value stays.
                if (value.isNotBlank()) {
                    PreferencesUtils.saveString(name, value)
                }
            }

            "app.home.explore.enable" -> {
                PreferencesUtils.saveString(name, value)
                // The tab setup is rebuilt from the new value right after it is saved.
                NewMainTab.getInstance().initMainTab(value)
            }

            else -> PreferencesUtils.saveString(name, value)
        }
    }

    private fun saveFastRegisterType(remoteValue: String) {
        val oldValue = PreferencesUtils.getString(
            KEY_FAST_REGISTER,
            UNINITIALIZED_REGISTER_TYPE
        ).orEmpty()
        // With nothing stored, the UNINITIALIZED_REGISTER_TYPE default differs from a remote "0"
        // or "1", so the first save also clears the auth token and the current user row; a change
        // from stored "0" to remote "1" clears them too.
        if (oldValue != remoteValue) {
            HttpPreferences.saveAuthToken("")
            CurrUserTableCrud.curr_delete()
        }
        PreferencesUtils.saveString(KEY_FAST_REGISTER, remoteValue)
    }

    private fun readSnapshot(): StartupConfig {
        // A blank stored type falls back to PreferencesUtils.getFastLoginRegisterType().
        val registerType =
            PreferencesUtils.getString(KEY_FAST_REGISTER, "").orEmpty().ifBlank {
                PreferencesUtils.getFastLoginRegisterType().orEmpty()
            }
        val inviteCodeType = PreferencesUtils.getString(KEY_REGISTER_INVITE_CODE_TYPE, "").orEmpty()
        // Only register type "1" enables fast register. An invite code is required for type "1" or
        // "2"; any other or empty value means it is not required.
        return StartupConfig(
            fastRegisterEnabled = registerType == FAST_REGISTER,
            inviteCodeRequired = inviteCodeType == INVITE_CODE_ONCE || inviteCodeType == INVITE_CODE_REUSABLE,
            uploadOssType = PreferencesUtils.getString(KEY_OSS_TYPE, "").orEmpty()
        )
    }

    companion object {
        private const val KEY_CONFIG_INITIALIZED = "splash_v2_startup_config_initialized"
        private const val KEY_FAST_REGISTER = "app.open.fast.register"
        private const val KEY_REGISTER_INVITE_CODE_TYPE = "user.open.register.invitecode.type"
        private const val KEY_OSS_TYPE = "user.upload.ossType"
        private const val REGION_OVERSEAS = "overseas"
        private const val FAST_REGISTER = "1"
        private const val STANDARD_REGISTER = "0"
        private const val UNINITIALIZED_REGISTER_TYPE = "999"
        private const val INVITE_CODE_ONCE = "1"
        private const val INVITE_CODE_REUSABLE = "2"
    }
}
