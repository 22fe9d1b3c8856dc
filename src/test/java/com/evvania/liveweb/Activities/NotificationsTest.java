/*
 * Covers the notifications list and the push receiver. The list tests write a Notifications node
 * whose entries are title;message;link;time strings. They open the screen from Home's bell or
 * directly, then check which entries become rows and what tapping a row starts. The receiver tests
 * feed a RemoteMessage bundle to FirebaseMessageReceiver through receive() and read back what the
 * NotificationManager posted.
 */
package com.evvania.liveweb.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvania.liveweb.Adapters.FirebaseMessageReceiver;
import com.evvania.liveweb.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class NotificationsTest extends AppCase {

    @Test
    public void bellListsEntriesSkippingShortOnesAndHttpRowOpensBrowser() throws Exception {
        // Entry b has only three fields and is skipped, while a and c have four each. That leaves
        // two rows in key order, and their shown text carries no HTML tags.
        database(company("true", "true", "true") + ", " + MENU + ", 'Notifications': {"
                + "'a': '<b>Sale</b>;Half <i>price</i>;https://shop.example/sale;10:00',"
                + " 'b': 'Broken;entry;https://shop.example/',"
                + " 'c': 'Hours;Open late;none;11:00'}");
        Home home = startHome();
        // The bell starts Notifications, and the started intent is reused to build that screen.
        home.findViewById(R.id.bell).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Notifications.class.getName(), opened.getComponent().getClassName());
        Notifications screen = Robolectric.buildActivity(Notifications.class, opened).setup().get();
        ViewGroup rows = screen.findViewById(R.id.ntcontainer);

        assertEquals(Color.parseColor("#123456"), background(screen.findViewById(R.id.topbar)));
        // With at least one row, the loading text is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
        assertEquals(2, rows.getChildCount());
        assertEquals("Sale", text(rows.getChildAt(0).findViewById(R.id.title)));
        assertEquals("Half price", text(rows.getChildAt(0).findViewById(R.id.msg)));
        assertEquals("10:00", text(rows.getChildAt(0).findViewById(R.id.time)));
        assertEquals("Hours", text(rows.getChildAt(1).findViewById(R.id.title)));

        // This clears earlier starts so nextStarted sees only what the row taps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Row c's link is "none", so tapping it starts nothing. Row a's https link then opens
        // through ACTION_VIEW.
        rows.getChildAt(1).findViewById(R.id.notis).performClick();
        assertNull(nextStarted());
        rows.getChildAt(0).findViewById(R.id.notis).performClick();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example/sale", browser.getDataString());

        // Back finishes the screen with fade_in as its entry animation.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(android.R.anim.fade_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void noReadableEntryKeepsNoNotificationsFoundAndBackArrowCloses() throws Exception {
        // There is no company or menu node here, and the only entry has three fields. No row is
        // built, so the loading view keeps its empty-list text.
        database("'Notifications': {'a': 'Only;three;fields'}");
        Notifications screen = Robolectric.buildActivity(Notifications.class).setup().get();

        TextView loading = screen.findViewById(R.id.loading);
        assertEquals("No Notifications Found", text(loading));
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.ntcontainer)).getChildCount());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds a screen so the app counts as running, passes the bundle to onMessageReceived, then
     * polls for up to 2 s. For a message that posts nothing, the wait runs out and an empty list
     * comes back.
     */
    static List<Notification> receive(Bundle message) throws Exception {
        Robolectric.buildActivity(Notifications.class).setup(); // the app is running
        Robolectric.setupService(FirebaseMessageReceiver.class).onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void notificationMessagePostsANotificationThatOpensSplash() throws Exception {
        Bundle message = new Bundle();
        // With gcm.n.e set, RemoteMessage treats the gcm.notification title and body as its
        // notification part.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", "Sale");
        message.putString("gcm.notification.body", "Half <b>price</b>");
        List<Notification> posted = receive(message);

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Sale", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The body's HTML tags are dropped from the posted text.
        assertEquals("Half price", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification is posted on a channel registered with the manager, with the launcher
        // small icon and a large icon. Its tap intent targets Splash.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        assertEquals(Splash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() throws Exception {
        // A bundle with only data keys and no notification part posts nothing.
        Bundle message = new Bundle();
        message.putString("offer", "half price");
        assertTrue(receive(message).isEmpty());
    }
}
