/*
 * Read-only dictionary tree parsed from the response: each category names itself in ddcontent and
 * lists its child types, and only a child's ischeck can be changed, to hold the screen's choice.
 */
package com.example.administrator.moshui.bean;

import java.util.List;

/**
 * The game-type dictionary: four categories, each with the types to choose from.
 */
public class GameTypeBean {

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
        private List<ChildsBean> childs;

        public String getDdcontent() {
            return ddcontent;
        }

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public static class ChildsBean {

            /**
             * Identifier of the type; ddcontent holds the text shown for it.
             */
            private int ddid;
            private String ddcontent;
            /**
             * The choice on the screen. Not sent by the server.
             */
            private boolean ischeck;

            public int getDdid() {
                return ddid;
            }

            public String getDdcontent() {
                return ddcontent;
            }

            public boolean getIscheck() {
                return ischeck;
            }

            /**
             * Changing the flag alters this object only; the list holding it must be redrawn to
             * show it.
             */
            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }
        }
    }
}
