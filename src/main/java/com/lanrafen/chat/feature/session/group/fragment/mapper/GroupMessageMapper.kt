/*
 * Resolves sender display data for group messages from local group-member and friend records and
 * applies it to message beans and live notifications. History beans are filtered, patched in place
 * with group avatar, group nick, role and friend remark name, then wrapped as HistoryGroupMsg.
 * Lookups go through the repository and land in two concurrent caches keyed by uid. Batch paths
 * query all distinct uids at once and prefer fresh results, falling back to earlier cache entries.
 * Single-notification lookups query only on a cache miss.
 */
package com.lanrafen.chat.feature.session.group.fragment.mapper

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.utils.MessageFilterUtils
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils
import com.lanrafen.chat.feature.session.group.fragment.GroupSessionViewModel
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg
import com.lanrafen.chat.feature.session.group.fragment.repository.GroupMsgRepository
import com.nortanex.db.model.FriendListEntity
import com.nortanex.db.model.GroupMemberSyncEntity
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf
import com.nortanex.imclient.model.body.wx.WxGroupMemberSyncResp
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp
import java.util.concurrent.ConcurrentHashMap

class GroupMessageMapper(
    private val repository: GroupMsgRepository,
    private val chatLinkId: String,
    private val groupId: String,
    private val currUidProvider: () -> String,
    private val currNickProvider: () -> String,
    private val filterContextProvider: () -> MessageFilterUtils.GroupHistoryFilterContext,
) {
    /**
     * Entries are added or overwritten here but never removed, so a uid found once keeps resolving
     * even if a later batch query misses it.
     */
    private val groupMemberCache = ConcurrentHashMap<Int, GroupMemberSyncEntity>()
    private val friendCache = ConcurrentHashMap<Int, FriendListEntity>()

    /**
     * Null or empty input returns at once without any repository query; the uid and nick providers
     * are invoked once per surviving message.
     */
    fun toHistoryMessages(beans: List<WxGroupMsgResp.DataBean>?): List<TioMsg> {
        if (beans.isNullOrEmpty()) return emptyList()
        // Filtering runs before the overrides, so dropped beans cost no lookups; the overrides
        // mutate the surviving beans in place.
        val filteredBeans = applyGroupMemberOverrides(
            MessageFilterUtils.filterGroupHistoryMessages(beans, filterContextProvider.invoke())
        )
        return filteredBeans.map {
            HistoryGroupMsg(
                MessageTransformUtils.normalizeGroupBean(
                    it
                ),
                currUidProvider(),
                currNickProvider(),
                chatLinkId
            )
        }
    }

    /**
     * A null query result is not cached, so a uid with no local record is queried again on every
     * notification.
     */
    fun applyMemberOverride(ntf: WxGroupChatNtf) {
        val uid = ntf.f
        val member = groupMemberCache[uid]
            ?: repository.queryGroupMember(groupId, uid)?.also { groupMemberCache[uid] = it }
        val friend = friendCache[uid]
            ?: repository.queryFriend(uid)?.also { friendCache[uid] = it }
        applyGroupMemberOverride(ntf, member, friend)
    }

    /**
     * Only the group-member cache is refreshed here; the friend cache is left as it was.
     */
    fun updateMemberCache(data: List<WxGroupMemberSyncResp.DataBean>?) {
        if (data.isNullOrEmpty()) return
        val uids = data.map { it.uid }.distinct()
        val members = repository.queryGroupMembers(groupId, uids)
        if (members.isNotEmpty()) groupMemberCache.putAll(members)
    }

    /**
     * Every distinct uid gets a patch, even when both member and friend are null; for uids [5, 7,
     * 5] the map has keys 5 then 7.
     */
    fun buildMemberDisplayPatches(
        data: List<WxGroupMemberSyncResp.DataBean>?,
    ): Map<Int, GroupSessionViewModel.GroupMemberDisplayPatch> {
        if (data.isNullOrEmpty()) return emptyMap()
        val uids = data.map { it.uid }.distinct()
        val members = repository.queryGroupMembers(groupId, uids)
        if (members.isNotEmpty()) groupMemberCache.putAll(members)
        val friends = repository.queryFriends(uids)
        if (friends.isNotEmpty()) friendCache.putAll(friends)

        // LinkedHashMap keeps the patches in first-seen uid order.
        val result = LinkedHashMap<Int, GroupSessionViewModel.GroupMemberDisplayPatch>(uids.size)
        uids.forEach { uid ->
            val member = members[uid] ?: groupMemberCache[uid]
            val friend = friends[uid] ?: friendCache[uid]
            result[uid] = GroupSessionViewModel.GroupMemberDisplayPatch(
                uid,
                member,
                friend,
            )
        }
        return result
    }

    /**
     * Returns the same list it was given, after mutating each bean.
     */
    private fun applyGroupMemberOverrides(
        beans: List<WxGroupMsgResp.DataBean>,
    ): List<WxGroupMsgResp.DataBean> {
        if (beans.isEmpty()) return beans
        val uids = beans.map { it.f }.distinct()
        val members = repository.queryGroupMembers(groupId, uids)
        if (members.isNotEmpty()) groupMemberCache.putAll(members)
        val friends = repository.queryFriends(uids)
        if (friends.isNotEmpty()) friendCache.putAll(friends)
        beans.forEach {
            val member = members[it.f] ?: groupMemberCache[it.f]
            val friend = friends[it.f] ?: friendCache[it.f]
            applyGroupMemberOverride(it, member, friend)
        }
        return beans
    }

    /**
     * The friend remark name is applied after the group nick, so it wins: groupNick "A" with
     * remarkName "B" gives nick "B", and an empty remarkName leaves "A". Empty avatar or nick
     * values never overwrite, but the role is copied whenever a member is present.
     */
    private fun applyGroupMemberOverride(
        bean: WxGroupMsgResp.DataBean,
        member: GroupMemberSyncEntity?,
        friend: FriendListEntity?
    ) {
        member?.let {
            if (it.groupAvatar.isNotEmpty()) {
                bean.avatar = it.groupAvatar
            }
            if (it.groupNick.isNotEmpty()) {
                bean.nick = it.groupNick
            }
            bean.grole = it.groupRole
        }
        friend?.let {
            if (it.remarkName.isNotEmpty()) {
                bean.nick = it.remarkName
            }
        }
    }

    /**
     * Applies the same override rules as the bean variant, on a live notification instead of a
     * history bean.
     */
    private fun applyGroupMemberOverride(
        ntf: WxGroupChatNtf,
        member: GroupMemberSyncEntity?,
        friend: FriendListEntity?
    ) {
        member?.let {
            if (it.groupAvatar.isNotEmpty()) {
                ntf.avatar = it.groupAvatar
            }
            if (it.groupNick.isNotEmpty()) {
                ntf.nick = it.groupNick
            }
            ntf.grole = it.groupRole
        }
        friend?.let {
            if (it.remarkName.isNotEmpty()) {
                ntf.nick = it.remarkName
            }
        }
    }
}
