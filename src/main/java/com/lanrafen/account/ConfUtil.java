/*
 * Declares a flat set of public static final String constants and nothing else: no methods, no
 * instance state and no call order to respect. Each value is a key string, mostly dot-separated
 * lowercase segments such as "app.chat.pin.type", with a few underscore forms such as
 * "cur_user_role" and "txy_bucket". Callers refer to the field names, so only the literal on the
 * right has to match whatever text these keys are compared against. Every field is a compile-time
 * constant, so Java copies the literal into each class that uses it, and a changed value reaches
 * only the classes compiled again afterwards.
 */
package com.lanrafen.account;

/**
 * 保存一些配置信息
 */
public class ConfUtil {
    /**
     * ip.info.url：获取IP的地址
     * ip.pc.is.new：PC登录IP是否指定
     * app.socket.ip.port: 获取IP
     * app.res.ip: 客户端本地资源获取IP地址
     * app.chat.msgback.max.time:chat单聊 允许消息撤回的最大时间间隔
     * app.chat.p2p.global.readflag: chat单聊是否允许使用阅读回执的功能
     * cur_user_role:当前登录的用户角色
     */
    public final static String ali_pic_domain = "ali.pic.domain";
    /**
     * Pairs with ali_pic_domain above: both keys share the "ali.pic.domain" prefix and differ only
     * by the trailing ".type" segment.
     */
    public final static String ali_pic_domain_type = "ali.pic.domain.type";
    /**
     * The field names here leave out the "app." prefix that the values carry, so trace a key by
     * its value, not by its name.
     */
    public final static String api_ip = "app.api.ip";
    public final static String socket_ip_port = "app.socket.ip.port";
    public final static String res_ip = "app.res.ip";
    public final static String app_chat_pin_type = "app.chat.pin.type";
    public final static String app_chat_msgback_max_time = "app.chat.msgback.max.time";
    public final static String app_chat_p2p_global_readflag = "app.chat.p2p.global.readflag";
    public final static String app_device_new_type = "app.device.new.type";
    public final static String ip_pc_is_new = "ip.pc.is.new";
    /**
     * Unlike its neighbours, this value has no dotted prefix and is the field name itself,
     * underscores included.
     */
    public final static String cur_user_role = "cur_user_role";

