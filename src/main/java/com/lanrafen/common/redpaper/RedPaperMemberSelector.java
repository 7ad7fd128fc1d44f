/*
 * String keys and integer request codes shared by the code that opens the member selectors and the
 * code that reads their results.
 */
package com.lanrafen.common.redpaper;

public final class RedPaperMemberSelector {
    private RedPaperMemberSelector() {
    }

    public static final String EXTRA_NICKS = "redpaper_extra_nicks";
    public static final String EXTRA_UIDS = "redpaper_extra_uids";
    public static final String EXTRA_TAIL_NUM_UIDS = "redpaper_extra_tail_num_uids";
    public static final String EXTRA_NICK = "redpaper_extra_nick";
    public static final String EXTRA_UID = "redpaper_extra_uid";
    public static final String EXTRA_AVATAR = "redpaper_extra_avatar";
    public static final String EXTRA_TITLE = "redpaper_extra_title";
    public static final String EXTRA_MAX_SELECT_COUNT = "redpaper_extra_max_select_count";
    public static final String EXTRA_GROUP_NICK = "redpaper_extra_group_nick";
    public static final String EXTRA_MAX_SELECT_TIP = "redpaper_extra_max_select_tip";

    /**
     * These three request codes must stay different from each other. A returned result can only be
     * matched to the selector that produced it by this number.
     */
    public static final int REQUEST_CODE = 2201;
    public static final int REQUEST_CODE_LUCKY = 2202;
    public static final int REQUEST_CODE_TAIL_NUM_USERS = 2203;
}
