package com.renbenix.cashile;

import com.renbenix.cashile.utils.Utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;

/**
 * The host's part for the device's foreground app, which Android tells through /proc and the JVM
 * host can't: at the app's own file reads, the /proc files of this JVM's process (listed in the
 * machine's /proc) read as Android's do for the package a test puts in front, an app process in
 * the foreground cgroup with the lowest oom score. With none in front, every file reads as it is.
 */
@Implements(Utils.class)
public class ForegroundApp {

    static String packageName;

    @Implementation
    protected static String read(String path) throws IOException {
        long pid = ProcessHandle.current().pid();
        if (packageName != null && path.startsWith("/proc/" + pid + "/")) {
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "cgroup":
                    return "2:cpu:/\n1:cpuacct:/uid_10057/pid_" + pid;
                case "cmdline":
                    return packageName + "\0";
                case "oom_score_adj":
                    return "0";
                case "oom_score":
                    return "1";
                default:
                    break;
            }
        }
        try {
            return Shadow.directlyOn(Utils.class, "read", ClassParameter.from(String.class, path));
        } catch (RuntimeException failed) {
            if (failed.getCause() instanceof IOException) {
                throw (IOException) failed.getCause();
            }
            throw failed;
        }
    }

    @Resetter
    public static void reset() {
        packageName = null;
    }
}
