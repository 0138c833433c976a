/*
 * Holds process-wide static flags for debug mode, COPPA, do-not-track and testing, each false
 * until its setter is called; any code in the process reads the same values through the static
 * getters.
 */
package net.pridedor.sdk.common;

public class Propeller {
    
    /**
     * These are plain static fields with no synchronization or volatile, so a change made on one
     * thread has no visibility guarantee on another.
     */
    private static boolean debugMode = false;
    private static boolean coppa = false;
    private static boolean dnt = false;
    private static boolean testing = false;

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(final boolean debugMode) {
        Propeller.debugMode = debugMode;
    }

    public static boolean isCoppa() {
        return coppa;
    }

    public static void setCoppa(final boolean coppa) {
        Propeller.coppa = coppa;
    }
    
    public static boolean isDnt() {
        return dnt;
    }

    public static void setDnt(final boolean dnt) {
        Propeller.dnt = dnt;
    }
    
    public static boolean isTesting() {
        return testing;
    }

    public static void setTesting(final boolean testing) {
        Propeller.testing = testing;
    }
    
}
