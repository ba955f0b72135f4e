/*
 * Drives the chat screens end to end. Most tests log in as sara, open the conversation list on the
 * third tab, then tap cards to reach actchat. Each test checks both what is on screen and what the
 * server recorded. The helpers find views by exact visible text, climb to the nearest clickable
 * parent to tap, and read bubbles from actchat.mostCurrent._bubblepanels, whose tags are maps that
 * hold the message text. Server-side changes are made between steps so that pulls, polling and
 * open chats can pick them up.
 */
package com.brirevan.app;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import apphost.App;
import java.util.Map;
import lmsserver.Model;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {
    /**
     * Depth-first search for the first TextView whose text matches exactly and which is shown.
     * isShown also needs every ancestor to be visible, so text in hidden panels or tabs is never
     * matched. Returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        // The instanceof check runs on every pass, so a leaf view simply runs no iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static boolean shows(String text) { return find(App.current().getWindow().getDecorView(), text) != null; }

    /** Taps the view showing the text, or its nearest parent that takes taps (a card, a row). */
    private static void tap(String text) {
        View v = find(App.current().getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // 300 ms lets the work posted by the click run before the next step.
        App.settle(300);
    }

    private static void tap(View v) {
        v.performClick();
        App.settle(300);
    }

    private static View bubble(String text) {
        // Each bubble panel's tag is a map. The panel whose "text" entry equals the argument is
        // returned, or null if there is none. Tests use this to tell whether a message is on
        // screen.
        for (Object b : actchat.mostCurrent._bubblepanels.getObject())
            if (text.equals(((Map<?, ?>) ((View) b).getTag()).get("text"))) return (View) b;
        return null;
    }

    private void chats() {
        login("sara", "Sara#2024");
        App.click("ico_tab3");
        // Waiting for a known contact's card shows that the list has loaded, not just that the
        // screen opened.
        assertTrue(App.waitFor(() -> App.showing(notification_bc_chat.class) && shows("Reza Karimi"), 8000));
    }

    private static void pull(View v) {
        // All events share one timestamp. The finger goes down at y=10, moves to 150 and then 320,
        // and lifts at 320, all at x=100. That is a 310-pixel downward drag for the refresh
        // layout.
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 320},
                {MotionEvent.ACTION_UP, 320}})
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
    }

    private static void open(String card) {
        tap(card);
        // Waits until the conversation's messages have produced at least one bubble.
        assertTrue(App.waitFor(() -> App.showing(actchat.class) && actchat.mostCurrent._bubblepanels.getSize() > 0, 8000));
    }

    @Test
    public void tabTwoListsConversationsByTabAndRefreshes() {
        chats();
        // The last message of each conversation and the unread count "1" come from the server's
        // seed.
        assertTrue(shows("سلام! فردا کلاس داریم؟") && shows("It opens on Saturday. Good luck!") && shows("1"));
        // Each card also shows a relative time such as "5m ago".
        assertTrue(App.texts().stream().anyMatch(t -> t.matches("\\d+m ago")));
        tap("Groups");
        // The Groups tab lists group conversations, so the private contact's card is no longer
        // shown.
        assertTrue(App.waitFor(() -> shows("Talk_G3") && shows("Please prepare the Week 2 topic.") && !shows("Reza Karimi"), 5000));
        tap("Users");
        // Conversation 2 gets a message from user 4 while the list sits idle. The pull then
        // refreshes the list, the text appears and the count becomes 2.
        server.postMessage(2, 4, "Pulled in");
        pull(notification_bc_chat.mostCurrent._str.getObject());
        assertTrue(App.waitFor(() -> shows("Pulled in") && shows("2") && !notification_bc_chat.mostCurrent._str.isRefreshing(), 3000));
        // No pull is made for this message; the screen must find it on its own, hence the
        // 12-second wait.
        server.postMessage(1, 2, "Polled in");
        assertTrue(App.waitFor(() -> shows("Polled in"), 12000));
        // the screen made again in the same process takes its cards back
        App.click("ico_tab1");
        assertTrue(App.waitFor(() -> App.showing(home.class), 5000));
        App.click("ico_tab3");
        assertTrue(App.waitFor(() -> App.showing(notification_bc_chat.class) && shows("Polled in") && shows("Pulled in"), 8000));
    }

    @Test
    public void searchStartsPrivateConversation() {
        chats();
        tap("Groups");
        open("Talk_G3");
        App.settle(2000); // its replies in flight would start the chat again (CallSubDelayed)
        // Back returns to the list, whose search box then filters users by name.
        tap(actchat.mostCurrent._btn_back.getObject());
        assertTrue(App.waitFor(() -> App.showing(notification_bc_chat.class), 5000));
        // Typing "ali" brings up a user card to start a new chat from.
        notification_bc_chat.mostCurrent._etsearch.setText("ali");
        assertTrue(App.waitFor(() -> shows("Ali Moradi"), 5000));
        tap("Ali Moradi");
        assertTrue(App.waitFor(() -> App.showing(actchat.class) && shows("Ali Moradi"), 5000));
        // A user opened from the search results gives _convtype 1.
        assertEquals(1, actchat._convtype);
        actchat.mostCurrent._et_msg.setText("Hello Ali");
        tap(actchat.mostCurrent._lbl_send_button.getObject());
        // _convid becomes positive once sending the first message has created the conversation on
        // the server.
        assertTrue(App.waitFor(() -> bubble("Hello Ali") != null && actchat._convid > 0, 8000));
        Model.Conversation c = server.conversation((int) actchat._convid);
        // The new conversation holds sara (user 3) and the searched user (6), and its first
        // message is the text just sent.
        assertTrue(c.members.contains(3) && c.members.contains(6) && c.messages.get(0).text.equals("Hello Ali"));
    }

    @Test
    public void chatLoadsSendsCopiesDeletesAndMarksRead() {
        chats();
        open("Reza Karimi");
        assertTrue(shows("Hi Sara, did you finish the Week 1 quiz?") && shows("Yes, it was easy :)"));
        App.settle(1000);
        // Opening the chat marks every message not sent by sara (user 3) as read by her. The extra
        // second gives that request time to reach the server.
        for (Model.Message m : server.messages(2)) assertTrue(m.from == 3 || m.readby.contains(3));
        actchat.mostCurrent._et_msg.setText("See you tomorrow");
        tap(actchat.mostCurrent._lbl_send_button.getObject());
        assertTrue(App.waitFor(() -> bubble("See you tomorrow") != null, 8000));
        // Keeps the server's copy of the sent message so its deletedfor set can be checked after
        // the delete.
        Model.Message sent = server.messages(2).get(server.messages(2).size() - 1);
        assertEquals("See you tomorrow", sent.text);
        // A message from the other member arrives while the chat is open, so its bubble must
        // appear without leaving the screen.
        server.postMessage(2, 4, "Great");
        assertTrue(App.waitFor(() -> bubble("Great") != null, 8000));

        // A long press starts selection and shows the action bar with copy and delete.
        bubble("Hi Sara, did you finish the Week 1 quiz?").performLongClick();
        App.settle(300);
        tap(actchat.mostCurrent._lbl_ab_copy.getObject());
        ClipboardManager cb = (ClipboardManager) App.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hi Sara, did you finish the Week 1 quiz?", cb.getPrimaryClip().getItemAt(0).getText().toString());

        // an older message selected before a newer one, then deleted once the dialog is answered
        bubble("Yes, it was easy :)").performLongClick();
        App.settle(300);
        // While selection is active, a plain tap adds the newer bubble to it.
        tap(bubble("See you tomorrow"));
        actchat.mostCurrent._lbl_ab_delete.getObject().performClick();
        // The confirm dialog is raised inside the delete click. Its positive button is therefore
        // pressed from a task posted to the main looper, which runs after the dialog exists.
        new Handler(Looper.getMainLooper()).post(() ->
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        App.settle(2000);
        assertTrue(bubble("Yes, it was easy :)") == null && bubble("See you tomorrow") == null);
        // Three bubbles remain once the two selected ones are removed.
        assertEquals(3, actchat.mostCurrent._bubblepanels.getSize());
        assertFalse(shows("Yes, it was easy :)") || shows("See you tomorrow"));
        // The server keeps both messages but adds sara (3) to each one's deletedfor set. Index 1
        // is the second message of conversation 2 on the server.
        assertTrue(sent.deletedfor.contains(3) && server.messages(2).get(1).deletedfor.contains(3));
    }

    @Test
    public void aLongConversationShowsItsNewestMessagesLast() {
        // 201 messages are posted before login. The chat must show the newest, "Note 201", as its
        // last bubble.
        for (int k = 1; k <= 201; k++) server.postMessage(2, 4, "Note " + k);
        chats();
        open("Reza Karimi");
        assertTrue(App.waitFor(() -> bubble("Note 201") != null, 8000));
        View last = (View) actchat.mostCurrent._bubblepanels.Get(actchat.mostCurrent._bubblepanels.getSize() - 1);
        assertEquals("Note 201", ((Map<?, ?>) last.getTag()).get("text"));
    }

    @Test
    public void notificationsShowEachConversationsMessages() {
        login("sara", "Sara#2024");
        // The notification screen is launched directly and must list messages taken from each
        // conversation.
        App.launch(notification.class);
        assertTrue(App.waitFor(() -> App.texts().contains("Thanks! When does Week 2 open?"), 10000));
    }

    @Test
    public void notificationsHideTheLoaderWhenTheListFails() {
        login("sara", "Sara#2024");
        stopServer(); // offline
        App.launch(notification.class);
        App.settle(3000);
        // With the server stopped the list request fails, and after three seconds the loading text
        // must be gone.
        assertTrue(App.showing(notification.class) && !App.texts().contains("Loading... Please be patient"));
    }

    @Test
    public void groupChatShowsMembersAndOpensOnesPrivateChat() throws Exception {
        chats();
        tap("Groups");
        open("Talk_G3");
        // Either capitalisation of the member count passes.
        assertTrue(App.waitFor(() -> shows("3 Members") || shows("3 members"), 5000));
        App.settle(2000); // each message of another member shows the sender's avatar
        // Every ImageView in a row is a sender avatar and must have a drawable by now.
        for (Object r : actchat.mostCurrent._rowpanels.getObject())
            for (int i = 0; i < ((ViewGroup) r).getChildCount(); i++)
                if (((ViewGroup) r).getChildAt(i) instanceof ImageView) assertNotNull(((ImageView) ((ViewGroup) r).getChildAt(i)).getDrawable());
        // Tapping the title opens the member list.
        tap(actchat.mostCurrent._lbl_title.getObject());
        assertTrue(App.waitFor(() -> shows("Members") && shows("Reza Karimi") && shows("Maryam Hosseini"), 5000));
        // a poll of the group goes out while the private chat is looked up, and answers after the switch
        assertTrue(App.waitFor(() -> !actchat._isloading, 5000));
        // Taps the member inline, as tap(text) does, but without its settle, so the looper is
        // idled by hand below.
        View member = find(App.current().getWindow().getDecorView(), "Reza Karimi");
        while (!member.hasOnClickListeners()) member = (View) member.getParent();
        member.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000); // the lookup's answer waits in the queue
        // Runs the poll tick directly, so a group poll goes out during the lookup and its reply
        // arrives after the switch.
        actchat._tmr_tick();
        assertTrue(App.waitFor(() -> actchat._convid == 2 && bubble("Yes, it was easy :)") != null, 8000));
        App.settle(1000);
        // The group's late reply must not land in the private chat, and the member list is gone.
        assertTrue(bubble("See you there") == null && !shows("Maryam Hosseini"));
    }
}
