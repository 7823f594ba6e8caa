/*
 * Holds a reply about one channel. The envelope carries code, msg, path, requestId and timestamp;
 * data is a single DataBean channel record, and that record holds a typed list of
 * ChannelTitlesBean entries. The channel classes in BaseChannelBean and ChannelmentListBean keep
 * channelTitles as List<?>, but this one fixes the element type, so titles can be read without
 * casts. Accessors store and return values and references unchanged, with no checks.
 */
package com.example.administrator.moshui.bean;

import java.util.List;

public class MyChannelBean {

    /**
     * code reads 0 until set, which cannot be told apart from an explicit 0.
     */
    private int code;
    private String msg;
    private String path;
    private DataBean data;
    private String requestId;
    /**
     * Because this is a long, values above 2147483647 are held without overflow.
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
     * Here the channel fields sit directly in DataBean, one level shallower than in
     * BaseChannelBean, where they sit under DataBean.channel.
     */
    public static class DataBean {

        private int cid;
        private String czhname;
        /**
         * ccreatetime is a long and cupdatetime a String, so comparing the two needs a conversion
         * first.
         */
        private long ccreatetime;
        private String cupdatetime;
        private int cmaster;
        private String cenname;
        /**
         * cicon, cwatermark and cbackground are plain Strings with no format check.
         */
        private String cicon;
        private String cwatermark;
        private int cstate;
        private int csectiontype;
        private String cbackground;
        /**
         * Reads false until set; the getter isCisrepeat follows the JavaBean is-prefix for
         * booleans.
         */
        private boolean cisrepeat;
        /**
         * csort is kept as text, so ordering by it compares characters: "10" comes before "9".
         */
        private String csort;
        private String cpopularizebanner;
        private String cpopularizeimg;
        private String cpopularizeexpire;
        /**
         * cpopularizefree is an int that reads 0 until set, and cpopularizeexpire is a String;
         * nothing here checks any link between them.
         */
        private int cpopularizefree;
        /**
         * This typed list is null until set. The getter returns the list itself, so changes made
         * through it alter this record.
         */
        private List<ChannelTitlesBean> channelTitles;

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

        public List<ChannelTitlesBean> getChannelTitles() {
            return channelTitles;
        }

        public void setChannelTitles(List<ChannelTitlesBean> channelTitles) {
            this.channelTitles = channelTitles;
        }

        /**
         * This static nested type is created on its own and attached to a record only through the
         * list passed to setChannelTitles.
         */
        public static class ChannelTitlesBean {

            /**
             * ctchannelid is held separately from the enclosing cid, and nothing here checks that
             * the two match.
             */
            private int ctchannelid;
            private String ctname;
            /**
             * ctminlevel and ctmaxlevel are stored as given, so no relation between them is
             * enforced; both read 0 until set.
             */
            private int ctminlevel;
            private int ctmaxlevel;
            /**
             * A long that reads 0 when never set.
             */
            private long ctcreatetime;

            public int getCtchannelid() {
                return ctchannelid;
            }

            public void setCtchannelid(int ctchannelid) {
                this.ctchannelid = ctchannelid;
            }

            public String getCtname() {
                return ctname;
            }

            public void setCtname(String ctname) {
                this.ctname = ctname;
            }

            public int getCtminlevel() {
                return ctminlevel;
            }

            public void setCtminlevel(int ctminlevel) {
                this.ctminlevel = ctminlevel;
            }

            public int getCtmaxlevel() {
                return ctmaxlevel;
            }

            public void setCtmaxlevel(int ctmaxlevel) {
                this.ctmaxlevel = ctmaxlevel;
            }

            public long getCtcreatetime() {
                return ctcreatetime;
            }

            public void setCtcreatetime(long ctcreatetime) {
                this.ctcreatetime = ctcreatetime;
            }
        }
    }
}
