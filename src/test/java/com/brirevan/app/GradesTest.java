/*
 * Checks the grades tab: one accordion card per enrolled course. Tapping a card's header expands
 * it to list item grades and pushes later cards down, and a second tap collapses it. card(i)
 * returns the accordioncard stored as the tag of the first child in the i-th holder panel.
 */
package com.brirevan.app;

import android.view.View;
import android.view.ViewGroup;
import apphost.App;
import java.io.File;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class GradesTest extends AppTestBase {
    static accordioncard card(int i) {
        return (accordioncard) ((ViewGroup) grades.mostCurrent._holders.Get(i)).getChildAt(0).getTag();
    }

    @Test
    public void tabOneShowsACardPerCourseThatOpensAndCloses() throws Exception {
        login("sara", "Sara#2024");
        App.click("ico_tab2");
        assertTrue(App.waitFor(() -> App.showing(grades.class) && grades.mostCurrent._holders.getSize() == 2, 10000));
        App.settle(1000);
        assertTrue(App.texts().containsAll(java.util.List.of("Elementary 2", "Your final score: 97.00", "Pre-Intermediate 1")));
        accordioncard c = card(0);
        ((View) c._hitheader.getObject()).performClick();
        App.settle(1000);
        App.shot(new File("target/grades-open.png"));
        assertTrue(c._isopen && c._pnldetails.getHeight() > c._headerheight);
        assertTrue(App.texts().containsAll(java.util.List.of("Week 1 Quiz", "9.00", "Final test", "88.00")));
        // The open card pushes the second holder down by at least its own height.
        assertTrue(((View) grades.mostCurrent._holders.Get(1)).getTop() >= c._mbase.getHeight());
        ((View) c._hitheader.getObject()).performClick();
        App.settle(1000);
        assertTrue(!c._isopen && c._pnldetails.getHeight() == c._headerheight);
    }

    @Test
    public void noCoursesShowsNothingToShowAndTheBarStillWorks() {
        // nima has no courses, so the empty label shows and the tab bar must still switch screens.
        login("nima", "Nima#2024");
        App.click("ico_tab2");
        assertTrue(App.waitFor(() -> App.showing(grades.class) && App.view("label1") != null && App.view("label1").isShown(), 10000));
        App.click("ico_tab1");
        assertTrue(App.waitFor(() -> App.showing(home.class), 5000));
    }
}
