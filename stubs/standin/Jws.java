package standin;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Unsigned JWS (RFC 7515 compact form, "alg":"none") that the sign-in and attestation stand-ins
 * in stubs/ return as their tokens, so that a server can read back what they were built from.
 */
public final class Jws {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Jws() {
    }

    /** header.payload. with the given claims, each name followed by its value. */
    public static String unsigned(Object... claims) {
        JSONObject payload = new JSONObject();
        try {
            for (int i = 0; i < claims.length; i += 2) {
                payload.put((String) claims[i], claims[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return encode("{\"alg\":\"none\"}") + "." + encode(payload.toString()) + ".";
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(UTF8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
