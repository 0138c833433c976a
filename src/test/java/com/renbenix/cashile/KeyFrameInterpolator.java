package com.renbenix.cashile;

import android.graphics.Interpolator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * The host's part for Android's key-frame interpolator, which Robolectric's default graphics leave
 * empty: a view's scroll bars fade out after a scroll by it, and without it the fade never ends, so
 * a shown window would be redrawn for ever. Values go straight from one key frame to the next.
 */
@Implements(Interpolator.class)
public class KeyFrameInterpolator {

    /** A key frame: its time and values. */
    private static class KeyFrame {
        final int time;
        final float[] values;

        KeyFrame(int time, float[] values) {
            this.time = time;
            this.values = values;
        }
    }

    /** The key frames by index. */
    private final Map<Integer, KeyFrame> frames = new TreeMap<>();

    @Implementation
    protected void setKeyFrame(int index, int msec, float[] values, float[] blend) {
        frames.put(index, new KeyFrame(msec, values.clone()));
    }

    @Implementation
    protected Interpolator.Result timeToValues(int msec, float[] values) {
        KeyFrame previous = null;
        for (KeyFrame frame : frames.values()) {
            if (msec < frame.time) {
                if (previous == null) {
                    System.arraycopy(frame.values, 0, values, 0, Math.min(frame.values.length, values.length));
                    return Interpolator.Result.FREEZE_START;
                }
                for (int i = 0; i < Math.min(previous.values.length, values.length); i++) {
                    values[i] = previous.values[i] + (frame.values[i] - previous.values[i]) * (msec - previous.time)
                            / (frame.time - previous.time);
                }
                return Interpolator.Result.NORMAL;
            }
            previous = frame;
        }
        if (previous != null) {
            System.arraycopy(previous.values, 0, values, 0, Math.min(previous.values.length, values.length));
        }
        return Interpolator.Result.FREEZE_END;
    }
}
