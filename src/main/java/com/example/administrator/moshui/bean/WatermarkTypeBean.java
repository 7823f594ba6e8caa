package com.example.administrator.moshui.bean;

import java.util.List;

/**
 * The watermark types. Each ddcontent is four characters long: a stored watermark is the type
 * followed by the master's text.
 */
public class WatermarkTypeBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ddcontent;

        public String getDdcontent() {
            return ddcontent;
        }
    }
}
