// Host for the app under Robolectric: starts what the app starts (Robolectric only records it), as Android would.
package apphost;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

public final class App {
    static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    private App() {
    }

    public static void reset() {
        stack.clear();
        services.clear();
    }

    /** Starts an activity the way the launcher does. */
    public static void launch(Class<? extends Activity> cls) {
        open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper, the app's background work and what it starts, for about the given real time. */
    public static void settle(long millis) {
        waitFor(() -> false, millis);
    }

    /** Runs as settle does until the condition holds; false if it did not within the time. */
    public static boolean waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return done.getAsBoolean();
    }

    @SuppressWarnings("unchecked")
    static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent i;
        while ((i = app.getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) classOf(i);
            ServiceController<? extends Service> sc = services.get(cls);
            if (sc == null) services.put(cls, sc = Robolectric.buildService(cls, i).create());
            // Every start is delivered with flags 0 and start id 1, unlike Android, which gives
            // each start request a new start id.
            sc.withIntent(i).startCommand(0, 1);
        }
        while ((i = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> sc = services.remove(classOf(i));
            if (sc != null) sc.destroy();
        }
        while ((i = app.getNextStartedActivity()) != null) open(i);
        for (int k = stack.size() - 1; k >= 0; k--) {
            ActivityController<? extends Activity> c = stack.get(k);
            if (c.get().isFinishing()) {
                stack.remove(k);
                boolean top = k == stack.size();
                c.pause().stop().destroy();
                if (top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static void open(Intent i) {
        // Implicit intents are dropped here, after being taken off Robolectric's queue. Android
        // would instead resolve them to a matching activity, or throw ActivityNotFoundException
        // when none exists.
        if (i.getComponent() == null) return; // a view/dial/share intent: nothing of the app's to start
        Class<?> cls = classOf(i);
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity((Class<? extends Activity>) cls, i).setup());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public static boolean showing(Class<?> cls) {
        Activity a = current();
        return a != null && cls.isInstance(a);
    }

    /** The shown view whose id has this resource name (a designer view's name), or null. */
    public static View view(String name) {
        Activity a = current();
        if (a == null) return null;
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        View v = id == 0 ? null : a.getWindow().getDecorView().findViewById(id);
        return v;
    }

    public static void click(String name) {
        View v = view(name);
        if (v == null) throw new IllegalStateException("no view " + name + " on " + current());
        v.performClick();
        settle(200);
    }

    public static void type(String name, String text) {
        View v = view(name);
        if (!(v instanceof TextView)) throw new IllegalStateException("no text view " + name + " on " + current());
        ((TextView) v).setText(text);
    }

    /** The texts shown on screen, in tree order. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        Activity a = current();
        if (a != null) collect(a.getWindow().getDecorView(), out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (((TextView) v).getHint() != null) out.add("[" + ((TextView) v).getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) collect(g.getChildAt(k), out);
        }
    }

    /** Draws the current screen into a PNG. */
    public static void shot(File file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
