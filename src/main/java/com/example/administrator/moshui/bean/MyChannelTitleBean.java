package com.example.administrator.moshui.bean;

import java.util.List;

/**
 * The four level titles of the master's channel, lowest level first.
 */
public class MyChannelTitleBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ctname;

        public String getCtname() {
            return ctname;
        }
    }
}
