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

    /** The key frames by index: each one's time and values. */
    private final Map<Integer, Object[]> frames = new TreeMap<>();

    @Implementation
    protected void setKeyFrame(int index, int msec, float[] values, float[] blend) {
        frames.put(index, new Object[] {msec, values.clone()});
    }

    @Implementation
    protected Interpolator.Result timeToValues(int msec, float[] values) {
        Object[] previous = null;
        for (Object[] frame : frames.values()) {
            int time = (int) frame[0];
            float[] to = (float[]) frame[1];
            if (msec < time) {
                if (previous == null) {
                    System.arraycopy(to, 0, values, 0, Math.min(to.length, values.length));
                    return Interpolator.Result.FREEZE_START;
                }
                int from = (int) previous[0];
                float[] start = (float[]) previous[1];
                for (int i = 0; i < Math.min(start.length, values.length); i++) {
                    values[i] = start[i] + (to[i] - start[i]) * (msec - from) / (time - from);
                }
                return Interpolator.Result.NORMAL;
            }
            previous = frame;
        }
        if (previous != null) {
            float[] end = (float[]) previous[1];
            System.arraycopy(end, 0, values, 0, Math.min(end.length, values.length));
        }
        return Interpolator.Result.FREEZE_END;
    }
}
