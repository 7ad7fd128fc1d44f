/*
 * Turns chat messages from the server into MessageCurrentTable rows, then turns those rows into
 * group or one-to-one table rows. The four from* methods each handle one source: group or P2P, as
 * a list-response DataBean or a pushed notification. Each returns null when mid or chatlinkid
 * can't be obtained, and builds idKey from owner uid, chat mode, chatlinkid and mid. Nested
 * content objects are stored as GsonUtils JSON strings, and the whole source object goes into
 * payloadJson. The to* methods read only the row, so a caller runs a from* method first and passes
 * its non-null result to toGroupTable or toP2PTable.
 */
package com.nortanex.db.converter

import com.blankj.utilcode.util.GsonUtils
import com.nortanex.db.table.GroupMsgTable
import com.nortanex.db.table.MessageCurrentTable
import com.nortanex.db.table.TP2pMsgTable
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Stateless; every method builds a new table object and shares nothing between calls except the
 * constants below.
 */
object MessageCurrentTableConverter {
    /**
     * Stored in chatmode and passed to buildIdKey, so the same mid under the two modes gives
     * distinct keys only as far as buildIdKey uses this argument. The to* methods never check it.
     */
    const val CHATMODE_P2P = 1
    const val CHATMODE_GROUP = 2

    /**
     * Returns null when bean.mid is null or not a decimal long, for example "12a". chatlinkid
     * comes from the caller rather than from the bean.
     */
    fun fromGroupBean(bean: WxGroupMsgResp.DataBean, chatlinkid: String, ownerUid: Long): MessageCurrentTable? {
        val mid = bean.mid?.toLongOrNull() ?: return null
        return MessageCurrentTable().apply {
            idKey = MessageCurrentTable.buildIdKey(ownerUid, CHATMODE_GROUP, chatlinkid, mid)
            currUid = ownerUid
            chatmode = CHATMODE_GROUP
            this.chatlinkid = chatlinkid
            this.mid = mid
            // A missing or zero seq falls back to mid, so seq 0 with mid 9001 stores 9001.
            seq = normalizeSeq(bean.seq, mid)
            // A version of 0 or less is stored as 1.
            v = normalizeVersion(bean.v)
            st = bean.st
            x = bean.x
            // The group sender f fills both uid and f, so group rows carry the sender in uid just
            // as P2P rows do.
            uid = bean.f.toLong()
            f = bean.f.toLong()
            g = bean.g
            avatar = bean.avatar
            nick = bean.nick
            tonicks = bean.tonicks
            opernick = bean.opernick
            t = bean.t
            // A positive bean.tt wins; otherwise the string t is parsed by normalizeTt.
            tt = normalizeTt(bean.tt, bean.t)
            ct = bean.ct
            c = bean.c
            cap = bean.cap
            d = bean.d
            bc = bean.bc
            sendbysys = bean.sendbysys
            sigleflag = bean.sigleflag
            sigleuid = bean.sigleuid
            sysmsgkey = bean.sysmsgkey
            whereflag = bean.whereflag
            whereuid = bean.whereuid
            grole = bean.grole
            pin = bean.pin
            // A status of 0 is stored as 1; every other value is kept as is.
            sta = if (bean.sta.toInt() == 0) 1 else bean.sta
            cl = bean.cl
            pmsg = bean.pmsg
            isReply = bean.isReply
            // Each nested part is serialized only when present, so its JSON column stays null
            // otherwise.
            fcJson = bean.fc?.let { GsonUtils.toJson(it) }
            vcJson = bean.vc?.let { GsonUtils.toJson(it) }
            vcListJson = bean.vcList?.let { GsonUtils.toJson(it) }
            acJson = bean.ac?.let { GsonUtils.toJson(it) }
            icJson = bean.ic?.let { GsonUtils.toJson(it) }
            icListJson = bean.icList?.let { GsonUtils.toJson(it) }
            cardJson = bean.cardc?.let { GsonUtils.toJson(it) }
            callJson = bean.call?.let { GsonUtils.toJson(it) }
            // grabstatus is written into the bean's own red object before serializing, so redJson
            // carries it. Because payloadJson is serialized afterwards from the same bean, it
            // includes that change too.
            redJson = bean.red?.let { innerMsgRed ->
                innerMsgRed.grabstatus = bean.grabstatus
                GsonUtils.toJson(innerMsgRed)
            }
            applyJson = bean.apply?.let { GsonUtils.toJson(it) }
            tempJson = bean.temp?.let { GsonUtils.toJson(it) }
            icsJson = bean.ics?.let { GsonUtils.toJson(it) }
            gifsJson = bean.gifs?.let { GsonUtils.toJson(it) }
            // Serializes the entire bean, including the nested parts already stored separately
            // above.
            payloadJson = GsonUtils.toJson(bean)
            lvJson = bean.lv?.let { GsonUtils.toJson(it) }
        }
    }

