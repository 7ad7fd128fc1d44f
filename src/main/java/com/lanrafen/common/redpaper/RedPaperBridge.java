package com.lanrafen.common.redpaper;

import androidx.fragment.app.Fragment;

/**
 * Implemented elsewhere and registered through RedPaperBridgeManager.init. Each method opens a
 * picker from the given fragment, and code is the request code the fragment receives its result
 * under. Matching request codes and result extra keys are kept in RedPaperMemberSelector.
 */
public interface RedPaperBridge {
    /**
     * 通讯录-选择成员多选页面
     *
     * @param fragment
     * @param title    标题
     * @param code     requestCode
     */
    void startGroupMemberSelector(Fragment fragment,
                                  String title, int code);

    /**
     * 红包-群成员指定
     *
     * @param fragment
     * @param title
     * @param maxSelectCount
     * @param code
     * @param groupNick
     * @param backgroundColor
     * @param maxSelectTip
     */
    void startLuckyKingMemberSelector(Fragment fragment,
                                      String title,
                                      int maxSelectCount,
                                      int code,
                                      String groupNick,
                                      String backgroundColor,
                                      String maxSelectTip);

    /**
     * 红包-尾号指定
     *
     * @param fragment
     * @param title
     * @param maxSelectCount
     * @param code
     * @param groupNick
     * @param backgroundColor
     * @param maxSelectTip
     * @param tailNum
     */
    void startTailNumUserSelector(Fragment fragment,
                                  String title,
                                  int maxSelectCount,
                                  int code,
                                  String groupNick,
                                  String backgroundColor,
                                  String maxSelectTip,
                                  String tailNum);
}
