/*
 * Connects an MRAID ad page in a PropellerWebView to native code. Navigations are intercepted:
 * mraid-scheme URLs become checked commands on the owning web view, and any other link is opened
 * outside the view once the click rule allows it. After each mraid URL, the page is told that the
 * call has completed, whether it succeeded or failed. Load errors are reported as failures, and
 * the first finished page gets the MRAID bridge script before listeners hear that it loaded. The
 * web view is held only weakly, so each callback that needs it checks for null first.
 */
package net.pridedor.sdk.common.ads.mraid.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.pridedor.sdk.common.ads.mraid.common.native_command.INativeCommandHelperListener;
import net.pridedor.sdk.common.ads.mraid.common.native_command.NativeCommandHelper;
import net.pridedor.sdk.common.ads.mraid.enums.MraidJavascriptCommand;
import net.pridedor.sdk.common.ads.mraid.enums.MraidOrientation;
import net.pridedor.sdk.common.ads.mraid.enums.MraidType;
import net.pridedor.sdk.common.ads.mraid.exception.MraidCommandException;
import net.pridedor.sdk.internal.utils.IntentHelper;
import net.pridedor.sdk.internal.utils.PropellerLog;

import org.json.JSONObject;

public class PropellerWebViewClient extends WebViewClient {
    /**
     * Weak so this client does not keep the web view alive; get() returns null once it is
     * collected, and every use here handles that case.
     */
    protected WeakReference<PropellerWebView> mWeakPropellerWebView;