    /**
     * Same flow as fromGroupBean, but it takes uid and touid from the bean and fills readtime,
     * msgtype, readflag and serialNumber. It sets no group-only fields such as f, g, d, bc,
     * whereflag or applyJson.
     */
    fun fromP2PBean(bean: WxFriendMsgResp.DataBean, chatlinkid: String, ownerUid: Long): MessageCurrentTable? {
        val mid = bean.mid?.toLongOrNull() ?: return null
        return MessageCurrentTable().apply {
            idKey = MessageCurrentTable.buildIdKey(ownerUid, CHATMODE_P2P, chatlinkid, mid)
            currUid = ownerUid
            chatmode = CHATMODE_P2P
            this.chatlinkid = chatlinkid
            this.mid = mid
            seq = normalizeSeq(bean.seq, mid)
            v = normalizeVersion(bean.v)
            st = bean.st
            x = bean.x
            uid = bean.uid.toLong()
            touid = bean.touid
            avatar = bean.avatar
            nick = bean.nick
            tonicks = bean.tonicks
            opernick = bean.opernick
            t = bean.t
            tt = normalizeTt(bean.tt, bean.t)
            readtime = bean.readtime
            ct = bean.ct
            msgtype = bean.msgtype
            c = bean.c
            cap = bean.cap
            sendbysys = bean.sendbysys
            sigleflag = bean.sigleflag
            sigleuid = bean.sigleuid
            sysmsgkey = bean.sysmsgkey
            pin = bean.pin
            // Same 0-to-1 status rule as the group paths.
            sta = if (bean.sta.toInt() == 0) 1 else bean.sta
            readflag = bean.readflag
            serialNumber = bean.serialNumber
            cl = bean.cl
            pmsg = bean.pmsg
            isReply = bean.isReply
            fcJson = bean.fc?.let { GsonUtils.toJson(it) }
            vcJson = bean.vc?.let { GsonUtils.toJson(it) }
            vcListJson = bean.vcList?.let { GsonUtils.toJson(it) }
            acJson = bean.ac?.let { GsonUtils.toJson(it) }
            icJson = bean.ic?.let { GsonUtils.toJson(it) }
            icListJson = bean.icList?.let { GsonUtils.toJson(it) }
            cardJson = bean.cardc?.let { GsonUtils.toJson(it) }
            callJson = bean.call?.let { GsonUtils.toJson(it) }
            redJson = bean.red?.let { innerMsgRed ->
                innerMsgRed.grabstatus = bean.grabstatus
                GsonUtils.toJson(innerMsgRed)
            }
            tempJson = bean.temp?.let { GsonUtils.toJson(it) }
            icsJson = bean.ics?.let { GsonUtils.toJson(it) }
            gifsJson = bean.gifs?.let { GsonUtils.toJson(it) }
            payloadJson = GsonUtils.toJson(bean)
            lvJson = bean.lv?.let { GsonUtils.toJson(it) }
        }
    }

