/*
 * Read-only: code and the nested isRepeat flag are only set when a response is parsed into this
 * class, and the caller reads the flag through getData().
 */
package com.example.administrator.moshui.bean;

/**
 * Whether a channel name is already taken.
 */
public class ChannelNameDuplicateBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean isRepeat;

        public boolean isIsRepeat() {
            return isRepeat;
        }
    }
}
