package com.lantano.adsmobusi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Blocking calls to the ad server; the AsyncTasks of the package run them off the main thread.
 * <p>
 * Requests: {@code GET ads?app_key=..&company=..&screen_width=..} answers
 * {@code {"ads":[{"id","type","video_url","target_url","tracking":{"<event>":"<url>"}}]}};
 * {@code POST events} takes {@code {"name":..,"data":..}}.
 */

final class AdServerClient {

    /** The ad server's base address, ending in a slash; the setting lantano.server.url replaces it. */
    private static final String BASE_URL =
            System.getProperty("lantano.server.url", "https://ads.lantano.example.invalid/");

    private static final int TIMEOUT_MS = 15000;

    private AdServerClient() {
    }

    /** The ads the server has for the app key, or null when there is no usable answer. */
    static AdInfo[] fetchAds(String appKey, String company, int screenWidthPx) {
        HttpURLConnection connection = null;
        try {
            connection = open(BASE_URL + "ads?app_key=" + URLEncoder.encode(appKey, "UTF-8")
                    + "&company=" + URLEncoder.encode(company, "UTF-8")
                    + "&screen_width=" + screenWidthPx);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                LantanoAdLog.d("Ad request answered " + status);
                return null;
            }
            JSONArray list = new JSONObject(read(connection.getInputStream())).getJSONArray("ads");
            AdInfo[] ads = new AdInfo[list.length()];
            for (int i = 0; i < ads.length; i++) {
                ads[i] = new AdInfo(list.getJSONObject(i));
            }
            return ads;
        } catch (IOException | JSONException | IllegalArgumentException e) {
            LantanoAdLog.d("Ad request failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static void sendEvent(String name, String data) {
        HttpURLConnection connection = null;
        try {
            connection = open(BASE_URL + "events");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = new JSONObject().put("name", name).put("data", data).toString().getBytes("UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            LantanoAdLog.d("Event " + name + " answered " + connection.getResponseCode());
        } catch (IOException | JSONException e) {
            LantanoAdLog.d("Event " + name + " not sent: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static void pingUrl(String url) {
        try {
            HttpURLConnection connection = open(url);
            LantanoAdLog.d("Ping " + url + " answered " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException | IllegalArgumentException e) {
            LantanoAdLog.d("Ping " + url + " failed: " + e);
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
