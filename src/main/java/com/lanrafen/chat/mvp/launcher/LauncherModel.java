package com.lanrafen.chat.mvp.launcher;

/**
 * The splash model: the presenter makes its requests itself, so the model holds no calls.
 */
public class LauncherModel extends LauncherContract.Model {
}
