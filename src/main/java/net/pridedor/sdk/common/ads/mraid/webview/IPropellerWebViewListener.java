/*
 * Callbacks that a PropellerWebView fans out to its registered listeners for load state, user and
 * visibility events, and MRAID commands requested by the page.
 */
package net.pridedor.sdk.common.ads.mraid.webview;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import java.net.URI;

import net.pridedor.sdk.common.ads.mraid.enums.MraidOrientation;
import net.pridedor.sdk.common.ads.mraid.exception.MraidCommandException;

public interface IPropellerWebViewListener {
    void loaded(View view);
    void failed(String string);
    void shown();
    void clicked();
    void closed();
    void visibilityChanged(boolean isVisible);
    /**
     * PropellerWebView ignores the booleans returned by jsAlert and consoleMessage, and the chrome
     * client returns the WebChromeClient default instead.
     */
    boolean jsAlert(String message, JsResult result);
    boolean consoleMessage(ConsoleMessage consoleMessage);
    /**
     * An MraidCommandException thrown by resize, expand or setOrientationProperties is caught and
     * printed for each listener by PropellerWebView rather than propagated.
     */
    void resize(final int width, final int height, final int offsetX, final int offsetY, final int closeGravity, final boolean allowOffscreen) throws MraidCommandException;
    void expand(final URI uri, final boolean shouldUseCustomClose) throws MraidCommandException;
    void useCustomClose(final boolean shouldUseCustomClose);
    void setOrientationProperties(final boolean allowOrientationChange, final MraidOrientation forceOrientation) throws MraidCommandException;
    void open(final String url);
    void playVideo(final String url);
    void storePicture(final String url);
}
