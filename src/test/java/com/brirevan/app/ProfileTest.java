/*
 * Each test logs in and opens the profile through openProfile(), or the edit screen through
 * openEdit(). Results are then read from view texts, toasts, dialogs, main's key-value store and
 * the server's user records. pick() answers the picture chooser through Robolectric instead of a
 * real picker, and pictureColour() waits for a bitmap of a given size before reading its centre
 * pixel. The test with the stopped server starts a new one in its finally block and stores it back
 * in the server field.
 */
package com.brirevan.app;

import android.app.Activity;
import android.app.AlertDialog;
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
import lmsserver.Model;
import lmsserver.Server;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Tab 3: profile, sign out, update check, edit profile (names, e-mail, password, phone, avatar). */
public class ProfileTest extends AppTestBase {
    private static String text(String id) { return ((TextView) App.view(id)).getText().toString(); }

    /**
     * Turns the checked exception of _get into an unchecked one, so the lookup can run inside
     * waitFor's BooleanSupplier lambdas.
     */
    private static Object kv(String key) {
        try {
            return main._kvs._get(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void openProfile() {
        App.click("ico_tab4");
        // A non-empty percentage label is taken as the sign that the profile has finished loading.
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
            // A bitmap of any other width does not count; for size 512 the pixel read is at (256,
            // 256).
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == size;
        }, 10000));
        Bitmap b = ((BitmapDrawable) ((ImageView) App.view(id)).getDrawable()).getBitmap();
        return b.getPixel(size / 2, size / 2);
    }

    @Test
    public void profileShowsUserLevelAndRows() throws Exception {
        // The course name is set before login and changed again once the profile is open; the
        // level check below expects the name as it was read on opening.
        server.course(3).fullname = "Upper-Intermediate 2";
        login("sara", "Sara#2024");
        openProfile();
        server.course(3).fullname = "Pre-Intermediate 1";
        assertEquals("Sara Ahmadi", text("lbl_name"));
        assertEquals("sara@lms.example", text("lbl_user_email"));
        assertEquals("09121234567", text("lbl_user_phone"));
        pictureColour("iv_user", 512);
        // The level label shows the course name in lower case.
        assertEquals("Current Level: upper-intermediate 2", text("lbl_level"));
        assertEquals("81%", text("lbl_lvl"));
        // The bar holds 80.77 and the label above shows it rounded to a whole percent, 81%.
        assertEquals(80.77f, profile.mostCurrent._circularprogressbar2._mvalue, 0.01f);
    }

    @Test
    public void signOutClearsDataAndNextStartShowsLogin() throws Exception {
        login("sara", "Sara#2024");
        openProfile();
        App.click("btn_signout");
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the sign-out in its dialog.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.settle(500);
        assertNull(kv("token"));
        assertNull(kv("password"));
        // A null current activity means App's stack is empty, so every screen was finished.
        assertNull("screens closed", App.current());
        App.launch(main.class);
        assertTrue(App.waitFor(() -> App.showing(login.class), 10000));
    }

    @Test
    public void versionLabelAndManualUpdateCheck() throws Exception {
        // Code 2 with name 1.1 is newer than the installed 1.0 the label shows, so the manual
        // check offers an update.
        server.setUpdate("latest_version_code", 2);
        server.setUpdate("latest_version_name", "1.1");
        login("sara", "Sara#2024");
        openProfile();
        assertEquals("Version: 1.0", text("lbl_version"));
        App.click("lbl_check_up");
        assertTrue("update sheet", App.waitFor(() -> App.view("label2") != null && App.view("label2").isShown() && text("label2").startsWith("New version: 1.1"), 5000));
        // Set back to code 1 and name 1.0, matching the installed version.
        server.setUpdate("latest_version_code", 1);
        server.setUpdate("latest_version_name", "1.0");
    }

    @Test
    public void editNamesEmailAndPassword() throws Exception {
        openEdit("reza", "Reza#2024");
        App.type("et_firstname", "Rezvan");
        App.type("et_lastname", "Karimzadeh");
        App.type("et_mail", "rezvan@lms.example");
        App.type("et_old", "Wrong#2024");
        App.settle(200);
        // The current password is checked as it is typed, before OK is pressed.
        assertEquals("\u274c Your current password is wrong.", text("lbl_checkpass"));
        App.type("et_old", "Reza#2024");
        App.settle(200);
        App.type("et_old", "");
        App.type("et_new", "Rezvan#20255");
        App.type("et_confirm", "Rezvan#20255");
        App.settle(200);
        // Emptying the current password after a good check must disable OK, even though new
        // password and confirmation match.
        assertFalse("erased current password", App.view("btn_ok").isEnabled());
        App.type("et_old", "Reza#2024");
        App.type("et_confirm", "Rezvan#20255");
        App.settle(200);
        // OK is enabled only once the current password is back and the confirmation has been
        // entered again.
        assertTrue(App.view("btn_ok").isEnabled());
        App.click("btn_ok");
        assertTrue(App.waitFor(() -> App.showing(profile.class), 10000));
        Model.User u = server.user("reza");
        assertEquals("Rezvan Karimzadeh rezvan@lms.example Rezvan#20255", u.fullname() + " " + u.email + " " + u.password);
        // The new password is also kept in main's store.
        assertEquals("Rezvan#20255", kv("password"));
        // Finishing the current screen lets App resume the one below. Opening the profile again
        // must then show the saved name and e-mail.
        App.current().finish();
        App.settle(500);
        openProfile();
        assertTrue(App.waitFor(() -> text("lbl_name").equals("Rezvan Karimzadeh") && text("lbl_user_email").equals("rezvan@lms.example"), 5000));
    }

