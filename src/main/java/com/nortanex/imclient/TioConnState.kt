/*
 * Keeps app-wide flags for network and TCP connection, each exposed as a StateFlow set at once and
 * as a LiveData set through postValue. Callers change them only through the two update functions,
 * and losing the network also clears TCP.
 */
package com.nortanex.imclient

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 网络连接状态
 */
object TioConnState {
    // network connected
    private val _networkConnectedFlow = MutableStateFlow(true)
    val networkConnectedFlow: StateFlow<Boolean> = _networkConnectedFlow.asStateFlow()
    /**
     * postValue delivers later on the main thread, so this LiveData may briefly have no value
     * while the flow already reads true.
     */
    private val _networkConnectedLiveData = MutableLiveData<Boolean>().apply { postValue(true) }
    val networkConnectedLiveData: LiveData<Boolean> get() = _networkConnectedLiveData

    // tcp connected
    private val _tcpConnectedFlow = MutableStateFlow(false)
    val tcpConnectedFlow: StateFlow<Boolean> = _tcpConnectedFlow.asStateFlow()
    private val _tcpConnectedLiveData = MutableLiveData<Boolean>().apply { postValue(false) }
    val tcpConnectedLiveData: LiveData<Boolean> get() = _tcpConnectedLiveData

    @JvmStatic
    fun updateNetworkConnected(connected: Boolean) {
        // Skips duplicates by checking the flow value, not the LiveData value.
        if (_networkConnectedFlow.value == connected) return
        if (!connected) {
            // TCP is cleared before the network flag changes, so network-false observers already
            // see TCP false.
            updateTcpConnected(false)
        }
        _networkConnectedFlow.value = connected
        _networkConnectedLiveData.postValue(connected)
    }

    @JvmStatic
    fun updateTcpConnected(connected: Boolean) {
        if (_tcpConnectedFlow.value == connected) return
        _tcpConnectedFlow.value = connected
        _tcpConnectedLiveData.postValue(connected)
    }
}
