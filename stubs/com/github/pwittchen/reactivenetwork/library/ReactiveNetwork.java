package com.github.pwittchen.reactivenetwork.library;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Local replacement of ReactiveNetwork 0.7.0 (RxJava 1), with the one member the app calls. The
 * served library probes a fixed Internet host, which can't be reached here, so the app would
 * always count itself offline. This one probes the host and port of the setting
 * reactivenetwork.host (default www.google.com:80, the library's), which LocalServer.start()
 * points at the local server.
 */
public final class ReactiveNetwork {

    private static final int INTERVAL_MS = 2000;
    private static final int TIMEOUT_MS = 2000;

    private ReactiveNetwork() {
    }

    /**
     * Whether the probe host takes a connection: checked at once and then every two seconds, and
     * emitted when it changes.
     */
    public static Observable<Boolean> observeInternetConnectivity() {
        return Observable.interval(0, INTERVAL_MS, TimeUnit.MILLISECONDS, Schedulers.io())
                .map(tick -> isReachable(System.getProperty("reactivenetwork.host", "www.google.com:80")))
                .distinctUntilChanged();
    }

    private static boolean isReachable(String hostAndPort) {
        int colon = hostAndPort.lastIndexOf(':');
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(hostAndPort.substring(0, colon),
                    Integer.parseInt(hostAndPort.substring(colon + 1))), TIMEOUT_MS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
