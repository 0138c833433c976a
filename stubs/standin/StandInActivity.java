package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in screen shared by the stand-ins in stubs/ for the ad, offer-wall, sign-in, billing and
 * push SDKs, none of which can be had here. It says in a TextView built in code what it stands
 * for. Without an input field a tap on it is a tap on the ad; with one (a sign-in) the user enters
 * an account or phone number and "OK" returns it as the activity result, under EXTRA_INPUT. The
 * stand-in that opened the screen hears, on the main thread, when it is shown, tapped or
 * submitted, and closed (back, or finish()).
 */
public class StandInActivity extends Activity {

    /** What the stand-in that opened a screen hears from it. */
    public interface Events {
        default void shown(Activity screen) {
        }

        /** A tap on the screen (input is null), or "OK" on the input field. */
        default void submitted(Activity screen, String input) {
        }

        default void closed() {
        }
    }

    /** The entered text, in the result of a screen with an input field. */
    public static final String EXTRA_INPUT = "standin.input";
    private static final String EXTRA_TEXT = "standin.text";
    private static final String EXTRA_EVENTS = "standin.events";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Events> EVENTS = new HashMap<>();
    private static int lastKey;

    private Events events;
    private boolean shown;
    private boolean closed;

    /** Runs a listener call later on the main thread, as the SDKs deliver theirs. */
    public static void post(Runnable call) {
        MAIN.post(call);
    }

    /**
     * The intent of a screen saying text; input non-null adds an input field holding it. events
     * may be null.
     */
    public static Intent intent(Context context, String text, String input, Events events) {
        Intent intent = new Intent(context, StandInActivity.class).putExtra(EXTRA_TEXT, text);
        if (input != null) {
            intent.putExtra(EXTRA_INPUT, input);
        }
        if (events != null) {
            synchronized (EVENTS) {
                EVENTS.put(++lastKey, events);
                intent.putExtra(EXTRA_EVENTS, lastKey);
            }
        }
        return intent;
    }

    /** Starts a screen saying text, from an activity or, in a new task, from any context. */
    public static void show(Context context, String text, Events events) {
        Intent intent = intent(context, text, null, events);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (EVENTS) {
            events = EVENTS.get(getIntent().getIntExtra(EXTRA_EVENTS, 0));
        }
        if (events == null) {
            events = new Events() {
            };
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_TEXT));
        text.setTextSize(20);
        text.setPadding(32, 32, 32, 32);
        layout.addView(text, new LinearLayout.LayoutParams(-1, 0, 1));
        String input = getIntent().getStringExtra(EXTRA_INPUT);
        if (input == null) {
            text.setOnClickListener(view -> events.submitted(this, null));
        } else {
            EditText field = new EditText(this);
            field.setId(android.R.id.edit);
            field.setText(input);
            layout.addView(field);
            TextView ok = new TextView(this);
            ok.setText("OK");
            ok.setTextSize(20);
            ok.setPadding(32, 32, 32, 32);
            ok.setOnClickListener(view -> submit(field.getText().toString()));
            layout.addView(ok);
        }
        setContentView(layout);
    }

    private void submit(String input) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_INPUT, input));
        events.submitted(this, input);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!shown) {
            shown = true;
            events.shown(this);
        }
    }

    @Override
    public void finish() {
        if (!closed) {
            closed = true;
            events.closed();
            synchronized (EVENTS) {
                EVENTS.remove(getIntent().getIntExtra(EXTRA_EVENTS, 0));
            }
        }
        super.finish();
    }

    /** Back always closes the screen, also as the root of its task (which Android 12 only moves back). */
    @Override
    public void onBackPressed() {
        finish();
    }
}
