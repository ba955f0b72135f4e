/*
 * Drives the login activity against the test server through password login, SMS code login with a
 * wrong code, resend and automatic SMS consent, sign-up with a code, and an e-mail that turns out
 * to be taken. Each test starts with open(), which launches main and waits for the login form.
 * Results are read from toasts, from the token main keeps in its key-value store and from the
 * server's own records. toasted() and typeCode() are shared helpers.
 */
package com.brirevan.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.EditText;
import apphost.App;
import com.google.android.gms.common.api.Status;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
    static final String PHONE = "09121234567";

    void open() {
        App.launch(main.class);
        assertTrue(App.waitFor(() -> App.showing(login.class) && App.view("btn_login") != null, 10000));
    }

    static boolean toasted(String text) {
        // Only the latest toast is compared, so a toast with the same text shown earlier in the
        // test satisfies it at once; ShadowToast.reset() comes first where that matters.
        return App.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    static void typeCode(String code) {
        // Boxes one to three get one character each and the fourth gets everything from index 3
        // on, so "58302" is typed as 5, 8, 3 and "02".
        for (int k = 0; k < 4; k++) App.type("et_code" + (k + 1), code.substring(k, k < 3 ? k + 1 : code.length()));
    }

    @Test
    public void passwordLogin() throws Exception {
        open();
        App.click("lbl_visiblepass");
        // A null transformation method means the field shows its text in plain form.
        assertEquals("first tap shows the password", null, ((EditText) App.view("et_pass")).getTransformationMethod());
        App.click("btn_login");
        assertTrue("empty fields: the server refuses them", toasted("Invalid login, please try again"));
        App.type("et_username", "sara");
        App.type("et_pass", "wrong");
        // Cleared so the next toasted() cannot match the identical toast left by the empty-field
        // attempt.
        ShadowToast.reset();
        App.click("btn_login");
        assertTrue(toasted("Invalid login, please try again"));
        assertTrue(App.showing(login.class));
        App.type("et_pass", "Sara#2024");
        App.click("btn_login");
        assertTrue("home", App.waitFor(() -> App.showing(home.class), 15000));
        assertEquals(server.tokenFor("sara"), main._kvs._get("token"));
        assertFalse(((String) main._kvs._get("privatetoken")).isEmpty());
    }

    @Test
    public void smsLogin() throws Exception {
        open();
        App.click("btn_mobile_login");
        App.click("btn_sendcode");
        assertTrue("empty number refused", toasted("Please enter your mobile number."));
        // The number panel gets a GradientDrawable background when it is marked as an error.
        assertTrue("number field marked", App.view("panel1").getBackground() instanceof GradientDrawable);
        App.type("et_mobilenumber", PHONE);
        int sent = server.smsLog().size();
        App.click("btn_sendcode");
        assertTrue(App.waitFor(() -> App.view("et_code4") != null, 10000));
        String code = server.lastCode(PHONE);
        // For a code 5831 the last digit is 1, so "2" is chosen and 58302 is typed: 5, 8, 3, then
        // "02" in the last box.
        typeCode(code.substring(0, 3) + "0" + (code.endsWith("1") ? "2" : "1")); // wrong, and the last box gets two digits
        assertTrue(toasted("The code is invalid or expired."));
        App.settle(1000);
        // The count includes the earlier empty-number toast, so subtracting it leaves exactly one
        // toast after the wrong code.
        assertEquals("one verify, one error", 1, ShadowToast.shownToastCount() - 1);
        // Moves the main looper 31 seconds ahead, so the resend wait runs out without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue("resend offered", App.view("btn_login_user2").isShown());
        App.click("btn_login_user2");
        // Two messages since the count was taken: the first send and the resend.
        assertTrue("resent", App.waitFor(() -> server.smsLog().size() == sent + 2, 10000));
        App.settle(500);
        // Play services hands the consent intent over; the user allows it and the message comes back
        Intent sms = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(0))
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", new Intent("consent"));
        // Status code 0 is success. The app then starts the consent intent for a result, which is
        // read back from the current activity below.
        App.app().sendBroadcast(sms);
        App.settle(500);
        Activity a = App.current();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        List<String> log = server.smsLog();
        String text = log.get(log.size() - 1);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", text.substring(text.indexOf(':') + 1)));
        assertTrue("home", App.waitFor(() -> App.showing(home.class), 15000));
        assertEquals(server.tokenFor("sara"), main._kvs._get("token"));
    }

    void signUp(String email, String phone) {
        App.click("lbl_signup2");
        App.type("edittext1", "Mina");
        App.type("edittext2", "Rahimi");
        App.type("edittext3", email);
        App.type("et_mobilenumber1", phone);
        App.type("edittext4", "Mina#2024x");
        // Clicked only when unchecked, since a click toggles it and signUp runs twice in
        // emailAlreadyUsed.
        if (!((android.widget.CheckBox) App.view("cb1")).isChecked()) App.click("cb1");
        App.click("btn_signupsendcode");
    }

    @Test
    public void signUpThenLogin() throws Exception {
        open();
        App.click("btn_mobile_login");
        App.type("et_mobilenumber", PHONE);
        App.click("btn_sendcode");
        assertTrue(App.waitFor(() -> App.view("label2") != null, 10000));
        App.click("label2"); // back to login, with its tabs
        signUp("mina@example.org", "09170000001");
        assertTrue(App.waitFor(() -> App.view("et_code4") != null, 10000));
        typeCode(server.lastCode("09170000001"));
        assertTrue("home", App.waitFor(() -> App.showing(home.class), 15000));
        // The new account is found on the server by its phone number, and the stored token must be
        // the one issued for it.
        assertNotNull(server.user("09170000001"));
        assertEquals(server.tokenFor("09170000001"), main._kvs._get("token"));
    }

    @Test
    public void emailAlreadyUsed() throws Exception {
        open();
        signUp("sara@lms.example", "09170000002");
        assertTrue(toasted("This email address is already registered."));
        assertTrue("e-mail field marked", App.view("panel3").getBackground() instanceof GradientDrawable);
        // taken by another account while the code is out
        signUp("leila@example.org", "09170000002");
        assertTrue(App.waitFor(() -> App.view("et_code4") != null, 10000));
        // The server data is changed directly, so the e-mail is taken only after the code was sent
        // and the check must fail again at code verification.
        server.user("reza").email = "leila@example.org";
        ShadowToast.reset();
        typeCode(server.lastCode("09170000002"));
        assertTrue(toasted("This email address is already registered."));
        // At the code step the refusal leaves the e-mail panel without the error background.
        assertFalse("no code box marked", App.view("panel3").getBackground() instanceof GradientDrawable);
        assertTrue(App.showing(login.class));
    }
}
