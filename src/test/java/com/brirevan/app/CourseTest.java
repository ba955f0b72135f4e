/*
 * Tests the path from a home course card to a section page and then to a module in the web view.
 * The helpers search the window's view tree with a predicate and click the first match. Sections
 * are reached through openCourse and then openSection. Several tests edit course 3 on the server
 * before login, so the screens load the changed data. url() reads the last URL the WebView was
 * asked to load, so link checks see what the app requested.
 */
package com.brirevan.app;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import apphost.App;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Predicate;
import lmsserver.Model;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conscrypt off: as a provider it breaks the JDK's TLS (EC groups) that the in-process server and HttpURLConnection use. */
public class CourseTest extends AppTestBase {
    /**
     * Pre-order search. A node matches only if its own visibility is VISIBLE, but the search still
     * descends into children of views that are not visible.
     */
    static View find(View v, Predicate<View> p) {
        if (v.getVisibility() == View.VISIBLE && p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = find(((ViewGroup) v).getChildAt(k), p);
                if (f != null) return f;
            }
        return null;
    }

    static void click(Predicate<View> p) {
        View v = find(App.current().getWindow().getDecorView(), p);
        // The message names the current screen and lists its texts, so a failed lookup shows what
        // was on screen.
        if (v == null) throw new IllegalStateException("nothing to click on " + App.current() + ": " + App.texts());
        v.performClick();
        App.settle(200);
    }

    /** The clickable panel (coursecontent item, inweek card) that shows this text. */
    static Predicate<View> holding(String text) {
        // Pre-order search tests a parent before its children, so the outermost clickable group
        // that holds a TextView with exactly this text is found.
        return v -> v.hasOnClickListeners() && v instanceof ViewGroup
                && find(v, t -> t instanceof TextView && ((TextView) t).getText().toString().equals(text)) != null;
    }

    /** Logs sara in and taps the card of Pre-Intermediate 1 on home. */
    void openCourse() {
        login("sara", "Sara#2024");
        // The card is found by its tag, course id 3, instead of by its title.
        click(v -> Integer.valueOf(3).equals(v.getTag()) && v.hasOnClickListeners());
        assertTrue(App.waitFor(() -> App.showing(coursecontent.class) && App.texts().contains("Movies"), 10000));
    }

    void openSection(String name) {
        openCourse();
        click(holding(name));
        // Waits for the section list to be initialized and non-empty, not just for the screen to
        // open.
        assertTrue(App.waitFor(() -> App.showing(inweek.class) && inweek.mostCurrent._sections != null
                && inweek.mostCurrent._sections.IsInitialized() && inweek.mostCurrent._sections.getSize() > 0, 10000));
        App.settle(500);
    }

    static WebView webView() {
        return (WebView) find(App.current().getWindow().getDecorView(), v -> v instanceof WebView);
    }

    static String url() {
        // Null unless webviewactivity is showing and holds a WebView, so callers can poll it
        // inside waitFor.
        return App.showing(webviewactivity.class) && webView() != null ? shadowOf(webView()).getLastLoadedUrl() : null;
    }

    void back() {
        // Sends the back key straight to the current activity's onKeyDown, the handler these tests
        // check.
        App.current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        App.settle(300);
    }

    @Test
    public void courseCardListsSections() {
        openCourse();
        List<String> t = App.texts();
        assertTrue(t.toString(), t.containsAll(List.of("Pre-Intermediate 1", "General", "Week 2", "Week 3", "Week 4", "Movies")));
    }

    @Test
    public void weekShowsItsCardsAndTabsSwitchWeeks() {
        // The section at index 1 is renamed before login, so the app shows the new name and the
        // test finds it by that text.
        server.course(3).sections.get(1).name = "Week 1: Meet people";
        openSection("Week 1: Meet people");
        List<String> t = App.texts();
        assertTrue(t.toString(), t.containsAll(List.of("Pre-Intermediate 1", "Meet your classmates", "Vocabulary: Jobs", "Week 1 Quiz", "  Done  ")));
        // A week section shows the tab bar.
        assertEquals(View.VISIBLE, App.view("pnltabs").getVisibility());
        Object sections = inweek.mostCurrent._sections.getObject();
        App.click("tab2");
        t = App.texts();
        assertTrue(t.toString(), t.containsAll(List.of("Present continuous", "Grammar chart", "  To Do  ")) && !t.contains("Week 1 Quiz"));
        // The same list object after the switch shows that the tab reused the loaded sections.
        assertTrue("tabs send no new request", sections == inweek.mostCurrent._sections.getObject());
    }

