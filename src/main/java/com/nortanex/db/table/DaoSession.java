/*
 * Builds one database session over a shared database handle and attaches each of the nine table
 * DAOs, each with its own copy of a per-table configuration and identity scope. Each DAO is
 * registered under its entity class so greenDAO's base session can route generic calls such as
 * insert or load by entity type. The constructor must run its three phases in order: it clones and
 * scopes the configs, then builds the DAOs from them, then registers the DAOs. The getters hand
 * out the same DAO instances for the session's whole life, and clear only empties the per-session
 * caches.
 */
package com.nortanex.db.table;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * All configs and DAOs are final and are set once in the constructor, so the set of tables is
 * fixed for the life of the session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's private clone, and its identity scope is the entity cache that
     * clear() empties.
     */
    private final DaoConfig chatListTableDaoConfig;
    private final DaoConfig currUserTableDaoConfig;
    private final DaoConfig focusTableDaoConfig;
    private final DaoConfig friendListTableDaoConfig;
    private final DaoConfig friendMsgTableDaoConfig;
    private final DaoConfig groupMemberSyncTableDaoConfig;
    private final DaoConfig ipInfoTableDaoConfig;
    private final DaoConfig messageCurrentTableDaoConfig;
    private final DaoConfig sessionSyncStateTableDaoConfig;

    private final ChatListTableDao chatListTableDao;
    private final CurrUserTableDao currUserTableDao;
    private final FocusTableDao focusTableDao;
    private final FriendListTableDao friendListTableDao;
    private final FriendMsgTableDao friendMsgTableDao;
    private final GroupMemberSyncTableDao groupMemberSyncTableDao;
    private final IpInfoTableDao ipInfoTableDao;
    private final MessageCurrentTableDao messageCurrentTableDao;
    private final SessionSyncStateTableDao sessionSyncStateTableDao;

    /**
     * Every DAO class used below must be a key in daoConfigMap, because a missing entry makes get
     * return null and the clone call throw NullPointerException. The type argument decides which
     * identity scope each config gets, for example a session-wide cache or none.
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the shared map's configs untouched, so two sessions opened from the same
        // map never share an entity cache.
        chatListTableDaoConfig = daoConfigMap.get(ChatListTableDao.class).clone();
        chatListTableDaoConfig.initIdentityScope(type);

        currUserTableDaoConfig = daoConfigMap.get(CurrUserTableDao.class).clone();
        currUserTableDaoConfig.initIdentityScope(type);

        focusTableDaoConfig = daoConfigMap.get(FocusTableDao.class).clone();
        focusTableDaoConfig.initIdentityScope(type);

        friendListTableDaoConfig = daoConfigMap.get(FriendListTableDao.class).clone();
        friendListTableDaoConfig.initIdentityScope(type);

        friendMsgTableDaoConfig = daoConfigMap.get(FriendMsgTableDao.class).clone();
        friendMsgTableDaoConfig.initIdentityScope(type);

        groupMemberSyncTableDaoConfig = daoConfigMap.get(GroupMemberSyncTableDao.class).clone();
        groupMemberSyncTableDaoConfig.initIdentityScope(type);

        ipInfoTableDaoConfig = daoConfigMap.get(IpInfoTableDao.class).clone();
        ipInfoTableDaoConfig.initIdentityScope(type);

        messageCurrentTableDaoConfig = daoConfigMap.get(MessageCurrentTableDao.class).clone();
        messageCurrentTableDaoConfig.initIdentityScope(type);

        sessionSyncStateTableDaoConfig = daoConfigMap.get(SessionSyncStateTableDao.class).clone();
        sessionSyncStateTableDaoConfig.initIdentityScope(type);

        // Each DAO is built from its scoped config and is given this session, which is why the
        // DAOs are created only after every config is ready.
        chatListTableDao = new ChatListTableDao(chatListTableDaoConfig, this);
        currUserTableDao = new CurrUserTableDao(currUserTableDaoConfig, this);
        focusTableDao = new FocusTableDao(focusTableDaoConfig, this);
        friendListTableDao = new FriendListTableDao(friendListTableDaoConfig, this);
        friendMsgTableDao = new FriendMsgTableDao(friendMsgTableDaoConfig, this);
        groupMemberSyncTableDao = new GroupMemberSyncTableDao(groupMemberSyncTableDaoConfig, this);
        ipInfoTableDao = new IpInfoTableDao(ipInfoTableDaoConfig, this);
        messageCurrentTableDao = new MessageCurrentTableDao(messageCurrentTableDaoConfig, this);
        sessionSyncStateTableDao = new SessionSyncStateTableDao(sessionSyncStateTableDaoConfig, this);

        // The registration keys are entity classes, not DAO classes, because generic session calls
        // look up the DAO by the class of the entity passed in.
        registerDao(ChatListTable.class, chatListTableDao);
        registerDao(CurrUserTable.class, currUserTableDao);
        registerDao(FocusTable.class, focusTableDao);
        registerDao(FriendListTable.class, friendListTableDao);
        registerDao(FriendMsgTable.class, friendMsgTableDao);
        registerDao(GroupMemberSyncTable.class, groupMemberSyncTableDao);
        registerDao(IpInfoTable.class, ipInfoTableDao);
        registerDao(MessageCurrentTable.class, messageCurrentTableDao);
        registerDao(SessionSyncStateTable.class, sessionSyncStateTableDao);
    }
    
    /**
     * Empties every identity scope, so later loads build new entity objects from the database
     * instead of returning cached ones. The stored rows are not touched, and the DAOs stay usable
     * afterwards.
     */
    public void clear() {
        chatListTableDaoConfig.clearIdentityScope();
        currUserTableDaoConfig.clearIdentityScope();
        focusTableDaoConfig.clearIdentityScope();
        friendListTableDaoConfig.clearIdentityScope();
        friendMsgTableDaoConfig.clearIdentityScope();
        groupMemberSyncTableDaoConfig.clearIdentityScope();
        ipInfoTableDaoConfig.clearIdentityScope();
        messageCurrentTableDaoConfig.clearIdentityScope();
        sessionSyncStateTableDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor, and each getter returns the same instance on every
     * call.
     */
    public ChatListTableDao getChatListTableDao() {
        return chatListTableDao;
    }

    public CurrUserTableDao getCurrUserTableDao() {
        return currUserTableDao;
    }

    public FocusTableDao getFocusTableDao() {
        return focusTableDao;
    }

    public FriendListTableDao getFriendListTableDao() {
        return friendListTableDao;
    }

    public FriendMsgTableDao getFriendMsgTableDao() {
        return friendMsgTableDao;
    }

    public GroupMemberSyncTableDao getGroupMemberSyncTableDao() {
        return groupMemberSyncTableDao;
    }

    public IpInfoTableDao getIpInfoTableDao() {
        return ipInfoTableDao;
    }

    public MessageCurrentTableDao getMessageCurrentTableDao() {
        return messageCurrentTableDao;
    }

    public SessionSyncStateTableDao getSessionSyncStateTableDao() {
        return sessionSyncStateTableDao;
    }

}
