package com.renbenix.cashile;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The host's part at the end of each test: Android ends the app's process, and with it the
 * threads the app started (the foreground-app polling of StartupReceiver, ad timers), which would
 * otherwise post into the next test's fresh application. Registered in surefire's configuration.
 */
public class ProcessEnd extends RunListener {

    @Override
    @SuppressWarnings("deprecation")
    public void testFinished(Description description) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // the app's own threads keep the JVM's default names; the JVM's, Robolectric's and the
            // local server's have names of their own
            if (thread != Thread.currentThread() && thread.getName().matches("(Thread|Timer)-\\d+")) {
                thread.stop();
            }
        }
    }
}
