package com.renbenix.cashile;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): the app as a user starts it, its screen printed and drawn to
 * target/screens/ after the start and after each step of -Dsteps, separated by ';':
 * type:ID=TEXT, click:ID or TEXT, back, wait:MILLISECONDS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The local server, and every address setting pointed at it, before the application starts. */
    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void start() throws Exception {
        AppDriver app = AppDriver.launch();
        show(app, 0, "start");
        int n = 0;
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("type:")) {
                app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("click:")) {
                app.click(arg);
            } else if (step.equals("back")) {
                app.back();
            } else if (step.startsWith("wait:")) {
                app.waitFor(Long.parseLong(arg));
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            if (!app.hasScreen()) {
                System.out.println("\n--- after " + step + ": no screen of the app is left");
                return;
            }
            // time and frames pass, as on a screen, before it is shown
            app.animate();
            show(app, ++n, step);
        }
    }

    private static void show(AppDriver app, int n, String step) throws Exception {
        File shot = new File("target/screens/" + String.format("%02d", n) + ".png");
        app.screenshot(shot);
        System.out.println("\n--- after " + step + " (" + shot + ")\n" + app.screen());
    }
}
