/*
 * Holds a reply that lists channels in groups. The envelope carries code, msg, path, requestId and
 * timestamp; data is a list of DataBean groups, and each group pairs a group label with its own
 * list of ChannelListBean records. Accessors store and return references unchanged, so both list
 * levels may be null, empty, or shared with whoever set them. To walk the data, check getData and
 * then each group's getChannelList before reading a channel.
 */
package com.example.administrator.moshui.bean;

import java.util.List;

public class ChannelmentListBean {

    private int code;
    private String msg;
    private String path;
    private String requestId;

    /**
     * This is a List rather than a single object as in the other reply beans, and the group order
     * is the order in which the list was built.
     */
    private List<DataBean> data;

    /**
     * timestamp is used here above its declaration, which Java allows inside methods.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Because this is a long, values past the int limit of 2147483647 are held without overflow;
     * it reads 0 if never set.
     */
    private long timestamp;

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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Represents one group. group is a String label that nothing here requires to be unique, so
     * two entries may share a label.
     */
    public static class DataBean {
        private String group;

        /**
         * Each group owns a separate channelList, and nothing here checks for duplicates, so the
         * same channel record may appear in more than one group.
         */
        private List<ChannelListBean> channelList;

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public List<ChannelListBean> getChannelList() {
            return channelList;
        }

        public void setChannelList(List<ChannelListBean> channelList) {
            this.channelList = channelList;
        }

        /**
         * This deeply nested static type is named from outside as
         * ChannelmentListBean.DataBean.ChannelListBean. Its fields match
         * BaseChannelBean.DataBean.ChannelBean, but it is a distinct type.
         */
        public static class ChannelListBean {
            /**
             * The int fields cid, cmaster, cstate, csectiontype and cpopularizefree read 0 until
             * set, so a 0 cannot be told apart from a missing value.
             */
            private int cid;
            private String czhname;
            /**
             * ccreatetime is a long and cupdatetime a String, so one must be converted before the
             * two can be compared.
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
             * Reads false when never set; its getter isCisrepeat gives the JavaBean property name
             * cisrepeat.
             */
            private boolean cisrepeat;
            private String csort;
            private String cpopularizebanner;
            private String cpopularizeimg;
            private String cpopularizeexpire;
            private int cpopularizefree;
            /**
             * Elements are untyped, so readers get Object and must cast, and the setter will take
             * a List of any element type.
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

            /**
             * Returns the stored list itself, so adding to it changes this record.
             */
            public List<?> getChannelTitles() {
                return channelTitles;
            }

            public void setChannelTitles(List<?> channelTitles) {
                this.channelTitles = channelTitles;
            }
        }
    }
}
