/*
 * Mutable pair of a package name string and a boolean flag, with no validation, so packageMain may
 * be null.
 */
package com.renbenix.cashile.model;

public class WidgetAppState {
    private String packageMain;
    private boolean state;

    public WidgetAppState(String packageMain, boolean state) {
        this.packageMain = packageMain;
        this.state = state;
    }

    public String getPackageMain() {
        return packageMain;
    }

    public void setPackageMain(String packageMain) {
        this.packageMain = packageMain;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
