package com.example.administrator.moshui.bean;

import java.util.List;

/**
 * The home banner of a channel. type 1 opens the strategy in data; any other type is a promotion
 * that shows data's cpopularizeimg.
 */
public class HomeCarouselBean {

    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The banner image; empty means use the strategy's cover.
         */
        private String carousel;
        private int type;
        private DataBean data;

        public String getCarousel() {
            return carousel;
        }

        public int getType() {
            return type;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private int sid;
            private String stitle;
            private String simg;
            private String cpopularizeimg;

            public int getSid() {
                return sid;
            }

            public String getStitle() {
                return stitle;
            }

            public String getSimg() {
                return simg;
            }

            public String getCpopularizeimg() {
                return cpopularizeimg;
            }
        }
    }
}
