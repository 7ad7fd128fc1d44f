/*
 * Integer codes for system and placeholder text messages, laid out in numbered blocks from 500001
 * to 500051, plus static predicates that sort a code into a category. Each predicate is a pure
 * check on a single int with no shared state, so they can be called in any order. One code can
 * satisfy more than one check: 500005 is both a placeholder and known.
 */
package com.nortanex.imclient.model.body.wx;

/**
 * 消息：文字消息展示.
 */
public final class WxMessageTextCode {

    // ─────────────────────────── 好友事件（500001-500004） ───────────────────────────

    /** 加好友 */
    public static final int FRIEND_ADDED = 500001;
    /** 同意好友 */
    public static final int FRIEND_ACCEPTED = 500002;
    /** 个人介绍 */
    public static final int SELF_INTRODUCTION = 500003;
    /**
     * AUDIO_PLACEHOLDER has no label of its own; it is the first code isPlaceholder accepts and
     * lies inside the first range of isKnown.
     */
    public static final int AUDIO_PLACEHOLDER = 500004;

    // ─────────────────────────── 分享类（500005-500014） ───────────────────────────

    /** 分享博客 */
    public static final int BLOG_SHARE = 500005;
    /** 分享文件 */
    public static final int FILE_SHARE = 500006;
    /** 分享单张图片 */
    public static final int IMAGE_SHARE = 500007;
    /** 分享单个视频 */
    public static final int VIDEO_SHARE = 500008;
    /** 分享名片 */
    public static final int CARD_SHARE = 500009;
    /** 分享视频通话 */
    public static final int VIDEO_CALL = 500011;
    /** 分享语音通话 */
    public static final int AUDIO_CALL = 500010;
    /** 分享红包 */
    public static final int RED_PACKET = 500012;
    /** 分享链接 */
    public static final int LINK_SHARE = 500013;
    /** 分享地址 */
    public static final int LOCATION_SHARE = 500014;

    // ─────────────────────────── 群操作（500015-500033） ───────────────────────────

    /** 群有新人申请进群 */
    public static final int GROUP_APPLY_RECEIVED = 500015;
    /** 升级为管理员 */
    public static final int GROUP_MANAGER_SET = 500016;
    /** 取消管理员 */
    public static final int GROUP_MANAGER_CANCEL = 500017;
    /** 你被升级为管理员了 */
    public static final int GROUP_MANAGER_SET_SELF = 500018;
    /** 你被取消管理员了 */
    public static final int GROUP_MANAGER_CANCEL_SELF = 500019;
    /** 消息撤回 */
    public static final int MESSAGE_RECALL = 500020;
    /** xxx 撤回了一条消息 */
    public static final int MESSAGE_RECALL_OTHER = 500021;
    /** 删除朋友 */
    public static final int FRIEND_DELETE = 500022;
    /** 删除好友 */
    public static final int FRIEND_DELETED = 500023;
    /** 消息删除 */
    public static final int MESSAGE_DELETE_SELF = 500024;
    /** 你加入群 */
    public static final int GROUP_INVITE_MEMBER_SELF = 500025;
    /** XX 加入群 */
    public static final int GROUP_INVITE_MEMBER = 500026;
    /** 你已被移出群聊 */
    public static final int GROUP_REMOVED_SELF = 500027;
    /** 会话已被删除 */
    public static final int SESSION_DELETED = 500028;
    /** 群组已封禁 */
    public static final int GROUP_BANNED = 500029;
    /** 群组已解散 */
    public static final int GROUP_DISBANDED = 500030;
    /** 群组已禁言 */
    public static final int GROUP_MUTED = 500031;
    /** 群组已解除禁言 */
    public static final int GROUP_UNMUTED = 500032;
    /** 你已禁言 */
    public static final int GROUP_MEMBER_MUTED_SELF = 500033;

    // ─────────────────────────── 消息编辑/转发（500034-500039） ───────────────────────────

    /** 消息编辑 */
    public static final int MESSAGE_EDIT = 500034;
    /** 转发图片列表 */
    public static final int IMAGE_LIST_SHARE = 500035;
    /** 转发视频列表 */
    public static final int VIDEO_LIST_SHARE = 500036;
    /** 转发图片、视频列表 */
    public static final int IMAGE_VIDEO_LIST_SHARE = 500037;
    /** 禁言一名或多名群成员 */
    public static final int GROUP_MEMBER_MUTED = 500038;
    /** 解禁群成员 */
    public static final int GROUP_MEMBER_UNMUTED = 500039;

    // ─────────────────────────── 置顶（500041-500042） ───────────────────────────

    /** 置顶消息 */
    public static final int PIN_MESSAGES = 500041;
    /** 取消置顶 */
    public static final int UNPIN_MESSAGES = 500042;

