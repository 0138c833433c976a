package com.vungle.publisher;

/** Stand-in for how Vungle plays an ad: orientation and sound. */
public class AdConfig {

    private Orientation orientation = Orientation.autoRotate;
    private boolean soundEnabled = true;

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    @Override
    public String toString() {
        return "orientation " + orientation + ", sound " + (soundEnabled ? "on" : "off");
    }
}
