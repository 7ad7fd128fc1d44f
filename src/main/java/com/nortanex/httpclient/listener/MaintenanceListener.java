/*
 * Callback that receives a code and a message for maintenance.
 */
package com.nortanex.httpclient.listener;

/**
 * 维护监听器
 */
public interface MaintenanceListener {
    void onMaintenance(int code, String msg);
}
