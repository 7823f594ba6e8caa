/*
 * Two immutable event payloads: TabSwichEvent carries an int tab and MessageEvent carries a String
 * message, each fixed at construction.
 */
package com.example.administrator.moshui.bean;

public class Event {

    public static class TabSwichEvent {
        public final int mTab;

        public TabSwichEvent(int tab) {
            this.mTab = tab;
        }
    }

    public static class MessageEvent {
        public final String message;

        public MessageEvent(String message) {
            this.message = message;
        }
    }
}
