/*
 * Immutable event with one boolean flag; AddSecondChannelActivity posts it with true after a
 * second-level column is saved.
 */
package com.example.administrator.moshui.activity.eventbus;

public class RefreshColumnEvent {
    private boolean change;

    public boolean isChange() {
        return change;
    }

    public RefreshColumnEvent(boolean change) {
        this.change = change;
    }
}