    public PropellerWebViewClient(PropellerWebView propellerWebView) {
        mWeakPropellerWebView = new WeakReference<>(propellerWebView);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        PropellerLog.log("WebView onPageStarted: " + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The failure message has the form "description: url" and goes to the web view only if it
        // still exists.
        PropellerLog.log(String.format("WebView onReceivedError Deprecated: %s %s", description, failingUrl));
        PropellerWebView propellerWebView = mWeakPropellerWebView.get();
        if (propellerWebView != null) {
            propellerWebView.notifyFailed(String.format("%s: %s", description, failingUrl));
        }
    }

    /**
     * super forwards main-frame errors to the older overload above, which reports them, so only
     * other errors are reported here.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // A null error or request is logged as "EMPTY" rather than failing.
        String sError = error == null ? "EMPTY" : error.toString();
        // WebResourceRequest.getUrl needs Lollipop, so on older APIs the URL is logged as "EMPTY".
        String sUrl = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                ? request == null ? "EMPTY" : String.valueOf(request.getUrl())
                : "EMPTY";
        PropellerLog.log(String.format("WebView onReceivedError: %s %s", sError, sUrl));
        PropellerWebView propellerWebView = mWeakPropellerWebView.get();
        // Main-frame errors are skipped here because the older overload already reports them; a
        // null request is treated as a sub-resource error and reported.
        if (propellerWebView != null && (request == null || !request.isForMainFrame())) {
            propellerWebView.notifyFailed(String.format("%s: %s", sError, sUrl));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Returning true stops the WebView from loading the URL itself; the result is false only
        // for a non-mraid URL when the web view is gone.
        boolean override = true;
        PropellerLog.log("WebView shouldOverrideUrlLoading: " + url);
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String protocol = uri.getScheme();
            String sHost = uri.getHost();
            if ("mraid".equals(protocol)) {
                // An opaque URI such as "mraid:close" has no parsable query, and
                // getQueryParameterNames would throw for it, so it gets no arguments.
                Set<String> queryParams = uri.isOpaque() ? Collections.<String>emptySet() : getQueryParameterNames(uri);
                Map<String, String> map = new HashMap<>();
                for (String k : queryParams) {
                    // Uri.getQueryParameter returns the decoded first value, so when a name
                    // repeats, the later values are dropped.
                    map.put(k, uri.getQueryParameter(k));
                }
                final MraidJavascriptCommand command = MraidJavascriptCommand.convertFromJSCodeString(sHost);
                final PropellerWebView propellerWebView = mWeakPropellerWebView.get();

                try {
                    if (null != propellerWebView) {
                        runCommand(command, map, propellerWebView.isBrowser());
                    }
                } catch (MraidCommandException e) {
                    // A failed command is reported to the page against that command instead of
                    // propagating out of the WebView callback.
                    if (null != propellerWebView) {
                        propellerWebView.fireErrorEvent(command, e.getMessage());
                    }
                }

                // Runs after success and after a caught failure alike, so the page hears
                // completion in both cases.
                fireNativeCommandCompleteEvent(command);
            } else {
                PropellerWebView propellerWebView = mWeakPropellerWebView.get();
                if (null != propellerWebView) {
                    // Ordinary links follow the same click rule as the OPEN command; an ignored
                    // link still returns true, so the WebView does not navigate to it either.
                    if (MraidJavascriptCommand.OPEN.requiresClick(propellerWebView.getMraidtype()) && !propellerWebView.isClicked()) {
                        PropellerLog.log("WebView navigation ignored without user click: " + url);
                    } else {
                        IntentHelper.openLink(url, getContext(), propellerWebView.isBrowser());
                    }
                } else {
                    // With no web view left, the WebView is allowed to handle the URL itself.
                    override = false;
                }
            }
        }
        return override;
    }

    /**
     * Returns null when the web view has been collected; callers pass that null on to the helpers.
     */
    private Context getContext() {
        Context context = null;
        PropellerWebView propellerWebView = mWeakPropellerWebView.get();
        if (propellerWebView != null) {
            context = propellerWebView.getContext();
        }
        return context;
    }

    private void fireNativeCommandCompleteEvent(MraidJavascriptCommand command) {
        final PropellerWebView propellerWebView = mWeakPropellerWebView.get();
        if (null != propellerWebView) {
            // JSONObject.quote wraps the string in double quotes and escapes it, making a
            // JavaScript string literal; a command string "close" gives
            // nativeCallComplete("close");.
            propellerWebView.injectJavaScript(String.format("window.propellerSdkMraid.nativeCallComplete(%s);", JSONObject.quote(command.toJavascriptString())));
        }
    }

    /**
     * isBrowser is used only by OPEN, where it is passed on to IntentHelper.openLink.
     */
    void runCommand(final MraidJavascriptCommand command, final Map<String, String> parameters, final boolean isBrowser) throws MraidCommandException {
        final PropellerWebView propellerWebView = mWeakPropellerWebView.get();

        if (null != propellerWebView) {
            // The click check runs before any parameter is parsed, so a gated command fails even
            // when its arguments are valid.
            if (command.requiresClick(propellerWebView.getMraidtype()) && !propellerWebView.isClicked()) {
                throw new MraidCommandException("Cannot execute this command unless the user clicks");
            }

            switch (command) {
                case CLOSE: {
                    propellerWebView.notifyClosed();
                    break;
                }
                case RESIZE: {
                    // Read params from the resize properties
                    final int width = checkRange(parseSize(parameters.get("width")), 0, 100000);
                    final int height = checkRange(parseSize(parameters.get("height")), 0, 100000);
                    final int offsetX = checkRange(parseSize(parameters.get("offsetX")), -100000, 100000);
                    final int offsetY = checkRange(parseSize(parameters.get("offsetY")), -100000, 100000);
                    // Close position and allowOffscreen are optional: a missing close position, or
                    // one not recognised, falls back to top-left. A missing allowOffscreen means
                    // true, but a value that is neither "true" nor "false" fails the command.
                    final int customClosePosition = parseCloseGravity(parameters.get("customClosePosition"), Gravity.TOP | Gravity.LEFT);
                    final boolean allowOffscreen = parseBoolean(parameters.get("allowOffscreen"), true);

                    propellerWebView.notifyResize(width, height, offsetX, offsetY, customClosePosition, allowOffscreen);
                    break;
                }
                case EXPAND: {
                    // The expand URL is optional, and notifyExpand receives null when it is
                    // absent; a URL that is present but malformed still fails.
                    final URI url = parseURI(parameters.get("url"), null);
                    final boolean useCustomClose = parseBoolean(parameters.get("shouldUseCustomClose"), false);
                    propellerWebView.notifyExpand(url, useCustomClose);
                    break;
                }
                case USE_CUSTOM_CLOSE: {
                    final boolean useCustomClose = parseBoolean(parameters.get("shouldUseCustomClose"), false);
                    propellerWebView.notifyUseCustomClose(useCustomClose);
                    break;
                }
                case OPEN: {
                    // OPEN requires a url; the web view is notified before the link is opened.
                    final URI uri = parseURI(parameters.get("url"));
                    final String url = uri.toString();
                    propellerWebView.notifyOpen(uri.toString());
                    IntentHelper.openLink(url, getContext(), isBrowser);
                    break;
                }
                case SET_ORIENTATION_PROPERTIES: {
                    // Both values are required here: a missing allowOrientationChange fails, and
                    // forceOrientation must be "portrait", "landscape" or "none".
                    final boolean allowOrientationChange = parseBoolean(parameters.get("allowOrientationChange"));
                    final MraidOrientation forceOrientation = parseOrientation(parameters.get("forceOrientation"));
                    propellerWebView.notifySetOrientationProperties(allowOrientationChange, forceOrientation);
                    break;
                }
                case PLAY_VIDEO: {
                    URI uri = parseURI(parameters.get("uri"));
                    final String url = uri.toString();
                    propellerWebView.notifyPlayVideo(url);
                    // Playback failures arrive later through the listener and are sent to the page
                    // as error events rather than thrown; the listener keeps a strong reference to
                    // the captured web view.
                    NativeCommandHelper.playVideo(getContext(), url, new INativeCommandHelperListener() {
                        @Override
                        public void failed(MraidCommandException cex) {
                            propellerWebView.fireErrorEvent(command, cex.getMessage());
                        }
                    });
                    break;
                }
                case STORE_PICTURE: {
                    URI uri = parseURI(parameters.get("uri"));
                    final String url = uri.toString();
                    propellerWebView.notifyStorePicture(url);
                    NativeCommandHelper.storePicture(getContext(), url, new INativeCommandHelperListener() {
                        @Override
                        public void failed(MraidCommandException cex) {
                            propellerWebView.fireErrorEvent(command, cex.getMessage());
                        }
                    });
                    break;
                }
                case CREATE_CALENDAR_EVENT: {
                    // The raw parameter map goes to the helper unchecked, and no failure listener
                    // is passed here.
                    NativeCommandHelper.createCalendarEvent(getContext(), parameters);
                    break;
                }
                case UNDEFINED: {
                    // UNDEFINED is thrown like any other bad command and reaches the page as an
                    // error event.
                    throw new MraidCommandException("Unspecified MRAID Javascript command");
                }
            }
        }
    }

    /**
     * Maps an MRAID close-position keyword to Gravity flags, matching case-sensitively; null,
     * empty or unknown keywords return defaultGravity, so this never throws despite its signature.
     */
    private int parseCloseGravity(final String closePosition, final int defaultGravity) throws MraidCommandException {
        int result = defaultGravity;

        if (!TextUtils.isEmpty(closePosition)) {
            if ("top-left".equals(closePosition)) {
                result = Gravity.TOP | Gravity.LEFT;
            } else if ("top-right".equals(closePosition)) {
                result = Gravity.TOP | Gravity.RIGHT;
            } else if ("center".equals(closePosition)) {
                result = Gravity.CENTER;
            } else if ("bottom-left".equals(closePosition)) {
                result = Gravity.BOTTOM | Gravity.LEFT;
            } else if ("bottom-right".equals(closePosition)) {
                result = Gravity.BOTTOM | Gravity.RIGHT;
            } else if ("top-center".equals(closePosition)) {
                result = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            } else if ("bottom-center".equals(closePosition)) {
                result = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
        }

        return result;
    }

    /**
     * Null, empty, decimal ("12.5") and values beyond int range all end up as the same "Invalid
     * numeric parameter" error.
     */
    private int parseSize(final String numberString) throws MraidCommandException {
        try {
            return Integer.parseInt(numberString, 10);
        } catch (NumberFormatException e) {
            throw new MraidCommandException("Invalid numeric parameter: " + numberString);
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Portrait" or a missing value fails.
     */
    private MraidOrientation parseOrientation(final String orientationStr) throws MraidCommandException {
        MraidOrientation orientation;

        if ("portrait".equals(orientationStr)) {
            orientation = MraidOrientation.PORTRAIT;
        } else if ("landscape".equals(orientationStr)) {
            orientation = MraidOrientation.LANDSCAPE;
        } else if ("none".equals(orientationStr)) {
            orientation = MraidOrientation.NONE;
        } else {
            throw new MraidCommandException("Invalid orientation: " + orientationStr);
        }

        return orientation;
    }

    /**
     * Both bounds are inclusive: with 0..100000, both 0 and 100000 pass.
     */
    private int checkRange(final int value, final int min, final int max) throws MraidCommandException {
        if (value < min || value > max) {
            throw new MraidCommandException("Integer parameter out of range: " + value);
        }

        return value;
    }

    private boolean parseBoolean(final String valueStr, final boolean defaultValue)
            throws MraidCommandException {
        // Only a missing value takes the default; an empty string is present and fails parsing.
        return null != valueStr ? parseBoolean(valueStr) : defaultValue;
    }

    /**
     * @throws MraidCommandException if <var>valueStr</var> is neither "true" nor "false".
     */
    private boolean parseBoolean(final String valueStr) throws MraidCommandException {
        final boolean result;

        if ("true".equals(valueStr)) {
            result = true;
        } else if ("false".equals(valueStr)) {
            result = false;
        } else {
            throw new MraidCommandException("Invalid boolean parameter: " + valueStr);
        }

        return result;
    }

    /**
     * @throws MraidCommandException if <var>urlString</var> is an invalid URL
     */
    private URI parseURI(final String urlString, final URI urlOnError) throws MraidCommandException {
        // Absence is not an error here, but a present value that does not parse still throws.
        return null != urlString ? parseURI(urlString) : urlOnError;
    }

    private URI parseURI(final String urlString) throws MraidCommandException {
        if (null == urlString) {
            throw new MraidCommandException("Parameter cannot be null");
        }

        try {
            // java.net.URI accepts relative references, so "page.html" passes; text with an
            // illegal character such as a space throws.
            return new URI(urlString);
        } catch (URISyntaxException e) {
            throw new MraidCommandException("Invalid URL parameter: " + urlString);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        PropellerLog.log("WebView onPageFinished: " + url);
        final PropellerWebView propellerWebView = mWeakPropellerWebView.get();
        // The isLoaded flag makes injection and notifyLoaded happen once per web view, even when
        // later pages or frames finish.
        if (null != propellerWebView && !propellerWebView.isLoaded()) {
            propellerWebView.setLoaded(true);
            // The bridge goes into the loaded page, before the listeners call it: a script run
            // before the load is dropped with the blank page it ran in. The private constructors
            // leave the type null, which is not NONE.
            if (propellerWebView.getMraidtype() != MraidType.NONE) {
                // The bridge is kept as Base64, and the decoded bytes become a string in the
                // platform default charset before injection.
                propellerWebView.injectJavaScript(new String(Base64.decode(MraidJS.MRAID_JS_BASE64, Base64.DEFAULT)));
            }
            propellerWebView.notifyLoaded();
        }
    }

    /**
     * Returns the decoded parameter names in first-seen order without duplicates; "a=1&b&a=2"
     * yields {a, b}, and the opaque check keeps the contract of Uri.getQueryParameterNames.
     */
    Set<String> getQueryParameterNames(Uri uri) {
        if (uri.isOpaque()) throw new UnsupportedOperationException("This isn't a hierarchical URI.");

        String query = uri.getEncodedQuery();
        if (query == null) return Collections.emptySet();

        Set<String> names = new LinkedHashSet<>();
        int start = 0;
        do {
            // Traced on "a=1&b&a=2": the first pass has end=3 and separator=1, giving "a"; the
            // next starts at 4 with end=5.
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // An '=' after this pair's end belongs to a later pair, so a pair without its own '='
            // (like "b") takes its whole text up to end as the name.
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            // Uri.decode turns %XX escapes into characters, so "my%20key" is stored as "my key".
            names.add(Uri.decode(name));

            // Move start past the next '&'.
            start = end + 1;
        } while (start < query.length());

        // Read-only, so callers cannot change the returned names.
        return Collections.unmodifiableSet(names);
    }
}
