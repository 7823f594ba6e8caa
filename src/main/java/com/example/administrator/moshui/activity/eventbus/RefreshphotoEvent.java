/*
 * Event that carries one string, stored as url but read and written through getChange and
 * setChange.
 */
package com.example.administrator.moshui.activity.eventbus;

public class RefreshphotoEvent {
    private String url;

    public RefreshphotoEvent(String  url) {
        this.url = url;
    }

    public String getChange() {
        return url;
    }

    public void setChange(String url) {
        this.url = url;
    }
}
