package ly.persona.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Persona offer SDK's set-up: it only notes the app and the user. */
public class PersonaSdk {

    public static void init(Context context, String appHash, String userId) {
        Log.i("PersonaSdk", "initialized with app " + appHash + " for user " + userId);
    }
}
