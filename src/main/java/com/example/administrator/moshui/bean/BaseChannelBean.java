/*
 * Holds a reply about one channel as nested plain objects: an envelope with code, msg, path,
 * requestId and timestamp, a DataBean with int progress values and channelTitle, and a ChannelBean
 * with the channel's own record. Each setter stores its argument as given and each getter returns
 * the stored value or reference, with no validation or copying. Later changes made through a
 * returned reference therefore show up in the bean.
 */
package com.example.administrator.moshui.bean;

import java.util.List;

public class BaseChannelBean {

    /**
     * code reads 0 if never set, the same as an explicit 0.
     */
    private int code;
    private String msg;
    private String path;
    private DataBean data;
    private String requestId;
    /**
     * Because this is a long, timestamps above 2147483647 are held without overflow.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Several reply classes use the name DataBean for distinct types, so outside code refers to
     * this one as BaseChannelBean.DataBean.
     */
    public static class DataBean {

        /**
         * channelExp, haveChannelStatus and channelLevel are ints that read 0 until set.
         * haveChannelStatus is an int rather than a boolean, so any value is accepted, not just 0
         * or 1.
         */
        private int channelExp;
        private int haveChannelStatus;
        private int channelLevel;

        /**
         * These accessors use channelTitle before its declaration, which Java allows for fields
         * used inside method bodies; moving the field does not change behavior.
         */
        public String getChannelTitle() {
            return channelTitle;
        }

        public void setChannelTitle(String channelTitle) {
            this.channelTitle = channelTitle;
        }

        private String channelTitle;

        /**
         * channel stays null until setChannel is called, so getChannel().getCid() throws
         * NullPointerException on a reply that lacks it.
         */
        private ChannelBean channel;

        public int getChannelExp() {
            return channelExp;
        }

        public void setChannelExp(int channelExp) {
            this.channelExp = channelExp;
        }

        public int getHaveChannelStatus() {
            return haveChannelStatus;
        }

        public void setHaveChannelStatus(int haveChannelStatus) {
            this.haveChannelStatus = haveChannelStatus;
        }

        public int getChannelLevel() {
            return channelLevel;
        }

        public void setChannelLevel(int channelLevel) {
            this.channelLevel = channelLevel;
        }

        public ChannelBean getChannel() {
            return channel;
        }

        public void setChannel(ChannelBean channel) {
            this.channel = channel;
        }

        /**
         * Has the same fields as ChannelmentListBean's ChannelListBean and nearly those of
         * MyChannelBean.DataBean, but it is a separate type, so an instance of one cannot stand in
         * for another.
         */
        public static class ChannelBean {

            private int cid;
            private String czhname;
            /**
             * ccreatetime is a long while cupdatetime is a String, so the two times cannot be
             * compared directly without converting one of them.
             */
            private long ccreatetime;
            private String cupdatetime;
            private int cmaster;
            private String cenname;
            private String cicon;
            private String cwatermark;
            private int cstate;
            private int csectiontype;
            private String cbackground;
            /**
             * This primitive boolean reads false when never set. Its getter uses the JavaBean
             * is-prefix, which makes the property name cisrepeat.
             */
            private boolean cisrepeat;
            /**
             * csort is stored as a String, so ordering by it is textual: "10" sorts before "9".
             */
            private String csort;
            private String cpopularizebanner;
            private String cpopularizeimg;
            private String cpopularizeexpire;
            private int cpopularizefree;
            /**
             * channelTitles is a List<?>, so elements come back as Object and need a cast, and the
             * setter accepts a list of any element type. MyChannelBean declares the same field as
             * List<ChannelTitlesBean>.
             */
            private List<?> channelTitles;

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getCzhname() {
                return czhname;
            }

            public void setCzhname(String czhname) {
                this.czhname = czhname;
            }

            public long getCcreatetime() {
                return ccreatetime;
            }

            public void setCcreatetime(long ccreatetime) {
                this.ccreatetime = ccreatetime;
            }

            public String getCupdatetime() {
                return cupdatetime;
            }

            public void setCupdatetime(String cupdatetime) {
                this.cupdatetime = cupdatetime;
            }

            public int getCmaster() {
                return cmaster;
            }

            public void setCmaster(int cmaster) {
                this.cmaster = cmaster;
            }

            public String getCenname() {
                return cenname;
            }

            public void setCenname(String cenname) {
                this.cenname = cenname;
            }

            public String getCicon() {
                return cicon;
            }

            public void setCicon(String cicon) {
                this.cicon = cicon;
            }

            public String getCwatermark() {
                return cwatermark;
            }

            public void setCwatermark(String cwatermark) {
                this.cwatermark = cwatermark;
            }

            public int getCstate() {
                return cstate;
            }

            public void setCstate(int cstate) {
                this.cstate = cstate;
            }

            public int getCsectiontype() {
                return csectiontype;
            }

            public void setCsectiontype(int csectiontype) {
                this.csectiontype = csectiontype;
            }

            public String getCbackground() {
                return cbackground;
            }

            public void setCbackground(String cbackground) {
                this.cbackground = cbackground;
            }

            public boolean isCisrepeat() {
                return cisrepeat;
            }

            public void setCisrepeat(boolean cisrepeat) {
                this.cisrepeat = cisrepeat;
            }

            public String getCsort() {
                return csort;
            }

            public void setCsort(String csort) {
                this.csort = csort;
            }

            public String getCpopularizebanner() {
                return cpopularizebanner;
            }

            public void setCpopularizebanner(String cpopularizebanner) {
                this.cpopularizebanner = cpopularizebanner;
            }

            public String getCpopularizeimg() {
                return cpopularizeimg;
            }

            public void setCpopularizeimg(String cpopularizeimg) {
                this.cpopularizeimg = cpopularizeimg;
            }

            public String getCpopularizeexpire() {
                return cpopularizeexpire;
            }

            public void setCpopularizeexpire(String cpopularizeexpire) {
                this.cpopularizeexpire = cpopularizeexpire;
            }

            public int getCpopularizefree() {
                return cpopularizefree;
            }

            public void setCpopularizefree(int cpopularizefree) {
                this.cpopularizefree = cpopularizefree;
            }

            public List<?> getChannelTitles() {
                return channelTitles;
            }

            public void setChannelTitles(List<?> channelTitles) {
                this.channelTitles = channelTitles;
            }
        }
    }
}