    // ─────────────────────────── 红包监听（500043-500050） ───────────────────────────

    /** 领取了你的红包 */
    public static final int RED_PACKET_CLAIM_SELF = 500043;
    /** 领取了他的红包 */
    public static final int RED_PACKET_CLAIM_OTHER = 500044;
    /** 你的红包被领取了 */
    public static final int RED_PACKET_CLAIMED_BY_OTHER = 500045;
    /** 红包已领完 */
    public static final int RED_PACKET_FULLY_CLAIMED = 500046;
    /** 红包已过期 */
    public static final int RED_PACKET_EXPIRED = 500047;
    /** 红包已取消 */
    public static final int RED_PACKET_CANCELED = 500048;
    /** 红包发送失败 */
    public static final int RED_PACKET_SEND_FAILED = 500049;
    /** 红包未知状态 */
    public static final int RED_PACKET_UNKNOWN_STATUS = 500050;

    // ─────────────────────────── 通知状态（500051） ───────────────────────────

    /** 你邀请了xxx进群，等待他同意 */
    public static final int GROUP_INVITE_WAIT_APPROVAL = 500051;

    // ─────────────────────────── 工具方法 ───────────────────────────

    /**
     * 是占位符类型.
     */
    public static boolean isPlaceholder(int code) {
        // Fourteen codes return true: the whole run 500004 to 500014 and the three list shares
        // 500035 to 500037. MESSAGE_EDIT at 500034 sits between those runs and returns false, as
        // does every code outside them.
        switch (code) {
            case AUDIO_PLACEHOLDER:
            case BLOG_SHARE:
            case FILE_SHARE:
            case IMAGE_SHARE:
            case VIDEO_SHARE:
            case CARD_SHARE:
            // AUDIO_CALL is 500010 and VIDEO_CALL is 500011, so these labels are not in numeric
            // order; switch cases match by value, so their order here has no effect.
            case VIDEO_CALL:
            case AUDIO_CALL:
            case RED_PACKET:
            case LINK_SHARE:
            case LOCATION_SHARE:
            case IMAGE_LIST_SHARE:
            case VIDEO_LIST_SHARE:
            case IMAGE_VIDEO_LIST_SHARE:
                return true;
            default:
                return false;
        }
    }

    /**
     * 是已知的系统消息类型.
     */
    public static boolean isKnown(int code) {
        // Four spans are accepted: 500001 to 500039, the pin codes 500041 and 500042, the red
        // packet run 500043 to 500050, and 500051. Within 500001 to 500051 the only code left out
        // is 500040, so isKnown(500040) is false while isKnown(500038) and isKnown(500045) are
        // true. A code added past 500051 or placed at 500040 reads as unknown unless this
        // expression is widened.
        return (code >= FRIEND_ADDED && code <= GROUP_MEMBER_UNMUTED)
            || (code == PIN_MESSAGES || code == UNPIN_MESSAGES)
            || (code >= RED_PACKET_CLAIM_SELF && code <= RED_PACKET_UNKNOWN_STATUS)
            || code == GROUP_INVITE_WAIT_APPROVAL;
    }

    /**
     * 是管理层变动类型.
     */
    public static boolean isManagerChange(int code) {
        // Matches exactly the four consecutive codes 500016 to 500019, and shares no code with
        // isGroupStateChange.
        return code == GROUP_MANAGER_SET
            || code == GROUP_MANAGER_CANCEL
            || code == GROUP_MANAGER_SET_SELF
            || code == GROUP_MANAGER_CANCEL_SELF;
    }

    /**
     * 是群状态变更类型.
     */
    public static boolean isGroupStateChange(int code) {
        // Matches eight codes: 500027, 500029 to 500033, 500038 and 500039. The join codes 500025
        // and 500026 and SESSION_DELETED at 500028 return false, even though they sit in the same
        // block.
        return code == GROUP_REMOVED_SELF
            || code == GROUP_BANNED
            || code == GROUP_DISBANDED
            || code == GROUP_MUTED
            || code == GROUP_UNMUTED
            || code == GROUP_MEMBER_MUTED_SELF
            || code == GROUP_MEMBER_MUTED
            || code == GROUP_MEMBER_UNMUTED;
    }

    /**
     * 是撤回类型.
     */
    public static boolean isRecall(int code) {
        // True only for 500020 and 500021; MESSAGE_DELETE_SELF at 500024 is not counted as a
        // recall.
        return code == MESSAGE_RECALL || code == MESSAGE_RECALL_OTHER;
    }

    /**
     * The private constructor leaves the constants and static methods as the only way to use the
     * class.
     */
    private WxMessageTextCode() {}
}
