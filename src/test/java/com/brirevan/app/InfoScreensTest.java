/*
 * Robolectric tests of the information screens reached from the profile tab. Each test goes
 * through open(), which logs in, taps the profile row, waits for the target activity with its
 * title text and saves a screenshot. It then checks one thing on that screen and goes back to the
 * profile.
 */
package com.brirevan.app;

import android.content.Intent;
import android.os.Looper;
import apphost.App;
import java.io.File;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoScreensTest extends AppTestBase {
    /** Logs in, opens profile (tab 3) and its row; the screen is saved as target/<name>.png. */
    void open(String row, Class<?> screen, String name, String title) throws Exception {
        login("sara", "Sara#2024");
        App.click("ico_tab4");
        assertTrue(App.waitFor(() -> App.showing(profile.class) && App.view(row) != null, 10000));
        App.settle(1000);
        App.click(row);
        assertTrue(App.waitFor(() -> App.showing(screen) && App.texts().contains(title), 5000));
        App.settle(500);
        // The PNG is named after the name argument under target, so each test overwrites its own
        // screenshot on every run.
        App.shot(new File("target/" + name + ".png"));
    }

    void backToProfile() {
        App.click("lbl_back");
        assertTrue(App.waitFor(() -> App.showing(profile.class), 5000));
    }

    @Test
    public void settingsShowsTheAccountEmail() throws Exception {
        open("pnl_inside_set", settings.class, "settings", "Settings");
        assertEquals("sara@lms.example", ((android.widget.TextView) App.view("lbl_user_email")).getText().toString());
        backToProfile();
    }

    @Test
    public void aboutUsShowsItsContent() throws Exception {
        open("pnl_inside_aboutus", aboutus.class, "aboutus", "About us");
        // lbl19 lying lower than lbl1 shows the content was laid out top to bottom, and the
        // closing sentence must be among the visible texts.
        assertTrue(App.view("lbl19").getTop() > App.view("lbl1").getTop() && App.texts().contains("Thank you for learning with us."));
        backToProfile();
    }

    @Test
    public void contactUsButtonsStartTheirIntents() throws Exception {
        open("pnl_inside_contactus", contactus.class, "contactus", "Contact us");
        String[][] cases = {{"btn_call", Intent.ACTION_DIAL, "tel:+10000000000"}, {"lbl_telegram", Intent.ACTION_VIEW, "https://telegram.example/"}};
        for (String[] c : cases) {
            // The click goes straight to the view and only the main looper is idled, not
            // App.settle. App's step takes started activity intents out of Robolectric's queue, so
            // this keeps the dial or view intent there for getNextStartedActivity.
            App.view(c[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent i = shadowOf(App.app()).getNextStartedActivity();
            // The button id is the failure message, and action and data are joined so one
            // comparison shows both.
            assertEquals(c[0], c[1] + " " + c[2], i.getAction() + " " + i.getDataString());
        }
        backToProfile();
    }

    @Test
    public void tipsShowsTheBarOverNothingToShow() throws Exception {
        open("pnl_inside_tips", helps.class, "helps", "Tips");
        assertTrue(App.view("label1").isShown());
        helps.mostCurrent._lbl_back.getObject().performClick();
        assertTrue(App.waitFor(() -> App.showing(profile.class), 5000));
    }
}