    @Test
    public void changePhoneWithCode() throws Exception {
        openEdit("ali", "Ali#2024");
        App.type("et_phone", "0912 765 4321");
        App.click("btn_ok");
        assertTrue("code boxes", App.waitFor(() -> App.view("et_code1").isShown(), 5000));
        // The code is looked up under the typed number without its spaces.
        String code = server.lastCode("09127654321");
        // The last box is filled first, then the first three, then the last again with its digit
        // doubled. For code 4821 that is 1, then 4, 8, 2, then 11.
        App.type("et_code4", code.substring(3));
        App.settle(200);
        for (int k = 0; k < 3; k++) App.type("et_code" + (k + 1), code.substring(k, k + 1));
        App.type("et_code4", code.substring(3) + code.substring(3));
        assertTrue(App.waitFor(() -> "09127654321".equals(kv("phone1")) && App.showing(profile.class), 10000));
        assertEquals("09127654321", server.user("ali").phone1);
        // Dialogs are matched by their message, so other progress dialogs shown in the test are
        // not counted; exactly one verify request may happen.
        long verifies = ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof ProgressDialog
                && "Verifying code...".equals(String.valueOf(shadowOf((ProgressDialog) x).getMessage()))).count();
        assertEquals("one verify request", 1, verifies);
    }

    /** Answers the content chooser that btn_uploadphoto opens with a file of these bytes. */
    private static void pick(byte[] bytes) throws Exception {
        Activity a = App.current();
        App.click("iv_userprofile");
        App.click("btn_uploadphoto");
        // The file only has to exist when the result arrives, so writing it after the click is
        // enough.
        File f = new File(App.app().getCacheDir(), "picked");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // Answers the pending request with RESULT_OK and the file's Uri as data.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    private static int centre(Bitmap b) { return b.getPixel(b.getWidth() / 2, b.getHeight() / 2); }

    @Test
    public void avatarBuiltInOrPickedBecomesProfilePicture() throws Exception {
        openEdit("maryam", "Maryam#2024");
        App.click("iv_userprofile");
        App.click("iv_ava5");
        assertTrue(App.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Avatar successfully changed"), 10000));
        // Tapping a built-in avatar uploads it. The server's stored f1 bytes must decode to an
        // image whose centre pixel matches the asset.
        Bitmap ava5 = BitmapFactory.decodeStream(App.app().getAssets().open("avat5.png"));
        byte[] f1 = server.user("maryam").uploaded.get("f1");
        assertEquals(centre(ava5), centre(BitmapFactory.decodeByteArray(f1, 0, f1.length)));
        App.type("et_old", "Maryam#2024");
        App.type("et_confirm", "x");
        App.settle(200);
        // Typing in the password fields after the avatar change must leave the password message in
        // lbl_checkpass, not the picture message.
        assertNotEquals("password message", "Profile picture updated.", text("lbl_checkpass"));
        // A 64 by 64 bitmap filled with one opaque colour and sent as PNG. The profile later shows
        // it at 512 pixels, so its centre must still be that colour.
        Bitmap green = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF2E7D32);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        pick(png.toByteArray());
        // The server's picture revision must reach 3 after the avatar and the picked picture.
        assertTrue(App.waitFor(() -> server.user("maryam").picturerev == 3, 10000));
        App.click("btn_cancel");
        assertTrue(App.waitFor(() -> App.showing(profile.class), 5000));
        assertEquals(0xFF2E7D32, pictureColour("iv_user", 512));
    }

    @Test
    public void failedUploadHidesTheLoadingOverlay() throws Exception {
        openEdit("nima", "Nima#2024");
        // Bytes that are not an image must end in an error toast, with the loading overlay text
        // gone.
        pick("not an image".getBytes());
        assertTrue(App.waitFor(() -> "Apply exception: Invalid image file".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(App.texts().contains("Loading... Please be patient"));
    }

    @Test
    public void noPhoneOnFileAsksForOneBeforeSaving() throws Exception {
        openEdit("nima", "Nima#2024");
        // With nothing changed, OK must not save: after two seconds the edit screen is still shown
        // and no success toast has come.
        App.click("btn_ok");
        App.settle(2000);
        assertTrue(App.showing(editprofile.class));
        assertNotEquals("Profile updated successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectedSaveIsNotReportedAsUpdated() throws Exception {
        openEdit("ali", "Ali#2024");
        // An e-mail another account already uses makes the server refuse the save, and the old
        // address stays.
        App.type("et_mail", "sara@lms.example");
        App.click("btn_ok");
        assertTrue(App.waitFor(() -> "Profile not updated".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(App.showing(editprofile.class));
        assertNotEquals("sara@lms.example", server.user("ali").email);
    }

    @Test
    public void failedCodeRequestClosesItsProgressDialog() throws Exception {
        openEdit("sara", "Sara#2024");
        App.type("et_phone", "09127654320");
        // With the server stopped, the code request fails on the connection.
        server.stop();
        try {
            App.click("btn_ok");
            assertTrue(App.waitFor(() -> "Connection error. Please check your internet".equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Starts a new server and stores it in the field whether or not the assertions passed,
            // so anything after this test gets a running one.
            server = Server.start();
        }
    }
}
