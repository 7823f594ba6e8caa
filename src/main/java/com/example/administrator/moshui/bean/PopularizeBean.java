package com.example.administrator.moshui.bean;

/**
 * The promotion of the master's channel.
 */
public class PopularizeBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Empty when the channel has no promotion.
         */
        private String banner;
        private String img;
        /**
         * The end of the promotion in epoch milliseconds, as text like cpopularizeexpire.
         */
        private String expire;
        /**
         * Free promotion hours left.
         */
        private int free;

        public String getBanner() {
            return banner;
        }

        public String getImg() {
            return img;
        }

        public String getExpire() {
            return expire;
        }

        public int getFree() {
            return free;
        }
    }
}
