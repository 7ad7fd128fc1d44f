package com.lanrafen.chat.feature.session.group.fragment.ait;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import com.lanrafen.chat.feature.group.member.GroupMemberActivityV2;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @mentions in a group's input box. Typing "@" opens the member picker; a picked member (or a
 * long-pressed avatar) is inserted as "@nick ". On send, the mentions become
 * {@code <mt uid="x">nick</mt>} tags and their uids the message's "at" list.
 */
public class AitManager implements TextWatcher {
    public static final int REQUEST_CODE_AIT_MEMBER = 0x1A17;
    private static final Pattern MT_PATTERN = Pattern.compile("<mt\\s+uid=\"([^\"]*)\">(.*?)</mt>", Pattern.CASE_INSENSITIVE);

    /** Receives the text the manager inserts into the input box. */
    public interface AitTextChangeListener {
        void onTextAdd(String content, int start, int length);

        void onTextDelete(int start, int length);
    }

    private static class AitMember {
        final String uid;
        final String nick;

        AitMember(String uid, String nick) {
            this.uid = uid;
            this.nick = nick;
        }
    }

    private final Fragment fragment;
    private final String groupId;
    private final List<AitMember> members = new ArrayList<>();
    private AitTextChangeListener listener;
    private int pendingAitStart = -1;
    private boolean ignoreTextChange;

    public AitManager(Fragment fragment, String groupId) {
        this.fragment = fragment;
        this.groupId = groupId;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    /** Comma-separated uids of the members mentioned, or null when none. */
    public String getAitTeamMemberAccount() {
        if (members.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (AitMember member : members) {
            if (("," + sb + ",").indexOf("," + member.uid + ",") >= 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(member.uid);
        }
        return sb.toString();
    }

    /** Mentions the sender of a message (avatar long-press). */
    public void startAitActivity(TioMsg msg) {
        if (msg == null || TextUtils.isEmpty(msg.getUid())) {
            return;
        }
        insertMember(msg.getUid(), msg.getAitName(), -1);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_AIT_MEMBER) {
            return;
        }
        int start = pendingAitStart;
        pendingAitStart = -1;
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String uid = data.getStringExtra("redpaper_extra_uid");
        String nick = data.getStringExtra("redpaper_extra_group_nick");
        if (TextUtils.isEmpty(nick)) {
            nick = data.getStringExtra("redpaper_extra_nick");
        }
        if (!TextUtils.isEmpty(uid)) {
            // The "@" the user typed is already in the box, so only the name follows it.
            insertMember(uid, nick, start);
        }
    }

    private void insertMember(String uid, String nick, int typedAtIndex) {
        String name = nick == null ? uid : nick;
        members.add(new AitMember(uid, name));
        if (listener == null) {
            return;
        }
        ignoreTextChange = true;
        if (typedAtIndex >= 0) {
            String text = name + " ";
            listener.onTextAdd(text, typedAtIndex + 1, text.length());
        } else {
            String text = "@" + name + " ";
            listener.onTextAdd(text, -1, text.length());
        }
        ignoreTextChange = false;
    }

    /** Turns each "@nick" of a mentioned member into its mt tag. */
    public String buildMtFormattedContent(String text) {
        if (text == null || members.isEmpty()) {
            return text;
        }
        String result = text;
        for (AitMember member : members) {
            String at = "@" + member.nick;
            int index = result.indexOf(at);
            if (index >= 0) {
                result = result.substring(0, index) + "<mt uid=\"" + member.uid + "\">" + member.nick + "</mt>"
                        + result.substring(index + at.length());
            }
        }
        return result;
    }

    /** Turns mt tags back into "@nick" and remembers the members, for editing a sent message. */
    public String restoreAitFromMtContent(String content) {
        if (content == null) {
            return "";
        }
        Matcher matcher = MT_PATTERN.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String uid = matcher.group(1);
            String nick = matcher.group(2);
            members.add(new AitMember(uid, nick));
            matcher.appendReplacement(sb, Matcher.quoteReplacement("@" + nick));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public void reset() {
        members.clear();
        pendingAitStart = -1;
    }

    // ------------------------ TextWatcher ------------------------

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ignoreTextChange || count != 1 || s == null || start >= s.length()) {
            return;
        }
        if (s.charAt(start) == '@' && fragment != null && fragment.isAdded()) {
            pendingAitStart = start;
            GroupMemberActivityV2.Companion.startForSelect(fragment, groupId, REQUEST_CODE_AIT_MEMBER);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A mention whose "@nick" was deleted from the box is no longer sent.
        if (s == null) {
            return;
        }
        String text = s.toString();
        for (int i = members.size() - 1; i >= 0; i--) {
            if (!text.contains("@" + members.get(i).nick)) {
                members.remove(i);
            }
        }
    }
}