    /**
     * mid is used as the notification gives it, with no string parsing, and chatlinkid comes from
     * the notification. A null in either one yields null.
     */
    fun fromGroupNtf(ntf: WxGroupChatNtf, ownerUid: Long): MessageCurrentTable? {
        val mid = ntf.mid ?: return null
        val chatlinkid = ntf.chatlinkid ?: return null
        return MessageCurrentTable().apply {
            idKey = MessageCurrentTable.buildIdKey(ownerUid, CHATMODE_GROUP, chatlinkid, mid)
            currUid = ownerUid
            chatmode = CHATMODE_GROUP
            this.chatlinkid = chatlinkid
            this.mid = mid
            seq = normalizeSeq(ntf.seq, mid)
            v = normalizeVersion(ntf.v)
            st = ntf.st
            x = ntf.x
            uid = ntf.f.toLong()
            f = ntf.f.toLong()
            g = ntf.g?.toString()
            avatar = ntf.avatar
            nick = ntf.nick
            tonicks = ntf.tonicks
            opernick = ntf.opernick
            // The notification's t is treated as a numeric time: it is stored as a string in t and
            // directly in tt. A null t gives tt 0 without calling normalizeTt.
            t = ntf.t?.toString()
            tt = ntf.t ?: 0L
            ct = ntf.ct
            c = ntf.c
            cap = ntf.cap
            // A null d becomes 0.
            d = ntf.d?.toInt() ?: 0
            sendbysys = ntf.sendbysys
            // Notification paths set sigleflag to 2 and sigleuid to the sender, instead of copying
            // them as the bean paths do.
            sigleflag = 2
            sigleuid = ntf.f.toInt()
            sysmsgkey = ntf.sysmsgkey
            // whereflag is fixed at 2 and whereuid is left unset.
            whereflag = 2
            grole = ntf.grole
            pin = ntf.pin
            sta = if (ntf.sta.toInt() == 0) 1 else ntf.sta
            // msgfreeflag is set only by the two notification paths.
            msgfreeflag = ntf.msgfreeflag
            cl = ntf.cl
            pmsg = ntf.pmsg
            isReply = ntf.isReply
            fcJson = ntf.fc?.let { GsonUtils.toJson(it) }
            vcJson = ntf.vc?.let { GsonUtils.toJson(it) }
            vcListJson = ntf.vcList?.let { GsonUtils.toJson(it) }
            acJson = ntf.ac?.let { GsonUtils.toJson(it) }
            icJson = ntf.ic?.let { GsonUtils.toJson(it) }
            icListJson = ntf.icList?.let { GsonUtils.toJson(it) }
            cardJson = ntf.cardc?.let { GsonUtils.toJson(it) }
            callJson = ntf.call?.let { GsonUtils.toJson(it) }
            redJson = ntf.red?.let { innerMsgRed ->
                innerMsgRed.grabstatus = ntf.grabstatus
                GsonUtils.toJson(innerMsgRed)
            }
            applyJson = ntf.apply?.let { GsonUtils.toJson(it) }
            tempJson = ntf.temp?.let { GsonUtils.toJson(it) }
            icsJson = ntf.ics?.let { GsonUtils.toJson(it) }
            gifsJson = ntf.gifs?.let { GsonUtils.toJson(it) }
            payloadJson = GsonUtils.toJson(ntf)
            lvJson = ntf.lv?.let { GsonUtils.toJson(it) }
        }
    }

    /**
     * Unlike fromGroupNtf, mid arrives as a string here and must parse as a long.
     */
    fun fromP2PNtf(ntf: WxFriendChatNtf, ownerUid: Long): MessageCurrentTable? {
        val mid = ntf.mid?.toLongOrNull() ?: return null
        val chatlinkid = ntf.chatlinkid ?: return null
        return MessageCurrentTable().apply {
            idKey = MessageCurrentTable.buildIdKey(ownerUid, CHATMODE_P2P, chatlinkid, mid)
            currUid = ownerUid
            chatmode = CHATMODE_P2P
            this.chatlinkid = chatlinkid
            this.mid = mid
            seq = normalizeSeq(ntf.seq, mid)
            v = normalizeVersion(ntf.v)
            st = ntf.st
            x = ntf.x
            uid = ntf.uid.toLong()
            touid = ntf.touid
            avatar = ntf.avatar
            nick = ntf.nick
            tonicks = ntf.tonicks
            opernick = ntf.opernick
            t = ntf.t?.toString()
            tt = ntf.t ?: 0L
            readtime = ntf.readtime
            ct = ntf.ct
            msgtype = ntf.msgtype
            c = ntf.c
            cap = ntf.cap
            sendbysys = ntf.sendbysys
            sigleflag = 2
            sigleuid = ntf.uid.toInt()
            sysmsgkey = ntf.sysmsgkey
            pin = ntf.pin
            // The status is always 1 here; ntf.sta is ignored, unlike in the other three from*
            // methods.
            sta = 1
            readflag = ntf.readflag
            msgfreeflag = ntf.msgfreeflag
            serialNumber = ntf.serialNumber
            cl = ntf.cl
            pmsg = ntf.pmsg
            isReply = ntf.isReply
            fcJson = ntf.fc?.let { GsonUtils.toJson(it) }
            vcJson = ntf.vc?.let { GsonUtils.toJson(it) }
            vcListJson = ntf.vcList?.let { GsonUtils.toJson(it) }
            acJson = ntf.ac?.let { GsonUtils.toJson(it) }
            icJson = ntf.ic?.let { GsonUtils.toJson(it) }
            icListJson = ntf.icList?.let { GsonUtils.toJson(it) }
            cardJson = ntf.cardc?.let { GsonUtils.toJson(it) }
            callJson = ntf.call?.let { GsonUtils.toJson(it) }
            redJson = ntf.red?.let { innerMsgRed ->
                innerMsgRed.grabstatus = ntf.grabstatus
                GsonUtils.toJson(innerMsgRed)
            }
            tempJson = ntf.temp?.let { GsonUtils.toJson(it) }
            icsJson = ntf.ics?.let { GsonUtils.toJson(it) }
            gifsJson = ntf.gifs?.let { GsonUtils.toJson(it) }
            payloadJson = GsonUtils.toJson(ntf)
            lvJson = ntf.lv?.let { GsonUtils.toJson(it) }
        }
    }

