package com.lanrafen.chat.feature.session.p2p;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.browser.ShowWebViewActivity;
import com.lanrafen.chat.feature.record.ChatRecordPreviewActivity;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.user.selectfriend.SelectFriendActivity;
import com.lanrafen.chat.widget.emotion.SelfGifTabView;
import com.lanrafen.server.ServerState;
import com.nortanex.db.dao.ChatListTableCrud;
import com.nortanex.db.prefernces.TioDBPreferences;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.preferences.PreferencesUtils;
import com.nortanex.imclient.TioIMClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
import java.time.Duration;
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
        // logged in as me (as the login stores the current user)
        TioDBPreferences.saveCurrUid(me.id);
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
        // the server's copy of the message is drawn on the sender's side
        assertTrue(ChatTestSupport.rows(chat).get(0).isSendMsg());
        // the chat list's row sums the chat up by its last message
        StandInRule.waitFor(() -> ChatListTableCrud.query_chatLinkId(link) != null
                && "hello bob".equals(ChatListTableCrud.query_chatLinkId(link).getMsgresume()));
    }

    @Test
    public void pickedFileIsUploadedAndSent() throws Exception {
        // the server's switch that offers file sending, as the app keeps it from its config
        HttpPreferences.saveString("app.open.filesend.type", "0");
        P2PSessionActivity chat = openChat();
        File picked = new File(chat.getCacheDir(), "notes.txt");
        Files.write(picked.toPath(), "meeting at ten".getBytes(StandardCharsets.UTF_8));
        action(chat, R.string.session_action_file);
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

    /** Taps the action of the chat's "more" panel with this title. */
    private static void action(P2PSessionActivity chat, int title) {
        chat.findViewById(R.id.buttonMoreFunctionInText).performClick();
        StandInRule.waitFor(() -> true);
        RecyclerView actions = chat.findViewById(R.id.actionsPanel);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (chat.getString(title).contentEquals(((TextView) actions.getChildAt(i).findViewById(R.id.tvActionTitle)).getText())) {
                actions.getChildAt(i).performClick();
            }
        }
    }

    /** Long-presses the message row's bubble and taps this entry of its menu. */
    private static void menu(P2PSessionActivity chat, int row, int entry) {
        RecyclerView list = chat.findViewById(R.id.messageListView);
        StandInRule.nextTap();
        StandInRule.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.message_item_content).performLongClick();
        View item = ShadowDialog.getLatestDialog().findViewById(entry);
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
    }

    @Test
    public void ownMessageIsEditedPinnedRecalledAndDeletedFromItsMenu() {
        // a one-to-one chat offers edit and pin to this role (the server's config entry)
        PreferencesUtils.saveString("cur_user_role", "3");
        ServerState.Msg first = standIn.state().store(me.id, link, 1, "meet at 9", null);
        ServerState.Msg second = standIn.state().store(me.id, link, 1, "bring cake", null);
        P2PSessionActivity chat = openChat();
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 2);
        menu(chat, 0, R.id.tvEdit);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("meet at 10");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        StandInRule.waitFor(() -> "meet at 10".equals(ChatTestSupport.rows(chat).get(0).getContent()));
        menu(chat, 0, R.id.tvPing);
        StandInRule.waitFor(() -> first.pin == 1 && chat.findViewById(R.id.clPinMsg).getVisibility() == View.VISIBLE);
        menu(chat, 1, R.id.tvWithdraw);
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).stream().noneMatch(r -> String.valueOf(second.mid).equals(r.getId())));
        menu(chat, 0, R.id.tvDelete);
        StandInRule.waitFor(() -> first.hiddenFor.contains(me.id)
                && ChatTestSupport.rows(chat).stream().noneMatch(r -> String.valueOf(first.mid).equals(r.getId())));
        assertEquals("meet at 10", first.c);
    }

    @Test
    public void replyQuotesThePeersMessageAndAPickedFriendGoesAsACard() {
        // the server's switch that offers sending a user card
        PreferencesUtils.saveString("app.user.card.send", "1");
        ServerState.User carol = standIn.addUser("carol", "pw123456");
        standIn.state().addFriend(me.id, carol.id);
        ServerState.Msg theirs = standIn.state().store(bob.id, link, 1, "lunch?", null);
        P2PSessionActivity chat = openChat();
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 1);
        menu(chat, 0, R.id.tvReply);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("yes");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        ServerState.Link peerSide = standIn.state().linkOf(bob.id, link);
        StandInRule.waitFor(() -> peerSide.msgs.size() == 2);
        assertTrue(String.valueOf(standIn.state().msgJson(peerSide.msgs.get(1), true, bob.id).get("pmsg")).contains("lunch?"));

        action(chat, R.string.j1717);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        SelectFriendActivity friends = Robolectric.buildActivity(SelectFriendActivity.class, pick).setup().get();
        RecyclerView rows = friends.findViewById(R.id.recyclerView);
        StandInRule.waitFor(() -> rows.getChildCount() == 2);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (carol.nick.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        shadowOf(chat).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        StandInRule.waitFor(() -> peerSide.msgs.size() == 3);
        assertEquals(String.valueOf(carol.id), ((Map<?, ?>) peerSide.msgs.get(2).content.get("cardc")).get("bizid"));
    }

    @Test
    public void pictureFromTheAlbumBecomesASticker() throws Exception {
        P2PSessionActivity chat = openChat();
        chat.findViewById(R.id.emoji_button).performClick();
        ((RadioButton) chat.findViewById(R.id.collection_emotion)).setChecked(true);
        View picker = chat.findViewById(R.id.emoticon_picker_view);
        StandInRule.waitFor(() -> StandInRule.findFirst(picker, SelfGifTabView.class) != null
                && StandInRule.findFirst(picker, SelfGifTabView.class).getAdapter().getCount() == 1);
        // the sticker page's "add" cell opens the album, which answers with one picture
        StandInRule.findFirst(picker, SelfGifTabView.class).performItemClick(null, 0, 0);
        File picture = new File(chat.getCacheDir(), "cat.png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture);
        // the album page hands on to the system's picker, answered as the host would
        StandInRule.pickFromAlbum(chat, picture);
        StandInRule.waitFor(() -> standIn.state().stickers(me.id).size() == 1
                && StandInRule.findFirst(picker, SelfGifTabView.class).getAdapter().getCount() == 2);
        assertEquals(4, standIn.state().stickers(me.id).get(0).width);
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
    public void pinnedListShowsEachPinAndUnpinsTheSelectedOne() {
        // a one-to-one chat lets this role unpin
        PreferencesUtils.saveString("cur_user_role", "3");
        ServerState.Link peerSide = standIn.state().linkOf(bob.id, link);
        ServerState.Msg last = null;
        for (int i = 0; i < 16; i++) {
            last = i < 8 ? standIn.state().store(bob.id, link, 6, "", Map.of("ic", Map.of("url", "/res/i/p.png", "width", 4, "height", 3)))
                    : standIn.state().store(bob.id, link, 1, "pin " + i, null);
            standIn.state().pin(bob.id, peerSide, last, true);
        }
        ServerState.Msg lastPin = last;
        P2PSessionActivity chat = openChat();
        StandInRule.waitFor(() -> "16".contentEquals(((TextView) chat.findViewById(R.id.tvPingNum)).getText()));
        chat.findViewById(R.id.clPinMsg).performClick();
        Dialog pins = ShadowDialog.getLatestDialog();
        RecyclerView rows = pins.findViewById(R.id.rvPingListData);
        StandInRule.waitFor(() -> rows.getChildCount() > 0);
        rows.scrollToPosition(15);
        StandInRule.waitFor(() -> "pin 15".contentEquals(((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tvPingMsgContent)).getText()));
        // the texts scrolled in take the rows the pictures left, and show
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.findViewById(R.id.rvPingImageVideo).getVisibility() != View.VISIBLE) {
                assertEquals(View.VISIBLE, row.findViewById(R.id.tvPingMsgContent).getVisibility());
            }
        }
        pins.findViewById(R.id.tvEdit).performClick();
        StandInRule.waitFor(() -> rows.getChildAt(0).findViewById(R.id.cbPinSelected).getVisibility() == View.VISIBLE);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.llPinItem).performClick();
        pins.findViewById(R.id.tvDeletePin).performClick();
        StandInRule.waitFor(() -> lastPin.pin == 0 && rows.getAdapter().getItemCount() == 15);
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

    @Test
    public void voiceHeldOnTheTalkViewIsSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        P2PSessionActivity chat = openChat();
        chat.findViewById(R.id.buttonAudioMessage).performClick();
        View talk = chat.findViewById(R.id.audioRecord);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // held for three seconds, while the microphone's sound goes into the recorder's file
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        byte[] sound = "#!AMR\n voice".getBytes(StandardCharsets.US_ASCII);
        Files.write(chat.getCacheDir().listFiles((dir, name) -> name.startsWith("voice"))[0].toPath(), sound);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ServerState.Link peerSide = standIn.state().linkOf(bob.id, link);
        StandInRule.waitFor(() -> standIn.state().count(peerSide, 0, 1) == 1);
        Map<?, ?> ac = (Map<?, ?>) standIn.state().page(peerSide, 0, 1, 1, 1).get(0).content.get("ac");
        assertEquals(3, ac.get("seconds"));
        assertArrayEquals(sound, standIn.state().file((String) ac.get("url")));
    }

    @Test
    public void pictureFromTheAlbumIsSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        P2PSessionActivity chat = openChat();
        File picture = new File(chat.getCacheDir(), "dog.png");
        ImageIO.write(new BufferedImage(6, 5, BufferedImage.TYPE_INT_RGB), "png", picture);
        action(chat, R.string.session_action_image);
        // the system's picker for pictures and videos, answered as the host would
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{"image/*", "video/*"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ServerState.Link peerSide = standIn.state().linkOf(bob.id, link);
        StandInRule.waitFor(() -> standIn.state().count(peerSide, 0, 1) == 1);
        Map<?, ?> ic = (Map<?, ?>) standIn.state().page(peerSide, 0, 1, 1, 1).get(0).content.get("ic");
        assertEquals("dog.png", ic.get("filename"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), standIn.state().file((String) ic.get("url")));
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 1 && ChatTestSupport.rows(chat).get(0).getProgressFlag() == 0);
    }

    @Test
    public void peerVideoRowIsDrawn() {
        standIn.state().store(bob.id, link, 5, "", Map.of("vc", Map.of("url", "/res/v/clip.mp4", "coverurl", "/res/v/clip.png", "seconds", "3")));
        P2PSessionActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.messageListView);
        StandInRule.waitFor(() -> list.findViewById(R.id.msgVideoView) != null);
        assertEquals(TioMsgType.video, ChatTestSupport.rows(chat).get(0).getMsgType());
    }

    @Test
    public void messagesArrivingIntoTheOpenChatAreRead() {
        P2PSessionActivity chat = openChat();
        // the chat's title comes with the server's answer to entering it
        StandInRule.waitFor(() -> bob.nick.equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));
        standIn.state().store(bob.id, link, 1, "one", null);
        standIn.state().store(bob.id, link, 1, "two", null);
        StandInRule.waitFor(() -> ChatTestSupport.rows(chat).size() == 2 && ChatListTableCrud.query_chatLinkId(link) != null
                && "two".equals(ChatListTableCrud.query_chatLinkId(link).getMsgresume()));
        assertEquals(0, ChatListTableCrud.query_chatLinkId(link).getNotreadcount());
        assertEquals(0, standIn.state().unread(me.id, standIn.state().linkOf(me.id, link)));
    }

    @Test
    public void templateRowOpensItsLink() {
        standIn.state().store(bob.id, link, 12, "", Map.of("temp", Map.of("title", "Offer", "subtitle", "Half price", "url", "https://shop.example/offer")));
        P2PSessionActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.messageListView);
        StandInRule.waitFor(() -> list.findViewById(R.id.tv_subtitle) != null);
        assertEquals("Half price", ((TextView) list.findViewById(R.id.tv_subtitle)).getText().toString());
        // the row's bubble, which also holds its long-press menu
        list.findViewById(R.id.message_item_content).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://shop.example/offer", page.getStringExtra(ShowWebViewActivity.EXTRA_URL));
    }
}