    /**
     * Starts a block whose keys mix several prefixes ("ip.", "im.", "wx.", "turnserver.", "user.",
     * "pc.", "sms.", "pay.") alongside "app.", so the field name alone does not tell which prefix
     * the key has.
     */
    public final static String ip_info_url = "ip.info.url";
    public final static String group_chat_text_length ="im.group.chat.text.length";
    public final static String im_group_chat_time_interval ="im.group.chat.time.interval";
    /**
     * Looks like wx_wallet_redpacket_max_amount below but is a different key:
     * "wx.wallet.sendredpacket.max.amount" versus "wx.wallet.redpacket.max.amount".
     */
    public final static String wallet_sendredpacket_max ="wx.wallet.sendredpacket.max.amount";
    /**
     * create_group_limit and limit_user_reg_day both end in "limit.user.reg.day" but differ in
     * their middle segments, so they are separate keys.
     */
    public final static String create_group_limit ="wx.create.group.limit.user.reg.day";
    public final static String limit_user_reg_day ="wx.chat.limit.user.reg.day";
    public final static String wx_wallet_redpacket_max_amount ="wx.wallet.redpacket.max.amount";
    public final static String wx_wallet_sendredpacket_timeout ="wx.wallet.sendredpacket.timeout";
    public final static String group_msg_send_limit ="wx.group.msg.send.limit.open";
    public static final String wallet_recharge_timeout = "wx.wallet.recharge.timeout";
    public static final String wallet_redpacket_pay_timeout = "wx.wallet.redpacket.pay.timeout";
    /**
     * The fields say cur_ while the values start with "app.", for example cur_user_card holds
     * "app.user.card.send".
     */
    public final static String cur_user_card = "app.user.card.send";
    public final static String cur_group_card = "app.group.card.send";
    /**
     * wx_wallet_withhold_commission and its _const sibling differ only by a final ".const"
     * segment; the withhold keys that follow share the "wx.wallet.withhold." prefix.
     */
    public final static String wx_wallet_withhold_commission = "wx.wallet.withhold.commission";
    public final static String wx_wallet_withhold_commission_const = "wx.wallet.withhold.commission.const";
    public final static String wx_wallet_withhold_min_amount = "wx.wallet.withhold.min.amount";
    public final static String wx_wallet_withhold_max_amount = "wx.wallet.withhold.max.amount";
    public final static String wx_wallet_withhold_max_count = "wx.wallet.withhold.max.count";
    public final static String wx_wallet_withhold_timeout = "wx.wallet.withhold.timeout";
    /**
     * The three turnserver keys share the "turnserver." prefix; field and value differ only in the
     * separator, underscore versus dot.
     */
    public final static String turnserver_url = "turnserver.url";
    public final static String turnserver_username = "turnserver.username";
    public final static String turnserver_credential = "turnserver.credential";
    public final static String app_user_loginorregister_type = "app.user.loginorregister.type";
    public final static String app_open_fast_register_type = "app.open.fast.register";
    public final static String app_user_resetpwd_enable = "app.user.resetpwd.enable";
    public final static String app_user_ban_text = "app.user.ban.text";
    public final static String app_user_sensitive_text = "app.user.sensitive.text";
    public final static String app_red_to_someone = "app.red.to.someone";
    public final static String app_chat_list_kicked = "app.chat.list.kicked";
    public final static String app_register_bgvideos_url = "app.register.bgvideos.url";
    public final static String app_login_bgvideos_url = "app.login.bgvideos.url";
    public final static String app_chat_emoji_enables = "app.chat.emoji.enables";
    public final static String find_page_bgurl = "app.find.page.bgurl";
    public final static String gif_pic_url = "app.gif.pic.url";
    public final static String thirdoss_pic_url = "app.thirdoss.pic.url";
    public final static String app_superuser_addfriend_verify_type = "app.superuser.addfriend.verify.typee";
    public final static String app_home_explore_enable = "app.home.explore.enable";
    public final static String app_grouplist_show_nums = "app.grouplist.show.nums";
    /**
     * These four keys mirror the open_forceupdate_* keys further down with an extra ".android"
     * segment, for example "app.open.android.forceupdate.appurl" versus
     * "app.open.forceupdate.appurl"; the two groups are distinct strings.
     */
    public final static String app_open_android_forceupdate_type = "app.open.android.forceupdate.type";
    public final static String app_open_android_forceupdate_appurl = "app.open.android.forceupdate.appurl";
    public final static String app_open_android_forceupdate_appversion = "app.open.android.forceupdate.appversion";
    public final static String app_open_android_forceupdate_content = "app.open.android.forceupdate.content";
    public final static String user_login_interval_add = "user.login.interval.add";
    public final static String user_register_limit = "user.register.limit";
    public final static String user_search_friend_type = "user.search.friend.type";
    public final static String nickname_search_type = "user.nickname.search.type";
    public final static String open_favorite_status_type = "app.user.favorite.status";
    public final static String open_scan_qrcode = "user.open.scan.qrcode";
    public final static String open_search_friend = "user.open.search.friend";
    public final static String open_wallet_type = "user.open.wallet.type";
    public final static String open_register_type = "user.open.register.type";
    public final static String open_redpacket_type = "user.open.redpacket.type";
    public final static String open_videocall_type = "app.open.videocall.type";
    public final static String show_area_type = "app.show.area.type";
    public final static String open_audiocall_type = "app.open.audiocall.type";
    public final static String open_filesend_type = "app.open.filesend.type";
    public final static String open_create_group = "user.open.create.group";
    public final static String record_video_max_time = "app.record.video.max.time";
    public final static String record_video_quality = "app.record.video.quality";
    public final static String open_forceupdate_type = "app.open.forceupdate.type";
    public final static String open_forceupdate_appurl = "app.open.forceupdate.appurl";
    public final static String open_forceupdate_appversion = "app.open.forceupdate.appversion";
    public final static String open_forceupdate_content = "app.open.forceupdate.content";
    public final static String pc_login_bgvideos_url = "pc.login.bgvideos.url";
    public final static String user_upload_file_maxsize = "user.upload.file.maxsize";
    public final static String user_privilege_upload_file_maxsize = "user.privilege.upload.file.maxsize";
    public final static String sms_open_type = "sms.open.type";
    public final static String pay_ali_account_check = "pay.ali.account.check";
    /**
     * From txy_bucket to txy_expiredTime the value repeats the field name character for character,
     * mixed case included (txy_tmpSecretId), rather than following the dotted form.
     */
    public final static String txy_bucket = "txy_bucket";
    public final static String txy_region = "txy_region";
    public final static String txy_host = "txy_host";
    public final static String txy_tmpSecretId = "txy_tmpSecretId";
    public final static String txy_tmpSecretKey = "txy_tmpSecretKey";
    public final static String txy_sessionToken = "txy_sessionToken";
    public final static String txy_startTime = "txy_startTime";
    public final static String txy_expiredTime = "txy_expiredTime";
    /**
     * upload_ossType keeps a camel-case final segment inside a dotted key, "user.upload.ossType",
     * and string comparison is case-sensitive.
     */
    public final static String upload_ossType = "user.upload.ossType";
    /**
     * aly_policy, aly_accessid, aly_signature and aly_host, like the txy_ keys, use the field name
     * itself as the value.
     */
    public final static String aly_policy = "aly_policy";
    public final static String aly_accessid = "aly_accessid";
    /**
     * Declared among the aly_ keys but uses the dotted "app." form,
     * "app.forward.audio.message.type".
     */
    public final static String forward_audio_message_type = "app.forward.audio.message.type";
    public final static String aly_signature = "aly_signature";
    public final static String aly_host = "aly_host";
    public final static String upload_picsCommand = "user.upload.picsCommand";
    public final static String upload_avatar_maxsize = "user.upload.avatar.maxsize";
    public final static String user_upload_thumb_width = "user.upload.thumb.width";
    public final static String app_cur_packagename = "app.cur.packagename";
    /**
     * Declared static final rather than final static like most fields above; Java gives both
     * orders the same meaning.
     */
    public static final String app_send_pic_maxnum = "app.send.pic.maxnum";

    /**
     * 邀请码注册用户成功时欢迎语
     */
    public static final String user_register_invitecode_welcome = "user.register.invitecode.welcome";
    /**
     * 使用邀请码注册时,设置加为好友权限
     */
    public static final String service_register_invitecode_addfriend_type = "service.register.invitecode.addfriend.type";
    /**
     * 没有使用邀请码注册时,设置加为好友权限
     */
    public static final String service_register_addfriend_type = "service.register.addfriend.type";
    /**
     * 是否开启注册时的邀请码功能
     */
    public static final String register_invitecode_type ="user.open.register.invitecode.type";
    /**
     * Unlike the documented keys just above, whose values start with "user." or "service.", this
     * one uses the "app.red." prefix it shares with app_red_to_someone.
     */
    public static final String app_red_lucky_kill = "app.red.lucky.kill";
    /**
     * 头像
     */
    public static final String USER_AVATAR_IMAGE = "user_Avatar_image";
}
