/*
 * Holds the leaderboard banner answer parsed from JSON: a list of entries, each carrying one image
 * address in aimg.
 */
package com.example.administrator.moshui.bean;

import java.util.List;

/**
 * The images of the leaderboard banner.
 */
public class RankLeaderBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String aimg;

        public String getAimg() {
            return aimg;
        }
    }
}
