package com.brirevan.app;

import apphost.App;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import lmsserver.Server;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** Starts the server stand-in for the class and the app from `main` for each test, as the start command does. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF) // the server stand-in runs in the test JVM on the JDK's TLS
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected static Server server;

    public static void startServer() throws Exception {
        if (server == null) server = Server.start();
    }

    /** Each test starts from the server's seed. */
    @Before
    public void freshServer() throws Exception {
        stopServer();
        startServer();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /** Each test is a new process for the app: its modules' statics go back to their start values. */
    @Before
    public void newProcess() throws Exception {
        App.reset();
        File[] files = new File("target/classes/com/brirevan/app").listFiles();
        for (File f : files) {
            if (!f.getName().endsWith(".class") || f.getName().contains("$")) continue;
            Class<?> c = Class.forName("com.brirevan.app." + f.getName().replace(".class", ""));
            for (Field fl : c.getDeclaredFields()) {
                if (!Modifier.isStatic(fl.getModifiers()) || Modifier.isFinal(fl.getModifiers())) continue;
                String n = fl.getName();
                fl.setAccessible(true);
                if (n.equals("isFirst") || n.equals("firstTime")) fl.set(null, true);
                else if (n.equals("afterFirstLayout") || n.equals("processGlobalsRun")) fl.set(null, false);
                else if (n.equals("processBA") || n.equals("mostCurrent") || n.equals("previousOne")) fl.set(null, null);
            }
        }
    }

    /** Starts the app and logs in with a password, as a user does; ends on home. */
    protected void login(String user, String password) {
        App.launch(main.class);
        assertTrue("login screen", App.waitFor(() -> App.showing(login.class) && App.view("btn_login") != null, 10000));
        App.type("et_username", user);
        App.type("et_pass", password);
        App.click("btn_login");
        assertTrue("home after login", App.waitFor(() -> App.showing(home.class), 15000));
        App.settle(3000);
    }
}
