/*
 * Sorts an app's failure to reach the network into one of four numeric codes by checking, in
 * order, the INTERNET permission, the ACCESS_NETWORK_STATE permission, the ConnectivityManager and
 * then the state of the active network. diagnose returns a Diagnosis that pairs the code with a
 * debug string. Callers pass the code to getUserMessageRes to get a user-facing message, and to
 * the settings predicates to choose which settings screen to offer.
 */
package com.lanrafen.chat.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.lanrafen.chat.R

object NetworkFailureDiagnoser {

    const val CODE_NO_INTERNET_PERMISSION = 112
    const val CODE_NO_ACTIVE_NETWORK = 113
    const val CODE_NETWORK_NOT_VALIDATED = 114
    const val CODE_NETWORK_RESTRICTED = 115

    data class Diagnosis(
        val code: Int,
        val debugMessage: String
    )

    /**
     * Returns the first check that fails, so later checks run only when earlier ones pass.
     * fallbackCode is used only when context is null. For example, on API 23 or later, with both
     * permissions granted and an active Wi-Fi network that has INTERNET but lacks VALIDATED, the
     * result is code 114 with "NET_CAPABILITY_VALIDATED=false; transports=WIFI".
     */
    fun diagnose(context: Context?, fallbackCode: Int): Diagnosis {
        if (context == null) {
            return Diagnosis(fallbackCode, "context=null")
        }

        val packageManager = context.packageManager
        val packageName = context.packageName
        val hasInternetPermission =
            packageManager.checkPermission(Manifest.permission.INTERNET, packageName) ==
                PackageManager.PERMISSION_GRANTED
        if (!hasInternetPermission) {
            return Diagnosis(CODE_NO_INTERNET_PERMISSION, "INTERNET permission denied")
        }

        val hasNetworkStatePermission =
            packageManager.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, packageName) ==
                PackageManager.PERMISSION_GRANTED
        /**
         * Without this permission the network state cannot be queried, so the failure is reported
         * as restricted instead of guessing the connectivity state.
         */
        if (!hasNetworkStatePermission) {
            return Diagnosis(
                CODE_NETWORK_RESTRICTED,
                "ACCESS_NETWORK_STATE permission denied; all probes failed"
            )
        }

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return Diagnosis(CODE_NO_ACTIVE_NETWORK, "ConnectivityManager unavailable")

        /**
         * From API 23 the active Network and its capabilities are inspected. Older releases fall
         * through to the deprecated NetworkInfo path below.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
                ?: return Diagnosis(CODE_NO_ACTIVE_NETWORK, "activeNetwork=null")
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                ?: return Diagnosis(CODE_NO_ACTIVE_NETWORK, "NetworkCapabilities=null")

            // A network without the INTERNET capability and one that lacks validation both map to
            // 114. Only the debug text tells the two cases apart.
            if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return Diagnosis(
                    CODE_NETWORK_NOT_VALIDATED,
                    "NET_CAPABILITY_INTERNET=false; transports=${transportNames(capabilities)}"
                )
            }
            if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                return Diagnosis(
                    CODE_NETWORK_NOT_VALIDATED,
                    "NET_CAPABILITY_VALIDATED=false; transports=${transportNames(capabilities)}"
                )
            }

            // Every system-level check passed, so the failure is attributed to restriction. The
            // background-restriction status is appended for debugging and is -1 below API 24.
            return Diagnosis(
                CODE_NETWORK_RESTRICTED,
                "system network validated but all external probes failed; transports=${transportNames(capabilities)}, restrictBackground=${restrictBackgroundStatusCompat(connectivityManager)}"
            )
        }

        @Suppress("DEPRECATION")
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        /**
         * The legacy API has no validation flag, so a connected network can only be reported as
         * restricted, and anything else counts as no active network.
         */
        if (activeNetworkInfo?.isConnected == true) {
            return Diagnosis(
                CODE_NETWORK_RESTRICTED,
                "legacy system network connected but all external probes failed; type=${activeNetworkInfo.typeName}"
            )
        }
        return Diagnosis(CODE_NO_ACTIVE_NETWORK, "activeNetworkInfo disconnected")
    }

    @JvmStatic
    fun getUserMessageRes(code: Int): Int? {
        return when (code) {
            CODE_NO_INTERNET_PERMISSION -> R.string.startup_error_no_internet_permission
            CODE_NO_ACTIVE_NETWORK -> R.string.startup_error_no_active_network
            CODE_NETWORK_NOT_VALIDATED -> R.string.startup_error_network_not_validated
            CODE_NETWORK_RESTRICTED -> R.string.startup_error_network_restricted
            else -> null
        }
    }

    @JvmStatic
    fun shouldOpenSettings(code: Int): Boolean {
        // True for each of the four codes, because the two predicates below split them between
        // them. False for any other value.
        return isAppSettingsCode(code) || isNetworkSettingsCode(code)
    }

    @JvmStatic
    fun isAppSettingsCode(code: Int): Boolean {
        // The permission-denied and restricted codes point to the app's own settings.
        return code == CODE_NO_INTERNET_PERMISSION || code == CODE_NETWORK_RESTRICTED
    }

    @JvmStatic
    fun isNetworkSettingsCode(code: Int): Boolean {
        // The no-network and not-validated codes point to the system network settings. No code
        // satisfies both predicates.
        return code == CODE_NO_ACTIVE_NETWORK || code == CODE_NETWORK_NOT_VALIDATED
    }

    /**
     * Collects the matching transports in a fixed order and joins them with "|". For example, a
     * VPN over Wi-Fi gives "WIFI|VPN", and no match gives "UNKNOWN". The SDK checks keep the newer
     * transport constants from being queried on releases that lack them.
     */
    private fun transportNames(capabilities: NetworkCapabilities): String {
        val transports = mutableListOf<String>()
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            transports.add("WIFI")
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            transports.add("CELLULAR")
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            transports.add("VPN")
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            transports.add("ETHERNET")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
        ) {
            transports.add("WIFI_AWARE")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 &&
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)
        ) {
            transports.add("LOWPAN")
        }
        return transports.joinToString("|").ifEmpty { "UNKNOWN" }
    }

    private fun restrictBackgroundStatusCompat(connectivityManager: ConnectivityManager): Int {
        // restrictBackgroundStatus exists only from API 24, so -1 stands in as a marker below
        // that.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.restrictBackgroundStatus
        } else {
            -1
        }
    }
}
