// The start command's host: runs the app's launcher `main` under Robolectric, prints the screen's texts, saves a PNG.
package apphost;

import java.io.File;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * Steps from -Dhost.steps, separated by ';': `type:<view>=<text>`, `click:<view>`, `wait:<ms>`,
     * `shot:<file>`, `print`. Without steps it starts the app, lets it settle, prints and saves target/screen.png.
     */
    @Test
    public void start() throws Exception {
        App.launch(com.brirevan.app.main.class);
        App.settle(5000);
        String steps = System.getProperty("host.steps", "");
        for (String s : steps.split(";")) {
            s = s.trim();
            if (s.isEmpty()) continue;
            String verb = s.contains(":") ? s.substring(0, s.indexOf(':')) : s;
            String arg = s.substring(verb.length()).replaceFirst("^:", "");
            switch (verb) {
                case "type" -> App.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                case "click" -> App.click(arg);
                case "wait" -> App.settle(Long.parseLong(arg));
                case "shot" -> App.shot(new File(arg));
                case "print" -> print();
                default -> throw new IllegalArgumentException("unknown step " + s);
            }
        }
        print();
        App.shot(new File("target/screen.png"));
        System.out.println("screenshot: target/screen.png");
    }

    static void print() {
        System.out.println("== " + App.current().getClass().getSimpleName() + " ==");
        for (String t : App.texts()) System.out.println("  " + t);
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppHost.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
