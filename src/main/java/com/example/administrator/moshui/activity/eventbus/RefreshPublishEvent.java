/*
 * Mutable event that pairs a StrategyBean with an int position, both set in the constructor and
 * changeable through setters.
 */
package com.example.administrator.moshui.activity.eventbus;

import com.example.administrator.moshui.bean.StrategyBean;

public class RefreshPublishEvent {
    private StrategyBean change;
    /**
     * The position is stored as given; nothing in this class checks its range.
     */
    private int position;

    public RefreshPublishEvent(StrategyBean change, int position) {
        this.change = change;
        this.position = position;
    }

    public StrategyBean getChange() {
        return change;
    }

    public void setChange(StrategyBean change) {
        this.change = change;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