    @Test
    public void moviesSectionShowsItsCards() {
        openSection("Movies");
        List<String> t = App.texts();
        assertTrue(t.toString(), t.containsAll(List.of("Season 1", "Friends S01E01", "Friends S01E02", "Season 2", "Friends S02E01")));
        // The Movies section hides the tab bar.
        assertEquals(View.GONE, App.view("pnltabs").getVisibility());
        App.click("lbl_back");
        assertTrue(App.waitFor(() -> App.showing(coursecontent.class) && App.texts().contains("Week 2"), 10000));
    }

    /** A label makes the card of the module after it; the next label starts a new group. */
    @Test
    public void sectionShowsOneCardPerLabelGroup() {
        // Appends two labels to section 0 of course 3 before login, each followed by pages.
        List<Model.Module> mods = server.course(3).sections.get(0).modules;
        String[][] add = {{"label", "Lesson 1"}, {"page", "Lesson 1 video"}, {"page", "Lesson 1 notes"}, {"label", "Lesson 2"}, {"page", "Lesson 2 video"}};
        for (int k = 0; k < add.length; k++) {
            Model.Module m = new Model.Module();
            m.id = 390 + k;
            m.modname = add[k][0];
            m.name = add[k][1];
            mods.add(m);
        }
        openSection("General");
        List<String> t = App.texts();
        // Trace: the "Lesson 1" label gives a card for "Lesson 1 video", and "Lesson 1 notes"
        // falls in the same group, so it has no card of its own. The "Lesson 2" label starts a new
        // group whose card is "Lesson 2 video".
        assertTrue(t.toString(), t.containsAll(List.of("Announcements", "Lesson 1 video", "Lesson 2 video")) && !t.contains("Lesson 1 notes"));
    }

    @Test
    public void cardOpensTheModuleThroughAOneTimeLogin() {
        openSection("Week 2");
        click(holding("Grammar chart"));
        // The app first loads a one-time login URL that carries a key.
        assertTrue(App.waitFor(() -> url() != null && url().contains("key="), 10000));
        // wantsurl is the URL-encoded link of module 305.
        assertTrue(url(), url().matches("https://lms\\.example/auth/userkey/login\\.php\\?key=\\w+&wantsurl="
                + "https%3A%2F%2Flms\\.example%2Fmod%2Fresource%2Fview\\.php%3Fid%3D305"));
        // landing on the dashboard goes on to the module once; the dashboard opened later stays
        WebView w = webView();
        // A finished load of the dashboard is reported to the page client, which must move on to
        // the module.
        shadowOf(w).getWebViewClient().onPageFinished(w, "https://lms.example/my/");
        App.settle(200);
        assertEquals("https://lms.example/mod/resource/view.php?id=305", url());
        // A later visit to the dashboard must stay there.
        w.loadUrl("https://lms.example/my/");
        shadowOf(w).getWebViewClient().onPageFinished(w, "https://lms.example/my/");
        App.settle(200);
        assertEquals("https://lms.example/my/", url());
    }

    @Test
    public void nextStepFallsBackToTheLoginPageWhenNoLoginUrlComes() {
        login("sara", "Sara#2024");
        // With the username changed on the server, the login-key request fails. The app must show
        // the error toast and open the plain login page. finally restores the name even when an
        // assertion fails.
        server.user("sara").username = "sara.old";
        try {
            App.click("btn_start_step");
            assertTrue(App.waitFor(() -> "https://lms.example/login/index.php".equals(url()), 10000));
            assertEquals("SSO exception: User is not exist", ShadowToast.getTextOfLatestToast());
        } finally {
            server.user("sara.old").username = "sara";
        }
    }

    @Test
    public void fullscreenVideoAndH5pFullscreenTakeTheBackKey() throws Exception {
        openSection("Week 2");
        click(holding("Grammar chart"));
        assertTrue(App.waitFor(() -> url() != null, 10000));
        View video = new View(App.current());
        // This is the call the WebView makes for fullscreen video. The app must attach the given
        // view to the window.
        shadowOf(webView()).getWebChromeClient().onShowCustomView(video, () -> { });
        assertTrue("video shown", video.isAttachedToWindow());
        back();
        // Back leaves the fullscreen video and keeps the page open.
        assertTrue(App.showing(webviewactivity.class) && !video.isAttachedToWindow());
        // Calls the "B4A" JavaScript bridge by reflection, as page script would, to report that
        // H5P content entered CSS fullscreen.
        Object bridge = shadowOf(webView()).getJavascriptInterface("B4A");
        Method callSub = bridge.getClass().getMethod("CallSub", String.class, boolean.class, String.class);
        callSub.invoke(bridge, "OnCssFs", true, "enter");
        App.settle(200);
        back();
        assertTrue("H5P fullscreen keeps the page", App.showing(webviewactivity.class));
    }
}
