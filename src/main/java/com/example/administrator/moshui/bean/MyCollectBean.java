/*
 * Holds a three-level record: an outer object with a numeric code, message strings, a long
 * timestamp and a list of DataBean entries, where each entry pairs one ChannelBean with an int
 * number. Every class here is a mutable holder with an implicit no-argument constructor, private
 * fields and plain get/set pairs, and has no validation or derived values. Setters store the given
 * reference unchanged and getters return it, so a list or nested object passed in stays shared
 * with the caller. Until a setter runs, int and long fields read 0, the boolean reads false and
 * every reference reads null.
 */
package com.example.administrator.moshui.bean;

import java.util.List;

public class MyCollectBean {

    /**
     * Nothing in this class interprets the code; it reads 0 both when unset and when set to 0.
     */
    private int code;
    private String msg;
    private String path;
    private String requestId;
    /**
     * Kept as a long, so a value above 2147483647 fits here where an int would overflow.
     */
    private long timestamp;
    /**
     * Null until setData is called, so code that iterates it must check for null as well as for an
     * empty list.
     */
    private List<DataBean> data;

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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list itself, so items the caller later adds or removes also show up
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One element of data; being static, it can be created without an outer MyCollectBean
     * instance.
     */
    public static class DataBean {

        private ChannelBean channel;
        /**
         * Primitive, so an absent value and an explicit 0 both read 0.
         */
        private int number;

        public ChannelBean getChannel() {
            return channel;
        }

        public void setChannel(ChannelBean channel) {
            this.channel = channel;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        /**
         * Flat holder of per-channel values whose names are kept as they stand; it holds no link
         * back to the DataBean that contains it.
         */
        public static class ChannelBean {

            private int cid;
            private String czhname;
            /**
             * ccreatetime is a long while cupdatetime just below is a String, so the two times
             * need different handling and cannot be compared directly.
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
             * Defaults to false; its getter uses the JavaBeans is-prefix form, isCisrepeat,
             * instead of get.
             */
            private boolean cisrepeat;
            private String csort;
            private String cpopularizebanner;
            private String cpopularizeimg;
            private String cpopularizeexpire;
            private int cpopularizefree;
            /**
             * The wildcard element type lets callers read elements only as Object, and nothing
             * except null can be added through this reference.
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

            /**
             * Keeps the given list reference without copying it; passing null makes
             * getChannelTitles return null.
             */
            public void setChannelTitles(List<?> channelTitles) {
                this.channelTitles = channelTitles;
            }
        }
    }
}
