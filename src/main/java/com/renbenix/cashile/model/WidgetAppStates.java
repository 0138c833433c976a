/*
 * Wraps a list of WidgetAppState entries. The no-argument constructor starts with an empty
 * ArrayList, while the other constructor and the setter keep the caller's own list reference.
 */
package com.renbenix.cashile.model;

import java.util.ArrayList;
import java.util.List;

public class WidgetAppStates {
    private List<WidgetAppState> widgetAppStates;

    public WidgetAppStates() {
        this.widgetAppStates = new ArrayList<>();
    }

    public WidgetAppStates(List<WidgetAppState> widgetAppStates) {
        this.widgetAppStates = widgetAppStates;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object's contents.
     */
    public List<WidgetAppState> getWidgetAppStates() {
        return widgetAppStates;
    }

    public void setWidgetAppStates(List<WidgetAppState> widgetAppStates) {
        this.widgetAppStates = widgetAppStates;
    }
}
