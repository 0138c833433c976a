/*
 * Performs one HTTP GET and reduces the outcome to a string: the response body, a redirect target,
 * or an empty string on failure. The constructor's header is sent as a session token. Any token
 * the server returns is stored through DorvinorSdkHelper.setHeader, so later requests built from
 * DorvinorSdkHelper.getHeader() carry it. isRedirect tells the caller which kind of string send
 * returned, so it is read after send.
 */
package com.dorvinor.android.sdk.utils;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.ErrorType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetRequestToServer {

    private String mStringUrl;
    private String mHeader;
    /**
     * Set only by send on a 301, 302, 303 or 307 and never reset, so each instance suits a single
     * request.
     */
    private boolean mIsRedirect;

    public GetRequestToServer(String stringUrl, String header) {
        this.mStringUrl = stringUrl;
        this.mHeader = header;
        mIsRedirect = false;
    }

    public boolean isRedirect() {
        return mIsRedirect;
    }

    public String send() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(mStringUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Redirects are not followed, so a 301, 302, 303 or 307 reaches the caller as its Location value
            // instead of being loaded.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30*1000);
            // An empty token means no session header is sent.
            if (!mHeader.isEmpty()) {
                connection.setRequestProperty("Dorvinor-Session-Token", mHeader);
            }
            int status = connection.getResponseCode();
            // Error statuses and 204 No Content both return an empty string; e.g. a 404 is logged
            // with the text 404 as its message.
            if (status >= 400 || status == 204) {
                SdkErrorLogger.trackError(ErrorType.TIMEOUT, new ApiException(String.valueOf(status)));
                return "";
            } else if (status == 301 || status == 302 || status == 303 || status == 307) {
                mIsRedirect = true;
                // The session token is also refreshed on redirects, before the Location value is
                // returned.
                getSession(connection);
                // movedTo
                return connection.getHeaderField("Location");
            }
            getSession(connection);

            BufferedReader buff = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            StringBuilder response = new StringBuilder();
            try {
                // readLine strips line terminators, so a body of a, newline, b comes back as "ab".
                while ((line = buff.readLine()) != null) {
                    response.append(line);
                }
            } finally {
                buff.close();
            }
            if (response.toString().isEmpty()) {
                SdkErrorLogger.logD("response is empty");
            }
            return response.toString();
        } catch (InterruptedIOException e) {
            SdkErrorLogger.trackError(ErrorType.TIMEOUT, e);
            return "";
        }  catch (IOException e) {
            SdkErrorLogger.trackError(ErrorType.CONNECTION_ERROR, e);
            return "";
        } finally {
            // Runs on every path, including the early returns, so the connection is released each
            // time.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void getSession(HttpURLConnection connection) {
        String session = connection.getHeaderField("Dorvinor-Session-Token");
        if (session != null && !session.isEmpty()) {
            DorvinorSdkHelper.setHeader(session);
        }
    }
}
