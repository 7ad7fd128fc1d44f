/*
 * Converts one-to-one chat messages between three forms: the list-response bean, the push
 * notification and the local table row. Both toTable paths copy the scalar fields and serialize
 * each nested content object, or each non-empty list, into a JSON string column with Gson. They
 * also build the row id from owner, chat link and message id, and stamp version 1 with one shared
 * timestamp. toDataBean reverses this, parsing the JSON columns back through the private helpers,
 * and toDataBeans applies it to a list. The overloads without an owner read it from
 * OwnerScopeUtils.getCurrUid().
 */
package com.nortanex.db.converter

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.nortanex.db.table.TP2pMsgTable
import com.nortanex.db.utils.OwnerScopeUtils
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import com.nortanex.imclient.model.body.wx.msg.InnerMsgAudio
import com.nortanex.imclient.model.body.wx.msg.InnerMsgCall
import com.nortanex.imclient.model.body.wx.msg.InnerMsgCard
import com.nortanex.imclient.model.body.wx.msg.InnerMsgFile
import com.nortanex.imclient.model.body.wx.msg.InnerMsgGif
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage
import com.nortanex.imclient.model.body.wx.msg.InnerMsgImageVideo
import com.nortanex.imclient.model.body.wx.msg.InnerMsgRed
import com.nortanex.imclient.model.body.wx.msg.InnerMsgTemplate
import com.nortanex.imclient.model.body.wx.msg.InnerMsgVideo
import java.lang.reflect.Type

/**
 * TP2pMsgTable 数据模型转换工具
 * 
 * 负责在以下三种模型之间互相转换：
 * - WxFriendMsgResp.DataBean: 网络响应中的数据模型
 * - WxFriendChatNtf: 推送通知的数据模型
 * - TP2pMsgTable: 数据库表实体
 * 
 * 特性：
 * - 统一处理好友消息内容字段的 JSON 序列化/反序列化
 * - 使用 OwnerScopeUtils.getCurrUid() 作为当前账号 uid
 * - 自动维护 version、createdAt、updatedAt 字段
 * - 同时提供单条转换和批量转换方法
 */
object TP2pMsgTableConverter {

    /** 使用当前用户 UID 作为所有者 */
    fun toTable(bean: WxFriendMsgResp.DataBean, chatlinkid: String): TP2pMsgTable {
        return toTable(bean, chatlinkid, OwnerScopeUtils.getCurrUid())
    }

    /**
     * WxFriendMsgResp.DataBean -> TP2pMsgTable
     * 
     * 将网络响应的数据模型转换为数据库表实体
     * 
     * @param bean 网络响应的数据模型
     * @param chatlinkid 会话唯一标识
     * @param ownerUid 数据所有者 UID
     */
    fun toTable(
        bean: WxFriendMsgResp.DataBean,
        chatlinkid: String,
        ownerUid: Long
    ): TP2pMsgTable {
        val table = TP2pMsgTable()
        val currUid = ownerUid
        // mid arrives as text, and null or non-numeric text gives a null mid. buildId then writes
        // that as -1, so owner 7, chat "c1" and no mid yield "7_c1_-1".
        val mid = bean.mid?.toLongOrNull()

        table.id = buildId(currUid, chatlinkid, mid)
        table.currUid = currUid
        table.mid = mid
        table.chatlinkid = chatlinkid
        table.uid = bean.uid.toInt()
        table.touid = bean.touid.toInt()
        table.avatar = bean.avatar
        table.nick = bean.nick
        table.tonicks = bean.tonicks
        table.tt = bean.tt
        table.t = bean.t
        table.readtime = bean.readtime
        table.ct = bean.ct
        table.c = bean.c
        table.cap = bean.cap
        table.msgtype = bean.msgtype
        table.readflag = bean.readflag
        table.pin = bean.pin
        table.st = bean.st
        table.x = bean.x
        table.sigleflag = bean.sigleflag
        table.sigleuid = bean.sigleuid
        // Only a status of 0 is rewritten to 1, and any other value is kept, so 2 stays 2.
        table.sta = if (bean.sta == 0.toShort()) 1.toShort() else bean.sta
        table.sendbysys = bean.sendbysys
        table.cl = bean.cl
        table.opernick = bean.opernick
        table.sysmsgkey = bean.sysmsgkey
        table.serialNumber = bean.serialNumber
        table.pmsg = bean.pmsg
        table.isReply = bean.isReply

        // 序列化消息内容字段为 JSON 字符串
        bean.ic?.let { table.icJson = GsonUtils.toJson(it) }
        // An empty list leaves the column null rather than storing "[]". toDataBean then restores
        // null, not an empty list, for it.
        if (!bean.icList.isNullOrEmpty()) {
            table.icListJson = GsonUtils.toJson(bean.icList)
        }
        bean.fc?.let { table.fcJson = GsonUtils.toJson(it) }
        bean.vc?.let { table.vcJson = GsonUtils.toJson(it) }
        if (!bean.vcList.isNullOrEmpty()) {
            table.vcListJson = GsonUtils.toJson(bean.vcList)
        }
        bean.ac?.let { table.acJson = GsonUtils.toJson(it) }
        bean.cardc?.let { table.cardJson = GsonUtils.toJson(it) }
        bean.call?.let { table.callJson = GsonUtils.toJson(it) }

        // 红包需要关联 grabstatus 字段
        bean.red?.let {
            // This sets grabstatus on the caller's own red object before serializing it. The
            // stored JSON then carries the grab status, and the input bean is changed as well.
            it.grabstatus = bean.grabstatus
            table.redJson = GsonUtils.toJson(it)
        }
        bean.temp?.let { table.tempJson = GsonUtils.toJson(it) }
        if (!bean.ics.isNullOrEmpty()) {
            table.icsJson = GsonUtils.toJson(bean.ics)
        }
        if (!bean.gifs.isNullOrEmpty()) {
            table.gifsJson = GsonUtils.toJson(bean.gifs)
        }
        bean.lv?.let { table.lvJson = GsonUtils.toJson(it) }

        val now = System.currentTimeMillis()
        // createdAt and updatedAt share one reading of the clock, so a freshly built row has them
        // equal.
        table.version = 1  // 初始版本号
        table.createdAt = now
        table.updatedAt = now
        return table
    }

