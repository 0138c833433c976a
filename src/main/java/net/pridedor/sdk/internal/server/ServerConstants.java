/*
 * Server base URL, which a JVM system property can override, and the API version number.
 */
package net.pridedor.sdk.internal.server;

public class ServerConstants {
    public static final String SERVER_URL = System.getProperty("pridedor.server.url", "https://api.adserver.example/");

    public static final int API_VERSION = 2;
}
