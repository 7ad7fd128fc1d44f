package com.lanrafen.chat.feature.session.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.record.ChatRecordPreviewActivity;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.widget.emotion.SelfGifTabView;
import com.lanrafen.server.ServerState;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.imclient.TioIMClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** One-to-one chat between the app's user (ann) and bob, whose side is the stand-in's state. */
@RunWith(RobolectricTestRunner.class)
public class P2PSessionActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();
    private ServerState.User me;
    private ServerState.User bob;
    private String link;

    @Before
    public void setUp() {
        me = standIn.addUser("ann", "pw123456");
        bob = standIn.addUser("bob", "pw123456");
        link = standIn.state().addFriend(me.id, bob.id);
    }

    private P2PSessionActivity openChat() {
        ChatTestSupport.connect(standIn, me);
        P2PSessionActivity.enter(RuntimeEnvironment.getApplication(), String.valueOf(bob.id), link, false, false);
        return ChatTestSupport.open(P2PSessionActivity.class);
    }

    @Test
    public void historyShowsAndTitleNamesPeer() {
        for (int i = 1; i <= 3; i++) {
            standIn.state().store(bob.id, link, 1, "hi " + i, null);
        }
        P2PSessionActivity chat = openChat();
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 3);
        assertEquals("hi 3", ChatTestSupport.rows(chat).get(2).getContent());
        StandInRule.waitFor(() -> bob.nick.equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));
    }

    @Test
    public void sentTextReachesPeerOnce() {
        P2PSessionActivity chat = openChat();
        StandInRule.waitFor(() -> chat.findViewById(R.id.editTextMessage) != null);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("hello bob");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        StandInRule.waitFor(() -> standIn.state().count(standIn.state().linkOf(bob.id, link), 0, 1) == 1);
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 1
                && ChatTestSupport.rows(chat).get(0).getId() != null && !ChatTestSupport.rows(chat).get(0).getId().isEmpty());
        StandInRule.nextTap();
        assertEquals(1, ChatTestSupport.rows(chat).size());
        assertEquals("hello bob", ChatTestSupport.rows(chat).get(0).getContent());
    }

    @Test
    public void pickedFileIsUploadedAndSent() throws Exception {
        // the server's switch that offers file sending, as the app keeps it from its config
        HttpPreferences.saveString("app.open.filesend.type", "0");
        P2PSessionActivity chat = openChat();
        File picked = new File(chat.getCacheDir(), "notes.txt");
        Files.write(picked.toPath(), "meeting at ten".getBytes(StandardCharsets.UTF_8));
        chat.findViewById(R.id.buttonMoreFunctionInText).performClick();
        StandInRule.waitFor(() -> true);
        RecyclerView actions = chat.findViewById(R.id.actionsPanel);
        for (int i = 0; i < actions.getChildCount(); i++) {
            TextView title = actions.getChildAt(i).findViewById(R.id.tvActionTitle);
            if (chat.getString(R.string.session_action_file).contentEquals(title.getText())) {
                actions.getChildAt(i).performClick();
            }
        }
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // the file's confirm popup: send
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvSend) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSend).performClick();
        ServerState.Link peerSide = standIn.state().linkOf(bob.id, link);
        StandInRule.waitFor(() -> standIn.state().count(peerSide, 0, 1) == 1);
        ServerState.Msg sent = standIn.state().page(peerSide, 0, 1, 1, 1).get(0);
        Map<?, ?> fc = (Map<?, ?>) sent.content.get("fc");
        assertEquals("notes.txt", fc.get("filename"));
        assertEquals("meeting at ten", new String(standIn.state().file((String) fc.get("url")), StandardCharsets.UTF_8));
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 1
                && String.valueOf(sent.mid).equals(ChatTestSupport.rows(chat).get(0).getId()));
    }

    @Test
    public void peerReadShowsOnMyMessage() {
        standIn.state().store(me.id, link, 1, "see you", null);
        P2PSessionActivity chat = openChat();
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 1);
        standIn.state().markRead(bob.id, standIn.state().linkOf(bob.id, link));
        StandInRule.waitFor(() -> Boolean.TRUE.equals(ChatTestSupport.rows(chat).get(0).getReadMsg()));
    }

    @Test
    public void peerRecallRemovesTheRow() {
        ServerState.Msg mine = standIn.state().store(me.id, link, 1, "see you", null);
        ServerState.Msg theirs = standIn.state().store(bob.id, link, 1, "oops", null);
        P2PSessionActivity chat = openChat();
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 2
                && bob.nick.equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));
        standIn.state().recall(bob.id, standIn.state().linkOf(bob.id, link), theirs);
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).stream().noneMatch(r -> String.valueOf(theirs.mid).equals(r.getId())));
        assertEquals(String.valueOf(mine.mid), ChatTestSupport.rows(chat).get(0).getId());
    }

    @Test
    public void voiceRowPlaysAndCardRowOpensUser() {
        ServerState.User carol = standIn.addUser("carol", "pw123456");
        standIn.state().putFile("/res/v/hi.amr", new byte[]{1, 2, 3});
        standIn.state().store(bob.id, link, 4, "", Map.of("ac", Map.of("url", "/res/v/hi.amr", "seconds", 3)));
        standIn.state().store(bob.id, link, 7, "", Map.of("cardc", standIn.state().card(bob.id, carol.id, 1, link)));
        P2PSessionActivity chat = openChat();
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 2);
        RecyclerView list = chat.findViewById(R.id.messageListView);
        StandInRule.waitFor(() -> list.findViewById(R.id.tv_left) != null && list.findViewById(R.id.tv_usrName) != null);
        assertEquals("3''", ((TextView) list.findViewById(R.id.tv_left)).getText().toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HttpPreferences.getResUrl() + "/res/v/hi.amr"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        list.findViewById(R.id.fl_container).performClick();
        assertTrue(list.findViewById(R.id.image_left).isSelected());
        assertEquals(carol.nick, ((TextView) list.findViewById(R.id.tv_usrName)).getText().toString());
        ((View) list.findViewById(R.id.tv_usrName).getParent().getParent().getParent()).performClick();
        Intent user = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(String.valueOf(carol.id), user.getStringExtra("uid"));
    }

    @Test
    public void textFailedOfflineIsResentByTappingItsMark() {
        P2PSessionActivity chat = openChat();
        TioIMClient.getInstance().disconnect();
        StandInRule.waitFor(() -> !TioIMClient.getInstance().isHandshake());
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("are you there?");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 1 && ChatTestSupport.rows(chat).get(0).getProgressFlag() == 2);
        TioIMClient.getInstance().connect();
        StandInRule.waitFor(() -> TioIMClient.getInstance().isHandshake());
        // back online the chat syncs first (new messages wait for it)
        StandInRule.nextTap();
        StandInRule.waitFor(() -> chat.findViewById(R.id.sessionSyncStatusView).getVisibility() != View.VISIBLE);
        RecyclerView list = chat.findViewById(R.id.messageListView);
        StandInRule.waitFor(() -> list.findViewById(R.id.sivError) != null && list.findViewById(R.id.sivError).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.sivError).performClick();
        StandInRule.waitFor(() -> standIn.state().count(standIn.state().linkOf(bob.id, link), 0, 1) == 1);
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 1 && ChatTestSupport.rows(chat).get(0).getProgressFlag() == 0);
        assertEquals("are you there?", ChatTestSupport.rows(chat).get(0).getContent());
    }

    @Test
    public void stickerFromThePickerIsSent() {
        standIn.state().putFile("/res/s/cat.gif", new byte[]{1});
        standIn.state().addSticker(me.id, "/res/s/cat.gif", 120, 120);
        P2PSessionActivity chat = openChat();
        chat.findViewById(R.id.emoji_button).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.emojiPanelContainer).getVisibility());
        ((RadioButton) chat.findViewById(R.id.collection_emotion)).setChecked(true);
        View picker = chat.findViewById(R.id.emoticon_picker_view);
        StandInRule.waitFor(() -> {
            SelfGifTabView page = StandInRule.findFirst(picker, SelfGifTabView.class);
            return page != null && page.getAdapter().getCount() >= 2;
        });
        SelfGifTabView page = StandInRule.findFirst(picker, SelfGifTabView.class);
        page.performItemClick(null, 1, 1);
        ServerState.Link peerSide = standIn.state().linkOf(bob.id, link);
        StandInRule.waitFor(() -> standIn.state().count(peerSide, 0, 1) == 1);
        List<?> gifs = (List<?>) standIn.state().page(peerSide, 0, 1, 1, 1).get(0).content.get("gifs");
        assertEquals("/res/s/cat.gif", ((Map<?, ?>) gifs.get(0)).get("url"));
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 1 && ChatTestSupport.rows(chat).get(0).getMsgType() == TioMsgType.gif);
    }

    @Test
    public void peerEditAndPinShow() {
        ServerState.Msg theirs = standIn.state().store(bob.id, link, 1, "meet at 9", null);
        P2PSessionActivity chat = openChat();
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 1);
        ServerState.Link peerSide = standIn.state().linkOf(bob.id, link);
        standIn.state().edit(bob.id, peerSide, theirs, "meet at 10", null);
        StandInRule.waitFor(() -> "meet at 10".equals(ChatTestSupport.rows(chat).get(0).getContent()));
        standIn.state().pin(bob.id, peerSide, theirs, true);
        StandInRule.waitFor(() -> chat.findViewById(R.id.clPinMsg).getVisibility() == View.VISIBLE
                && ((TextView) chat.findViewById(R.id.tvPingMsg)).getText().toString().contains("meet at 10"));
    }

    @Test
    public void peerImageOpensPreview() throws Exception {
        BufferedImage png = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(png, "png", bytes);
        standIn.state().putFile("/res/i/view.png", bytes.toByteArray());
        standIn.state().store(bob.id, link, 6, "", Map.of("ic", Map.of("url", "/res/i/view.png", "width", 4, "height", 3)));
        P2PSessionActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.messageListView);
        StandInRule.waitFor(() -> list.findViewById(R.id.mediaCollageLayout) != null
                && clickable(list.findViewById(R.id.mediaCollageLayout)) != null);
        StandInRule.nextTap();
        clickable(list.findViewById(R.id.mediaCollageLayout)).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRecordPreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void favouritesIsAChatWithOneself() {
        ChatTestSupport.connect(standIn, me);
        // as the Me tab's favourites row opens it
        P2PSessionActivity.active(RuntimeEnvironment.getApplication(), String.valueOf(me.id));
        P2PSessionActivity chat = ChatTestSupport.open(P2PSessionActivity.class);
        StandInRule.waitFor(() -> me.nick.equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("note to self");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        ServerState.Link favourites = standIn.state().linkOf(me.id, standIn.state().selfLink(me.id));
        StandInRule.waitFor(() -> standIn.state().count(favourites, 0, 1) == 1);
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 1 && ChatTestSupport.rows(chat).get(0).getProgressFlag() == 0);
    }
}
