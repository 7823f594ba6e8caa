/*
 * Immutable event that carries one boolean flag, read through isChange.
 */
package com.example.administrator.moshui.activity.eventbus;

public class RefreshAllEvent {
    private boolean change;

    public boolean isChange() {
        return change;
    }

    public RefreshAllEvent(boolean change) {
        this.change = change;
    }
}
