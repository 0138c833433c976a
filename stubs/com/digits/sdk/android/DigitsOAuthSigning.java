package com.digits.sdk.android;

import android.util.Base64;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Digits' OAuth echo signing: the headers that let a server verify a Digits session
 * itself, an OAuth 1.0a (RFC 5849) HMAC-SHA1 authorization of the verify-credentials request,
 * signed with the app's consumer secret and the session's token secret.
 */
public class DigitsOAuthSigning {

    private static final String VERIFY_CREDENTIALS_URL = "https://api.digits.com/1.1/sdk/account.json";

    private final TwitterAuthConfig config;
    private final TwitterAuthToken token;

    public DigitsOAuthSigning(TwitterAuthConfig config, TwitterAuthToken token) {
        this.config = config;
        this.token = token;
    }

    /** X-Auth-Service-Provider and X-Verify-Credentials-Authorization. */
    public Map<String, String> getOAuthEchoHeadersForVerifyCredentials() {
        Map<String, String> oauth = new TreeMap<>();
        oauth.put("oauth_consumer_key", config.getConsumerKey());
        oauth.put("oauth_nonce", UUID.randomUUID().toString().replace("-", ""));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        oauth.put("oauth_token", token.token);
        oauth.put("oauth_version", "1.0");
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> param : oauth.entrySet()) {
            params.append(params.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(encode(param.getValue()));
        }
        String base = "GET&" + encode(VERIFY_CREDENTIALS_URL) + "&" + encode(params.toString());
        oauth.put("oauth_signature", sign(encode(config.getConsumerSecret()) + "&" + encode(token.secret), base));
        StringBuilder authorization = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> param : oauth.entrySet()) {
            authorization.append(authorization.length() == 6 ? "" : ", ")
                    .append(param.getKey()).append("=\"").append(encode(param.getValue())).append('"');
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Service-Provider", VERIFY_CREDENTIALS_URL);
        headers.put("X-Verify-Credentials-Authorization", authorization.toString());
        return headers;
    }

    private static String sign(String key, String base) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Percent-encoding of RFC 3986, as OAuth 1.0a asks. */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8")
                    .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
