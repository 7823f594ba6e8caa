package com.example.administrator.moshui.bean;

/**
 * The bare response envelope: only the code and the message, for calls whose data nobody reads.
 */
public class CodeMsgBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
