package com.nortanex.db.event;

import com.nortanex.db.converter.ChatListTableConverter;
import com.nortanex.db.table.ChatListTable;
import com.nortanex.httpclient.model.response.ChatListResp;

/**
 * A chat-list row that was inserted/updated or deleted, for the chat list screen.
 */
public class ChatListTableEvent {
    public enum Type {
        INSERT_OR_UPDATE,
        DELETE
    }

    public final Type type;
    public final ChatListResp.List item;

    private ChatListTableEvent(Type type, ChatListResp.List item) {
        this.type = type;
        this.item = item;
    }

    public static ChatListTableEvent getInstance_insertOrUpdate(ChatListResp.List item) {
        return new ChatListTableEvent(Type.INSERT_OR_UPDATE, item);
    }

    public static ChatListTableEvent getInstance_insertOrUpdate(ChatListTable table) {
        return new ChatListTableEvent(Type.INSERT_OR_UPDATE, ChatListTableConverter.convert2ChatListResp(table));
    }

    public static ChatListTableEvent getInstance_delete(ChatListTable table) {
        return new ChatListTableEvent(Type.DELETE, ChatListTableConverter.convert2ChatListResp(table));
    }
}
