/*
 * Checks where main sends the user on start: with an empty store to a visible, laid-out login
 * form, and with a saved token straight to home.
 */
package com.brirevan.app;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import apphost.App;
import java.time.Duration;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestBase {
    @Test
    public void newInstallOpensLoginWithItsViewsLaidOut() {
        App.launch(main.class);
        assertTrue(App.waitFor(() -> App.showing(login.class), 10000));
        App.settle(500);
        for (String id : new String[] {"et_username", "et_pass", "btn_login", "btn_mobile_login"}) {
            View v = App.view(id);
            assertTrue(id + " shown and laid out", v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        }
        assertTrue(main.mostCurrent == null || main.mostCurrent.isFinishing());
    }

    @Test
    public void storedTokenLeadsToHome() throws Exception {
        keyvaluestore kvs = new keyvaluestore();
        // Writes the token into the store under the files directory named datastore before main
        // runs, so main finds it on start.
        kvs._initialize(null, App.app().getFilesDir().getPath(), "datastore");
        kvs._put("token", "abc");
        App.launch(main.class);
        // Only the main looper is idled, not App.settle, so the started home intent stays in
        // Robolectric's queue for getNextStartedActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(home.class.getName(), next.getComponent().getClassName());
        assertTrue(main._isloggedin);
    }
}