    /**
     * WxFriendChatNtf -> TP2pMsgTable
     * 
     * 将推送通知的数据模型转换为数据库表实体
     * 
     * 使用 OwnerScopeUtils.getCurrUid() 作为当前账号 uid
     */
    fun toTable(ntf: WxFriendChatNtf): TP2pMsgTable {
        return toTable(ntf, OwnerScopeUtils.getCurrUid())
    }

    /**
     * WxFriendChatNtf -> TP2pMsgTable
     * 
     * 将推送通知的数据模型转换为数据库表实体
     * 
     * @param ntf 推送通知的数据模型
     * @param ownerUid 数据所有者 UID
     */
    fun toTable(ntf: WxFriendChatNtf, ownerUid: Long): TP2pMsgTable {
        val table = TP2pMsgTable()
        val currUid = ownerUid
        // As in the response path, an unparsable or missing mid is stored as null and appears as
        // -1 inside the id.
        val mid = ntf.mid?.toLongOrNull()

        table.id = buildId(currUid, ntf.chatlinkid, mid)
        table.currUid = currUid
        table.mid = mid
        table.chatlinkid = ntf.chatlinkid
        table.uid = ntf.uid.toInt()
        table.touid = ntf.touid.toInt()
        table.avatar = ntf.avatar
        table.nick = ntf.nick
        table.tonicks = ntf.tonicks
        // The notification carries t as a nullable Long, which fills both columns. For example, t
        // = 5 gives tt 5 and t "5", while null gives tt 0 and t null.
        table.tt = (ntf.t ?: 0L)
        table.t = ntf.t?.toString()
        table.readtime = ntf.readtime
        table.ct = ntf.ct
        table.c = ntf.c
        table.cap = ntf.cap
        table.msgtype = ntf.msgtype
        table.readflag = ntf.readflag
        table.pin = ntf.pin
        table.st = ntf.st
        table.x = ntf.x
        // These three values are fixed for notification rows and are not read from ntf. sigleflag
        // is 2, sigleuid is the sender uid, and sta is 1.
        table.sigleflag = 2  // Ntf 消息默认 sigleflag = 2
        table.sigleuid = ntf.uid.toInt()  // Ntf 消息默认 sigleuid = uid
        table.sta = 1
        table.sendbysys = ntf.sendbysys
        table.cl = ntf.cl
        table.opernick = ntf.opernick
        table.sysmsgkey = ntf.sysmsgkey
        table.serialNumber = ntf.serialNumber
        table.pmsg = ntf.pmsg
        table.isReply = ntf.isReply

        // 序列化消息内容字段为 JSON 字符串
        ntf.ic?.let { table.icJson = GsonUtils.toJson(it) }
        if (!ntf.icList.isNullOrEmpty()) {
            table.icListJson = GsonUtils.toJson(ntf.icList)
        }
        ntf.fc?.let { table.fcJson = GsonUtils.toJson(it) }
        ntf.vc?.let { table.vcJson = GsonUtils.toJson(it) }
        if (!ntf.vcList.isNullOrEmpty()) {
            table.vcListJson = GsonUtils.toJson(ntf.vcList)
        }
        ntf.ac?.let { table.acJson = GsonUtils.toJson(it) }
        ntf.cardc?.let { table.cardJson = GsonUtils.toJson(it) }
        ntf.call?.let { table.callJson = GsonUtils.toJson(it) }

        // 红包需要关联 grabstatus 字段
        ntf.red?.let {
            it.grabstatus = ntf.grabstatus
            table.redJson = GsonUtils.toJson(it)
        }
        ntf.temp?.let { table.tempJson = GsonUtils.toJson(it) }
        if (!ntf.ics.isNullOrEmpty()) {
            table.icsJson = GsonUtils.toJson(ntf.ics)
        }
        if (!ntf.gifs.isNullOrEmpty()) {
            table.gifsJson = GsonUtils.toJson(ntf.gifs)
        }
        ntf.lv?.let { table.lvJson = GsonUtils.toJson(it) }

        val now = System.currentTimeMillis()
        table.version = 1  // 初始版本号
        table.createdAt = now
        table.updatedAt = now
        return table
    }

