/*
 * Immutable event with one boolean flag; AddSecondChannelActivity posts it with true after a
 * successful save.
 */
package com.example.administrator.moshui.activity.eventbus;

public class RefreshSecondEvent {
    private boolean change;

    public boolean isChange() {
        return change;
    }

    public RefreshSecondEvent(boolean change) {
        this.change = change;
    }
}
