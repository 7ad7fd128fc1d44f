/*
 * Reports whether a config request finished successfully.
 */
package com.lanrafen.chat.feature.main.mvp;

public interface ConfigCallback {

    void requestOver(boolean success);

}
