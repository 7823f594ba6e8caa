/*
 * Mirrors the leaderboard answer: a status code and a list of named groups, each listing its
 * users, of whom only the nickname is kept.
 */
package com.example.administrator.moshui.bean;

import java.util.List;

/**
 * The leaderboard of a channel: named groups, each with its users in rank order.
 */
public class RankListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * Returned by its getter as held, so a change made through getList changes this bean.
         */
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String unickname;

            public String getUnickname() {
                return unickname;
            }
        }
    }
}
