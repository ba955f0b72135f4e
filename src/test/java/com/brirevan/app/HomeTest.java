/*
 * Tests the home screen after login: greeting and profile data from the site info, the sorted
 * course grid, the next-step panel, the tab bar, the update sheet, time in the app and reminders.
 * tap sends real touch events to the view's position on screen, so unlike performClick it reaches
 * whatever view is drawn on top there. Tests that need other data change the server model before
 * login, since home reads it while loading.
 */
package com.brirevan.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import apphost.App;
import java.time.Duration;
import java.util.List;
import lmsserver.Model;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
    /** A finger tap at the middle of the view: it reaches whatever view is on top there. */
    static void tap(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // Centre of the view in window coordinates. For example, a 100x40 view at (20, 600) is
        // tapped at (70, 620).
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 80 ms after going down at the same point, which counts as a tap.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        App.settle(500);
    }

    static String file(String name) throws Exception {
        // Reads a text file the app wrote to its private files folder.
        return anywheresoftware.b4a.keywords.Common.File.ReadString(App.app().getFilesDir().getPath(), name);
    }

    static boolean sheetShown() {
        return home.mostCurrent._updatemgr._sheetpanel.getVisible();
    }

    @Test
    public void greetingAndPictureFromSiteInfoAndNoSheetWithoutNewerVersion() throws Exception {
        login("sara", "Sara#2024");
        assertTrue(App.texts().contains("Sara"));
        // The key-value store holds the site info fields under these keys.
        assertEquals(3, main._kvs._get("userid"));
        assertEquals("Sara", main._kvs._get("firstname"));
        assertEquals("sara", main._kvs._get("username"));
        ImageView pic = (ImageView) App.view("img_profile2");
        assertEquals("the server's f3 picture", 512, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
        // A latest version code of 1 from the server is not newer, so the sheet must stay hidden.
        assertTrue("update check done", App.waitFor(() -> startermodule._latestversioncode == 1, 5000));
        App.settle(500);
        assertFalse(sheetShown());
    }

    @Test
    public void courseGridSortedByLevelWithStatusAndImages() throws Exception {
        login("sara", "Sara#2024");
        List<String> t = App.texts();
        // Pre-Intermediate 1 must come before Elementary 2. Each card's status text follows its
        // title in the text list.
        int pi = t.indexOf("Pre-Intermediate 1"), el = t.indexOf("Elementary 2");
        assertTrue(t.toString(), pi >= 0 && el > pi);
        assertEquals("23%", t.get(pi + 1));
        assertEquals("Done", t.get(el + 1));
        View grid = home.mostCurrent._sv1.getPanel().getObject();
        // Cards are tagged with their course id, and each card's image is its last child.
        for (Integer id : new Integer[] {3, 2}) {
            android.view.ViewGroup card = grid.findViewWithTag(id);
            View img = card.getChildAt(card.getChildCount() - 1);
            assertTrue("card image " + id, ((ImageView) img).getDrawable() != null);
        }
    }

    @Test
    public void noCoursesShows404AndTheBarStillTakesTaps() throws Exception {
        login("nima", "Nima#2024");
        assertTrue(App.texts().toString(), App.texts().contains("No courses yet."));
        // Tapped by touch, so any view covering the bar would catch the tap instead.
        tap(App.view("ico_tab4"));
        assertTrue(App.waitFor(() -> App.showing(profile.class), 5000));
    }

    @Test
    public void nextStepShowsFirstUnfinishedModuleAndOpensItsLink() throws Exception {
        login("sara", "Sara#2024");
        assertTrue(App.texts().contains("Pre-Intermediate 1 - Announcements"));
        tap(App.view("btn_start_step"));
        assertTrue(App.waitFor(() -> App.showing(webviewactivity.class), 5000));
        // _links holds the link the next-step button opened.
        assertEquals("https://lms.example/mod/forum/view.php?id=300", startermodule._links);
    }

    @Test
    public void finishedCourseHidesNextStepEvenAfterScrolling() throws Exception {
        Model.User sara = server.user("sara");
        server.course(1).students.add(sara.id); // a third course, so the list can scroll
        for (Model.Section s : server.course(3).sections)
            for (Model.Module m : s.modules)
                if (!m.modname.equals("label")) {
                    m.completion = Math.max(m.completion, 1);
                    sara.completed.add(m.id);
                }
        login("sara", "Sara#2024");
        View step = App.view("pnl_nextstep");
        assertFalse(step != null && step.isShown());
        View sv = App.view("sv1");
        // Scrolling down and back up must not bring the panel back.
        sv.scrollTo(0, 300);
        App.settle(800);
        sv.scrollTo(0, 0);
        App.settle(800);
        step = App.view("pnl_nextstep");
        assertFalse(step != null && step.isShown());
    }

    @Test
    public void tabsOpenGradesAndProfileWithTheirIconActive() throws Exception {
        login("sara", "Sara#2024");
        bsn nav = home.mostCurrent._nav;
        tap(App.view("ico_tab2"));
        assertTrue(App.waitFor(() -> App.showing(grades.class), 5000));
        // The tapped tab shows its active bitmap and the others show their inactive one.
        assertEquals(nav._actives[1].getObject(), ((BitmapDrawable) nav._ico_tab2.getObject().getDrawable()).getBitmap());
        assertEquals(nav._inactives[0].getObject(), ((BitmapDrawable) nav._ico_tab1.getObject().getDrawable()).getBitmap());
        App.settle(2000);
        // Finishing the grades screen returns to home.
        App.current().finish();
        assertTrue(App.waitFor(() -> App.showing(home.class), 5000));
        App.settle(500);
        tap(App.view("ico_tab4"));
        assertTrue(App.waitFor(() -> App.showing(profile.class), 5000));
        App.settle(2000);
        // Two seconds later the app is still on profile.
        assertTrue("stays on profile", App.showing(profile.class));
    }

    @Test
    public void newerVersionShowsSheetAndLaterHidesIt() throws Exception {
        server.setUpdate("latest_version_code", 2);
        login("sara", "Sara#2024");
        assertTrue(App.waitFor(HomeTest::sheetShown, 5000));
        List<String> t = App.texts();
        assertTrue(t.toString(), t.contains("Update available"));
        assertTrue(t.stream().anyMatch(s -> s.endsWith("A new version of Lingo is ready with new lessons.")));
        tap(App.view("btn_later_update"));
        assertFalse(sheetShown());
    }

    @Test
    public void forcedUpdateHasNoLaterAndUpdateOpensTheDownload() throws Exception {
        server.setUpdate("latest_version_code", 2);
        server.setUpdate("force_update", true);
        login("sara", "Sara#2024");
        assertTrue(App.waitFor(HomeTest::sheetShown, 5000));
        assertFalse(App.view("btn_later_update").isShown());
        App.view("btn_update").performClick();
        // Advances the main looper 100 ms so the work queued by the click runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent view = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://updates.example/App/lingo.apk", view.getDataString());
    }

    @Test
    public void timeInAppAndRemindersStartOnceAlarmsAndNotificationsAreAllowed() throws Exception {
        login("sara", "Sara#2024");
        // inApp.txt holds "true" while home is in front.
        assertEquals("true", file("inApp.txt"));
        long prompts = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)).count();
        // Progress dialogs are left out of the count. Exactly one plain alert, the exact-alarm
        // prompt, must have been shown.
        assertEquals("one exact-alarm prompt", 1, prompts);
        // Reminders have not started while exact alarms are not allowed.
        assertTrue(insede_notify.mostCurrent == null);

        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allows exact alarms in the settings
        tap(App.view("ico_tab2"));
        assertTrue(App.waitFor(() -> App.showing(grades.class), 5000));
        App.settle(2000); // grades gets its replies before the user goes back
        // Leaving home writes "false" and adds the time spent to totalToday.txt.
        assertEquals("false", file("inApp.txt"));
        assertTrue(Double.parseDouble(file("totalToday.txt")) > 0);
        App.current().finish();
        assertTrue(App.waitFor(() -> App.showing(home.class), 5000));
        App.settle(500);
        assertEquals("true", file("inApp.txt"));
        String asked = "android.permission.POST_NOTIFICATIONS";
        // Back on home with exact alarms allowed, the app asks for the notification permission.
        assertEquals(asked, shadowOf(App.current()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(App.app()).grantPermissions(asked);
        // Request code 1 with result 0, which is PERMISSION_GRANTED, is fed back as if the user
        // had allowed it. The reminders activity must then start.
        App.current().onRequestPermissionsResult(1, new String[] {asked}, new int[] {0});
        assertTrue(App.waitFor(() -> insede_notify.mostCurrent != null, 5000));
    }
}
