/*
 * Read-only list of a column's groups parsed from a response, each with the id cgid and display
 * name cgname, behind the response code.
 */
package com.example.administrator.moshui.bean;

import java.util.List;

/**
 * The groups of a first-level column.
 */
public class GroupBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int cgid;
        private String cgname;

        public int getCgid() {
            return cgid;
        }

        public String getCgname() {
            return cgname;
        }
    }
}
