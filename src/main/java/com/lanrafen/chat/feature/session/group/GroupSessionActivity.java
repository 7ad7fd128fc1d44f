package com.lanrafen.chat.feature.session.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.PopupMenu;

import com.lanrafen.chat.feature.main.MainActivity;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.lanrafen.chat.feature.session.group.customization.GroupActions;
import com.lanrafen.chat.feature.session.group.customization.GroupMenu;
import com.lanrafen.chat.feature.session.group.fragment.GroupSessionFragmentV2;
import com.nortanex.httpclient.preferences.HttpPreferences;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Group chat screen. A group's chat link id is the negated group id.
 */
public class GroupSessionActivity extends SessionActivity {
    private static final String EXTRA_BACK_TO_CLASS = "backToClass";
    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_CHAT_LINK_ID = "chatLinkId";
    private static final String EXTRA_ACTIONS = "actions";
    private static final String EXTRA_GROUP_TYPE = "groupType";
    private static final String EXTRA_INITIAL_MID = "initialMid";
    private static final String EXTRA_SELECT_DATE_ENTER = "selectDateEnter";
    private static final String EXTRA_OPEN_AROUND_MID = "openAroundMid";

    /** Opens the chat of a chat-list row. */
    public static void enter(Context context, String bizId, String chatLinkId, String groupType) {
        context.startActivity(baseIntent(context, bizId, chatLinkId, groupType));
    }

    /** Opens the chat of a group. */
    public static void active(Context context, String groupId, String groupType) {
        context.startActivity(baseIntent(context, groupId, null, groupType));
    }

    /** Opens the chat at a given message. */
    public static void enterAtMid(Context context, String groupId, String chatLinkId, String groupType,
                                  long mid, boolean selectDateEnter, boolean openAroundMid) {
        Intent intent = baseIntent(context, groupId, chatLinkId, groupType);
        intent.putExtra(EXTRA_INITIAL_MID, mid);
        intent.putExtra(EXTRA_SELECT_DATE_ENTER, selectDateEnter);
        intent.putExtra(EXTRA_OPEN_AROUND_MID, openAroundMid);
        context.startActivity(intent);
    }

    private static Intent baseIntent(Context context, String groupId, String chatLinkId, String groupType) {
        Intent intent = new Intent(context, GroupSessionActivity.class);
        intent.putExtra(EXTRA_BACK_TO_CLASS, MainActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_CHAT_LINK_ID, chatLinkId);
        intent.putExtra(EXTRA_ACTIONS, new GroupActions().get());
        intent.putExtra(EXTRA_GROUP_TYPE, groupType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatLinkId = getChatLinkId();
        String groupId = getGroupId();
        if (TextUtils.isEmpty(chatLinkId) || TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        initMoreButton();
        replaceFragment(GroupSessionFragmentV2.Companion.create(
                chatLinkId,
                groupId,
                getIntent().getLongExtra(EXTRA_INITIAL_MID, 0L),
                getIntent().getBooleanExtra(EXTRA_SELECT_DATE_ENTER, false),
                getIntent().getBooleanExtra(EXTRA_OPEN_AROUND_MID, false)));
    }

    /** The title bar's "more" button is the group menu's item, for this page's group. */
    private void initMoreButton() {
        GroupMenu menu = new GroupMenu() {
            @Override
            public String getGroupId() {
                return GroupSessionActivity.this.getGroupId();
            }
        };
        PopupMenu items = new PopupMenu(this, getTitleBar().getMoreBtn());
        items.inflate(menu.getMenuId());
        getTitleBar().getMoreBtn().setOnClickListener(v -> menu.onOptionsItemSelected(this, items.getMenu().getItem(0)));
    }

    /** The given chat link id, else the negated group id. */
    public String getChatLinkId() {
        String chatLinkId = getIntent().getStringExtra(EXTRA_CHAT_LINK_ID);
        if (TextUtils.isEmpty(chatLinkId)) {
            String groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
            return TextUtils.isEmpty(groupId) ? null : "-" + groupId;
        }
        return chatLinkId;
    }

    @Override
    public String getGroupId() {
        String groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        if (TextUtils.isEmpty(groupId)) {
            String chatLinkId = getIntent().getStringExtra(EXTRA_CHAT_LINK_ID);
            if (chatLinkId != null && chatLinkId.startsWith("-")) {
                return chatLinkId.substring(1);
            }
        }
        return groupId;
    }

    public String getGroupType() {
        String groupType = getIntent().getStringExtra(EXTRA_GROUP_TYPE);
        if (TextUtils.isEmpty(groupType) && getChatLinkId() != null) {
            groupType = HttpPreferences.getGroupType(getChatLinkId());
        }
        return TextUtils.isEmpty(groupType) ? "1" : groupType;
    }

    @Override
    public SessionType getSessionType() {
        return SessionType.GROUP;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<BaseAction> getActions() {
        Serializable actions = getIntent().getSerializableExtra(EXTRA_ACTIONS);
        if (actions instanceof ArrayList) {
            return (ArrayList<BaseAction>) actions;
        }
        return new GroupActions().get();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class<? extends Activity> getBackToClass() {
        Serializable clazz = getIntent().getSerializableExtra(EXTRA_BACK_TO_CLASS);
        return clazz instanceof Class ? (Class<? extends Activity>) clazz : null;
    }
}