    /**
     * Copies the row into a GroupMsgTable. The numeric mid becomes a string, for example 9001
     * becomes "9001". f is narrowed to Int, and a null sigleuid becomes 0. chatmode, uid, seq, v
     * and payloadJson are not carried over.
     */
    fun toGroupTable(t: MessageCurrentTable): GroupMsgTable {
        return GroupMsgTable().apply {
            idKey = t.idKey
            currUid = t.currUid
            mid = t.mid.toString()
            chatlinkid = t.chatlinkid
            avatar = t.avatar
            bc = t.bc
            d = t.d
            f = t.f.toInt()
            g = t.g
            nick = t.nick
            sendbysys = t.sendbysys
            sigleflag = t.sigleflag
            sigleuid = t.sigleuid?.toInt() ?: 0
            sysmsgkey = t.sysmsgkey
            this.t = t.t
            // tt is passed as its decimal string, so tt 0 from a blank source time becomes "0".
            setTt(t.tt.toString())
            tonicks = t.tonicks
            opernick = t.opernick
            whereflag = t.whereflag
            whereuid = t.whereuid
            ct = t.ct
            grole = t.grole
            pin = t.pin
            sta = t.sta
            c = t.c
            cap = t.cap
            applyJson = t.applyJson
            isReply = t.isReply
            st = t.st
            x = t.x
            icJson = t.icJson
            icListJson = t.icListJson
            fcJson = t.fcJson
            vcJson = t.vcJson
            acJson = t.acJson
            cardJson = t.cardJson
            callJson = t.callJson
            redJson = t.redJson
            tempJson = t.tempJson
            pmsg = t.pmsg
            cl = t.cl
            vcListJson = t.vcListJson
            icsJson = t.icsJson
            gifsJson = t.gifsJson
            lvJson = t.lvJson
        }
    }

    /**
     * Copies the row into a TP2pMsgTable. idKey goes into id, and uid and touid are narrowed to
     * Int. seq, v and payloadJson are not carried over.
     */
    fun toP2PTable(t: MessageCurrentTable): TP2pMsgTable {
        return TP2pMsgTable().apply {
            id = t.idKey
            currUid = t.currUid
            mid = t.mid
            chatlinkid = t.chatlinkid
            uid = t.uid.toInt()
            touid = t.touid.toInt()
            avatar = t.avatar
            nick = t.nick
            tonicks = t.tonicks
            tt = t.tt
            this.t = t.t
            readtime = t.readtime
            ct = t.ct
            c = t.c
            cap = t.cap
            msgtype = t.msgtype
            readflag = t.readflag
            pin = t.pin
            st = t.st
            x = t.x
            sigleflag = t.sigleflag
            sigleuid = t.sigleuid
            sendbysys = t.sendbysys
            sta = t.sta
            msgfreeflag = t.msgfreeflag
            cl = t.cl
            opernick = t.opernick
            sysmsgkey = t.sysmsgkey
            serialNumber = t.serialNumber
            pmsg = t.pmsg
            isReply = t.isReply
            icJson = t.icJson
            icListJson = t.icListJson
            fcJson = t.fcJson
            vcJson = t.vcJson
            vcListJson = t.vcListJson
            acJson = t.acJson
            cardJson = t.cardJson
            callJson = t.callJson
            redJson = t.redJson
            tempJson = t.tempJson
            icsJson = t.icsJson
            gifsJson = t.gifsJson
            lvJson = t.lvJson
            // localVersion, createdAt and updatedAt are not set by any from* method here, so they
            // pass on whatever the row already holds.
            version = t.localVersion
            createdAt = t.createdAt
            updatedAt = t.updatedAt
        }
    }

    // Uses tt when positive, else t as a numeric timestamp or a "yyyy-MM-dd HH:mm:ss" date, else 0.
    private fun normalizeTt(tt: Long, t: String?): Long {
        // Example: tt 1500 returns 1500 without looking at t.
        if (tt > 0L) return tt
        // A null, empty or whitespace-only t gives 0.
        if (t.isNullOrBlank()) return 0L
        // A purely numeric t is returned unchanged, with no check of its unit or range.
        t.toLongOrNull()?.let { return it }
        // The pattern is parsed in the device's default locale and time zone. A parse exception,
        // or a null from parse, ends as 0, and a new formatter is created on each call.
        return runCatching {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(t)?.time
        }.getOrElse { 0L } ?: 0L
    }

    /**
     * Example: seq -1 with mid 42 returns 42, while seq 7 returns 7.
     */
    private fun normalizeSeq(seq: Long, mid: Long): Long {
        if (seq > 0L) return seq
        return mid
    }

    /**
     * Example: v 0 or v -3 returns 1, while v 4 returns 4.
     */
    private fun normalizeVersion(v: Int): Int {
        if (v > 0) return v
        return 1
    }

}
