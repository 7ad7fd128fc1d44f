/*
 * Turns server message beans and live chat notifications into display messages for one chat link,
 * rewriting each sender's avatar and nick in place first. History loads go through the P2P filter
 * and pin loads skip it. Both then pass through one batched friend lookup that fills a uid-keyed
 * cache. Single notifications read that cache, and profile refreshes renew it. The current user's
 * own messages take the local profile instead of a friend record.
 */
package com.lanrafen.chat.feature.session.p2p.fragment.mapper

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.utils.MessageFilterUtils
import com.lanrafen.chat.feature.session.p2p.fragment.P2PSessionViewModel
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg
import com.lanrafen.chat.feature.session.p2p.fragment.repository.P2PMsgRepository
import com.nortanex.db.dao.CurrUserTableCrud
import com.nortanex.db.model.FriendListEntity
import com.nortanex.httpclient.preferences.PreferencesUtils
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import java.util.concurrent.ConcurrentHashMap

/**
 * The uid, nick and filter providers are lambdas called at each conversion, not once, so a change
 * of user or filter settings shows up on the next load.
 */
class P2PMessageMapper(
    private val repository: P2PMsgRepository,
    private val chatLinkId: String,
    private val currUidProvider: () -> String,
    private val currNickProvider: () -> String,
    private val filterContextProvider: () -> MessageFilterUtils.P2PFilterContext,
) {
    /**
     * Concurrent map shared by batch loads, single notifications and refreshes. Only
     * refreshPeerProfile removes entries, so a record stays until it is refreshed or a later batch
     * query returns that uid again.
     */
    private val friendCache = ConcurrentHashMap<Int, FriendListEntity>()

    fun toHistoryMessages(beans: List<WxFriendMsgResp.DataBean>?): List<TioMsg> {
        // Null or empty input returns at once, before the filter context or the repository is
        // touched.
        if (beans.isNullOrEmpty()) return emptyList()
        // Filtering comes first, so friends are looked up only for beans that survive the filter;
        // the beans themselves are mutated, not copied here.
        return applyFriendOverrides(
            MessageFilterUtils.filterP2PHistoryMessages(beans, filterContextProvider.invoke())
        ).map {
            // The uid and nick are read again for each bean, so one list could mix values if a
            // provider changes during the map.
            HistoryP2PMsg(it, currUidProvider.invoke(), currNickProvider.invoke(), chatLinkId)
        }
    }

    fun toPinMessages(beans: List<WxFriendMsgResp.DataBean>?): List<TioMsg> {
        if (beans.isNullOrEmpty()) return emptyList()
        // Unlike history, pinned beans skip MessageFilterUtils, so every bean becomes a message.
        return applyFriendOverrides(beans).map {
            HistoryP2PMsg(it, currUidProvider.invoke(), currNickProvider.invoke(), chatLinkId)
        }
    }

    fun applyFriendOverride(ntf: WxFriendChatNtf) {
        // A non-numeric current uid parses to null, and then every sender is treated as a peer.
        val currentUid = currUidProvider.invoke().toIntOrNull()
        val friend = if (currentUid == null || ntf.uid != currentUid) {
            // A repository miss is not cached, so the next notification from that uid queries
            // again.
            friendCache[ntf.uid] ?: repository.queryFriend(ntf.uid)?.also {
                friendCache[ntf.uid] = it
            }
        } else {
            null
        }
        applySelfOrFriendOverride(ntf, currentUid, friend)
    }

    fun refreshPeerProfile(uid: Int): P2PSessionViewModel.PeerDisplayPatch? {
        if (uid <= 0) return null
        // Evicting before the query means a friend who is no longer found leaves no stale record,
        // and null is returned.
        friendCache.remove(uid)
        val friend = repository.queryFriend(uid) ?: return null
        friendCache[uid] = friend
        // Remark name wins over nick; for example remark "" and nick "Ann" gives "Ann", and both
        // empty gives "".
        val nick = when {
            friend.remarkName.isNotEmpty() -> friend.remarkName
            friend.nick.isNotEmpty() -> friend.nick
            else -> ""
        }
        return P2PSessionViewModel.PeerDisplayPatch(
            uid,
            friend.avatar,
            nick,
        )
    }

    /**
     * Returns the same list instance after mutating its beans.
     */
    private fun applyFriendOverrides(beans: List<WxFriendMsgResp.DataBean>): List<WxFriendMsgResp.DataBean> {
        if (beans.isEmpty()) return beans
        val currentUid = currUidProvider.invoke().toIntOrNull()
        // Only peers need a friend lookup; the current user's own messages use local profile data.
        val friendUids = beans.map { it.uid }.filter { uid ->
            currentUid == null || uid != currentUid
        }.distinct()
        // An empty uid list gets an empty map from the repository without a database call.
        val friendMap = repository.queryFriends(friendUids)
        if (friendMap.isNotEmpty()) {
            friendCache.putAll(friendMap)
        }
        beans.forEach {
            // Fresh query results take priority, and the cache covers uids the query did not
            // return.
            val friend = friendMap[it.uid] ?: friendCache[it.uid]
            applySelfOrFriendOverride(it, currentUid, friend)
        }
        return beans
    }

    private fun applySelfOrFriendOverride(
        bean: WxFriendMsgResp.DataBean,
        currentUid: Int?,
        friend: FriendListEntity?,
    ) {
        // Local avatar and nick replace the bean's values only when non-empty; otherwise the
        // server values stay.
        if (currentUid != null && bean.uid == currentUid) {
            currentUserAvatar().takeIf { it.isNotEmpty() }?.let { bean.avatar = it }
            currentUserNick().takeIf { it.isNotEmpty() }?.let { bean.nick = it }
        } else {
            // A peer with no friend record keeps whatever avatar and nick the server sent.
            if (friend != null) {
                if (friend.avatar.isNotEmpty()) bean.avatar = friend.avatar
                if (friend.remarkName.isNotEmpty()) {
                    bean.nick = friend.remarkName
                } else if (friend.nick.isNotEmpty()) {
                    bean.nick = friend.nick
                }
            }
        }
    }

    /**
     * Same rules as the bean overload. The two types share no common path, so a change to one must
     * be copied to the other.
     */
    private fun applySelfOrFriendOverride(
        ntf: WxFriendChatNtf,
        currentUid: Int?,
        friend: FriendListEntity?,
    ) {
        if (currentUid != null && ntf.uid == currentUid) {
            currentUserAvatar().takeIf { it.isNotEmpty() }?.let { ntf.avatar = it }
            currentUserNick().takeIf { it.isNotEmpty() }?.let { ntf.nick = it }
        } else {
            if (friend != null) {
                if (friend.avatar.isNotEmpty()) ntf.avatar = friend.avatar
                if (friend.remarkName.isNotEmpty()) {
                    ntf.nick = friend.remarkName
                } else if (friend.nick.isNotEmpty()) {
                    ntf.nick = friend.nick
                }
            }
        }
    }

    private fun currentUserNick(): String {
        return CurrUserTableCrud.curr_getNick().orEmpty()
    }

    private fun currentUserAvatar(): String {
        // Uses the stored preference avatar first, then the current-user table, then "".
        return PreferencesUtils.getString("user_Avatar_image", "")
            .takeIf { it.isNotEmpty() }
            ?: CurrUserTableCrud.curr_getAvatar().orEmpty()
    }
}
