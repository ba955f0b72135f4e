/*
 * Tests topic subscriptions kept in FirebaseMessaging's preferences and the record the server
 * panel keeps per FCM token. It also tests notifications built from incoming messages and reminder
 * notifications scheduled through AlarmManager. Messages are sent by broadcasting the messaging
 * event to the app's firebasemessaging class, and panelRecord() finds the server record through
 * the fcm_token in main's store. ShiftedClock is applied only to the reminder test and moves the
 * app's DateTime.Now, so alarm slots are reached without waiting.
 */
package com.brirevan.app;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import apphost.App;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {
    static final ZoneId TEHRAN = ZoneId.of("Asia/Tehran");

    /** The app's clock (DateTime.Now) moved by a set amount, to reach the reminder slots. */
    @Implements(DateTime.class)
    public static class ShiftedClock {
        /**
         * Static and read by every getNow call. The reminder test sets it first to reach 18:00:05
         * and then to one second past each alarm.
         */
        static long shift;

        @Implementation
        protected static long getNow() {
            return System.currentTimeMillis() + shift;
        }
    }

    static Set<String> topics() {
        // An empty set stands for no subscriptions when the key is missing.
        return FirebaseMessaging.prefs().getStringSet("topics", Set.of());
    }

    static JsonObject panelRecord() {
        try {
            Object token = main._kvs._get("fcm_token");
            // Null until the app has stored an FCM token; otherwise the server's record for that
            // token.
            return token == null ? null : server.pushRecord(token.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void push(String... extras) {
        Intent i = new Intent(FirebaseNotificationsService.MESSAGING_EVENT).setClass(App.app(), firebasemessaging.class);
        // Arguments are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        App.app().sendBroadcast(i);
        App.settle(300);
    }

    @Test
    public void theNextStartSubscribesToAllOnce() throws Exception {
        login("sara", "Sara#2024");
        assertTrue(App.waitFor(() -> panelRecord() != null, 10000));
        // The first login leaves out the all topic; it must appear once a new process starts main.
        assertTrue(!topics().contains("all"));
        newProcess();
        App.launch(main.class);
        assertTrue(App.waitFor(() -> topics().contains("all"), 10000));
        assertEquals(Boolean.TRUE, main._kvs._get("sub_all"));
    }

    @Test
    public void topicsFollowTopCourseAndGroupAndANewGroupReplacesTheOld() {
        server.course(3).fullname = "Pre-Intermediate 1 (US$)";
        login("sara", "Sara#2024");
        assertTrue(App.waitFor(() -> topics().contains("grp_preintermediate1us_g3"), 10000));
        App.settle(500);
        // Pre-Intermediate 1 (US$) becomes preintermediate1us: only letters and digits, in lower
        // case. The set must hold exactly the level and the group topic.
        assertEquals(Set.of("lvl_preintermediate1us", "grp_preintermediate1us_g3"), topics());
        assertTrue(App.waitFor(() -> panelRecord() != null && !panelRecord().get("grp_topic").getAsString().isEmpty(), 10000));
        assertEquals(3, panelRecord().get("user_id").getAsInt());
        assertEquals("lvl_preintermediate1us", panelRecord().get("lvl_topic").getAsString());
        // Renaming the group on the server to Talk_G4 must move the group topic from _g3 to _g4 on
        // the next start and drop the old one.
        server.course(3).groups.get(0).name = "Talk_G4";
        App.launch(main.class); // the app is opened again
        assertTrue(App.waitFor(() -> topics().contains("grp_preintermediate1us_g4"), 15000));
        App.settle(500);
        assertEquals(Set.of("lvl_preintermediate1us", "grp_preintermediate1us_g4"), topics());
        assertEquals("grp_preintermediate1us_g4", panelRecord().get("grp_topic").getAsString());
    }

    @Test
    public void pushMessagePostsANotificationOpeningItsLinkOrTheApp() {
        login("sara", "Sara#2024");
        push("title", "Week 3 is open", "body", "New lessons are waiting.", "url", "https://lms.example/course/view.php?id=3");
        push("title", "Hello", "body", "See you in class.");
        NotificationManager nm = (NotificationManager) App.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent withUrl = null, without = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // The saved intent behind each notification's tap shows where it leads.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            String title = n.extras.getString(Notification.EXTRA_TITLE);
            if ("Week 3 is open".equals(title)) withUrl = tap;
            if ("Hello".equals(title)) without = tap;
        }
        assertEquals(Intent.ACTION_VIEW, withUrl.getAction());
        assertEquals("https://lms.example/course/view.php?id=3", withUrl.getDataString());
        // Without a url, the tap opens main.
        assertEquals(main.class.getName(), without.getComponent().getClassName());
    }

    @Test
    @Config(shadows = ShiftedClock.class)
    public void remindersComeAtTheThreeSlotsWhileTheAppIsAway() throws Exception {
        // Today in Tehran at 18:00:05, just past the 18 o'clock slot; the shift makes DateTime.Now
        // read that instant.
        long sixPm = LocalDate.now(TEHRAN).atTime(18, 0, 5).atZone(TEHRAN).toInstant().toEpochMilli();
        ShiftedClock.shift = sixPm - System.currentTimeMillis();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(App.app()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        login("sara", "Sara#2024"); // home starts the service at a slot, but the app is in use
        assertTrue(App.waitFor(() -> insede_notify.mostCurrent != null, 5000));
        // The count stays 0 because the app is in use when the service starts.
        assertEquals("0", HomeTest.file("notificationCount.txt"));
        App.current().finish(); // the user leaves the app
        App.settle(500);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) App.app().getSystemService(Context.ALARM_SERVICE));
        NotificationManager nm = (NotificationManager) App.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Integer> hours = new ArrayList<>();
        for (int k = 1; k <= 3; k++) {
            // Exactly one alarm is pending each time. Its hour in Tehran time is recorded, the
            // clock is moved to one second after it, and it is fired.
            assertEquals(1, alarms.getScheduledAlarms().size());
            ShadowAlarmManager.ScheduledAlarm next = alarms.getScheduledAlarms().get(0);
            hours.add(java.time.Instant.ofEpochMilli(next.getTriggerAtMs()).atZone(TEHRAN).getHour());
            ShiftedClock.shift = next.getTriggerAtMs() + 1000 - System.currentTimeMillis();
            alarms.fireAlarm(next);
            App.settle(300);
            assertEquals(String.valueOf(k), HomeTest.file("notificationCount.txt"));
            assertEquals("\ud83d\udc4b We miss you!", shadowOf(nm).getNotification(123).extras.getString(Notification.EXTRA_TITLE));
        }
        // From 18:00:05 the next slots are 10 the next day, then 15, then 18.
        assertEquals(List.of(10, 15, 18), hours);
        // A start within a slot already served must not add a reminder, so the count stays at 3.
        App.app().startService(new Intent(App.app(), insede_notify.class)); // started again in the same slot
        App.settle(300);
        assertEquals("3", HomeTest.file("notificationCount.txt"));
    }
}