    /**
     * TP2pMsgTable -> WxFriendMsgResp.DataBean
     * 
     * 将数据库表实体转换为网络响应的数据模型
     */
    fun toDataBean(t: TP2pMsgTable): WxFriendMsgResp.DataBean {
        val b = WxFriendMsgResp.DataBean()
        // A null mid stays null. The row's id, owner, chatlinkid, version and timestamps are not
        // copied back into the bean.
        b.mid = t.mid?.toString()
        b.uid = t.uid
        b.touid = t.touid.toLong()
        b.avatar = t.avatar
        b.nick = t.nick
        b.tonicks = t.tonicks
        b.tt = t.tt
        b.t = t.t
        b.readtime = t.readtime
        b.ct = t.ct
        b.c = t.c
        b.cap = t.cap
        b.msgtype = t.msgtype
        b.readflag = t.readflag
        b.pin = t.pin
        b.st = t.st
        b.x = t.x
        b.sigleflag = t.sigleflag
        // The !! requires a non-null sigleuid, and a row without one makes this call throw
        // NullPointerException.
        b.sigleuid = t.sigleuid!!.toInt()
        b.sta = t.sta
        b.sendbysys = t.sendbysys
        b.cl = t.cl
        b.opernick = t.opernick
        b.sysmsgkey = t.sysmsgkey
        b.serialNumber = t.serialNumber
        b.pmsg = t.pmsg
        b.isReply = t.isReply

        // 反序列化消息内容字段
        t.icJson?.let { b.ic = fromJson(it, InnerMsgImage::class.java) }
        t.icListJson?.let { b.icList = fromJsonList(it, InnerMsgImage::class.java) }
        t.fcJson?.let { b.fc = fromJson(it, InnerMsgFile::class.java) }
        t.vcJson?.let { b.vc = fromJson(it, InnerMsgVideo::class.java) }
        t.vcListJson?.let { b.vcList = fromJsonList(it, InnerMsgVideo::class.java) }
        t.acJson?.let { b.ac = fromJson(it, InnerMsgAudio::class.java) }
        t.cardJson?.let { b.cardc = fromJson(it, InnerMsgCard::class.java) }
        t.callJson?.let { b.call = fromJson(it, InnerMsgCall::class.java) }
        t.redJson?.let { b.red = fromJson(it, InnerMsgRed::class.java) }
        t.tempJson?.let { b.temp = fromJson(it, InnerMsgTemplate::class.java) }
        t.icsJson?.let { b.ics = fromJsonList(it, InnerMsgImageVideo::class.java) }
        t.gifsJson?.let { b.gifs = fromJsonList(it, InnerMsgGif::class.java) }
        // lv uses the lenient parser, so blank text, the literal "null" or malformed JSON yield
        // null instead of throwing.
        b.lv = fromJsonObjectOrNull(t.lvJson)
        return b
    }

    /**
     * TP2pMsgTable 列表 -> WxFriendMsgResp.DataBean 列表（批量转换）
     * 
     * @param tables TP2pMsgTable 列表
     * @return WxFriendMsgResp.DataBean 列表，null 或空列表返回空集合
     */
    fun toDataBeans(tables: List<TP2pMsgTable>?): List<WxFriendMsgResp.DataBean> {
        // Null and empty input both return a new empty ArrayList, never null.
        if (tables.isNullOrEmpty()) {
            return ArrayList()
        }
        return tables.map { toDataBean(it) }
    }

    private fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        // Unlike fromJsonObjectOrNull, there is no try/catch here, so parse errors from GsonUtils
        // reach the caller.
        return if (json == null) null else GsonUtils.fromJson(json, clazz)
    }

    private fun fromJsonObjectOrNull(json: String?): JsonObject? {
        if (json == null) return null
        // The text is used unchanged once it passes both checks; it is not trimmed. The "null"
        // check ignores case, so "NULL" also returns null.
        val trimmed = json.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) } ?: return null
        return try {
            GsonUtils.fromJson(trimmed, JsonObject::class.java)
        } catch (_: Throwable) {
            null
        }
    }

    private fun buildId(currUid: Long, chatlinkid: String, mid: Long?): String {
        // The format is owner_chatlinkid_mid, with -1 standing in when mid is null.
        return "${currUid}_${chatlinkid}_${mid ?: -1L}"
    }

    private fun <T> fromJsonList(json: String?, clazz: Class<T>): List<T>? {
        if (json == null) {
            return null
        }
        // getParameterized builds a runtime List<clazz> type. Without it, erased generics would
        // leave Gson producing maps instead of clazz instances.
        val type: Type = TypeToken.getParameterized(List::class.java, clazz).type
        return GsonUtils.getGson().fromJson<List<T>>(json, type)
    }
}
