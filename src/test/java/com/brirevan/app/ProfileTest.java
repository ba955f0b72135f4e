package com.brirevan.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;
import apphost.App;
import java.io.File;
import java.io.FileOutputStream;
import lmsserver.Server;
import org.junit.Test;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Tab 3: profile, sign out, update check, edit profile (names, e-mail, password, phone, avatar). */
@ConscryptMode(ConscryptMode.Mode.OFF) // Conscrypt breaks the JDK's TLS set-up of the in-process server
public class ProfileTest extends AppTestBase {
    private static String text(String id) { return ((TextView) App.view(id)).getText().toString(); }

    private void openProfile() {
        App.click("ico_tab4");
        assertTrue("profile", App.waitFor(() -> App.showing(profile.class) && text("lbl_lvl").length() > 0, 10000));
    }

    private void openEdit(String user, String pass) {
        login(user, pass);
        openProfile();
        App.click("btn_editprofile");
        assertTrue("edit profile", App.waitFor(() -> App.showing(editprofile.class), 5000));
    }

    /** The centre pixel of the picture an image view shows, once it shows a bitmap of this size. */
    private static int pictureColour(String id, int size) {
        assertTrue(id + " picture", App.waitFor(() -> {
            Drawable d = ((ImageView) App.view(id)).getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == size;
        }, 10000));
        Bitmap b = ((BitmapDrawable) ((ImageView) App.view(id)).getDrawable()).getBitmap();
        return b.getPixel(size / 2, size / 2);
    }

    private static String started() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent i = shadowOf(App.app()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName().substring(1);
    }

    @Test
    public void profileShowsUserLevelAndRows() {
        server.course(3).fullname = "Upper-Intermediate 2";
        login("sara", "Sara#2024");
        openProfile();
        server.course(3).fullname = "Pre-Intermediate 1";
        assertEquals("Sara Ahmadi", text("lbl_name"));
        assertEquals("sara@lms.example", text("lbl_user_email"));
        assertEquals("09121234567", text("lbl_user_phone"));
        pictureColour("iv_user", 512);
        assertEquals("Current Level: upper-intermediate 2", text("lbl_level"));
        assertEquals("81%", text("lbl_lvl"));
        assertEquals(80.77f, profile.mostCurrent._circularprogressbar2._mvalue, 0.01f);
        String[][] rows = {{"pnl_inside_set", "settings"}, {"pnl_inside_aboutus", "aboutus"},
                {"pnl_inside_contactus", "contactus"}, {"pnl_inside_tips", "helps"}, {"btn_editprofile", "editprofile"}};
        for (String[] r : rows) {
            App.view(r[0]).performClick();
            assertEquals(r[0], r[1], started());
        }
    }
}
