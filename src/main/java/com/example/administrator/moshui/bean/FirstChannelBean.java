package com.example.administrator.moshui.bean;

import java.util.List;

/**
 * The first-level columns of a channel, in their sort order.
 */
public class FirstChannelBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int ccid;
        private String ccname;
        private String ccimg;
        /**
         * Its second-level columns; only their number is shown, so the element type stays open.
         */
        private List<?> channelColumns;
        /**
         * Column management state: shows the drag handle. Not sent by the server.
         */
        private boolean move;

        public int getCcid() {
            return ccid;
        }

        public String getCcname() {
            return ccname;
        }

        public String getCcimg() {
            return ccimg;
        }

        public List<?> getChannelColumns() {
            return channelColumns;
        }

        public boolean getMove() {
            return move;
        }

        public void setMove(boolean move) {
            this.move = move;
        }
    }
}
