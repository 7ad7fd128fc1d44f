package com.lanrafen.chat.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.ChatTestSupport;
import com.lanrafen.chat.util.AppForegroundTracker;
import com.lanrafen.server.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageNotificationManagerTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /** In the background (only the foreground service runs), a friend's message posts a notification. */
    @Test
    public void messageInBackgroundPostsNotification() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ServerState.User me = standIn.addUser("ann", "pw123456");
        ServerState.User bob = standIn.addUser("bob", "pw123456");
        String link = standIn.state().addFriend(me.id, bob.id);
        // pages of earlier tests in this JVM may have left the process marked as in the foreground
        AppForegroundTracker.onUiBackground("test");
        ChatTestSupport.connect(standIn, me);

        standIn.state().store(bob.id, link, 1, "hello ann", null);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StandInRule.waitFor(() -> shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> "hello ann".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        Notification n = shadowOf(nm).getAllNotifications().stream()
                .filter(x -> "hello ann".equals(String.valueOf(x.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();
        assertEquals(bob.nick, String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }
}
