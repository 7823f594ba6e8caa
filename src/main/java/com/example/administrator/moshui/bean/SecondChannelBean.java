/*
 * Holds a record whose data is a list of DataBean groups. Each group carries its own ids, name and
 * times plus a list of ChannelColumnsBean entries, giving a two-level tree. Every accessor reads
 * or writes one field with no checks, and lists are stored and returned by reference, so editing a
 * returned list edits the one held here. Unset numbers read 0 and unset lists read null, so loops
 * over getData() or getChannelColumns() must check for null before iterating.
 */
package com.example.administrator.moshui.bean;

import java.util.List;

public class SecondChannelBean {

    /**
     * code, msg and path are stored as given. No method in this class reads them to decide
     * anything.
     */
    private int code;
    private String msg;
    private long timestamp;
    private String path;
    private String requestId;
    /**
     * A null list means setData was never called, while an empty list means zero groups. Callers
     * that loop over it need to handle both cases.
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Nothing here links cgchannelid to the ccchannelid of the group's own entries, so a child
     * entry can carry a different value.
     */
    public static class DataBean {

        private int cgid;
        private int cgchannelid;
        private String cgname;
        /**
         * cgcreatetime is a long while cgupdatetime is a String. Ordering groups by these needs a
         * conversion done by the caller.
         */
        private long cgcreatetime;
        private String cgupdatetime;
        private int cgcolumnid;
        /**
         * Stays null until setChannelColumns is called. A group with no entries can be either null
         * or an empty list.
         */
        private List<ChannelColumnsBean> channelColumns;

        public int getCgid() {
            return cgid;
        }

        public void setCgid(int cgid) {
            this.cgid = cgid;
        }

        public int getCgchannelid() {
            return cgchannelid;
        }

        public void setCgchannelid(int cgchannelid) {
            this.cgchannelid = cgchannelid;
        }

        public String getCgname() {
            return cgname;
        }

        public void setCgname(String cgname) {
            this.cgname = cgname;
        }

        public long getCgcreatetime() {
            return cgcreatetime;
        }

        public void setCgcreatetime(long cgcreatetime) {
            this.cgcreatetime = cgcreatetime;
        }

        public String getCgupdatetime() {
            return cgupdatetime;
        }

        public void setCgupdatetime(String cgupdatetime) {
            this.cgupdatetime = cgupdatetime;
        }

        public int getCgcolumnid() {
            return cgcolumnid;
        }

        public void setCgcolumnid(int cgcolumnid) {
            this.cgcolumnid = cgcolumnid;
        }

        public List<ChannelColumnsBean> getChannelColumns() {
            return channelColumns;
        }

        /**
         * Keeps the passed list itself. Later changes the caller makes to that list appear here.
         */
        public void setChannelColumns(List<ChannelColumnsBean> channelColumns) {
            this.channelColumns = channelColumns;
        }

        /**
         * ccgroupid and groupName are stored independently of the owning DataBean's cgid and
         * cgname, so either pair can disagree with the other.
         */
        public static class ChannelColumnsBean {

            private int ccid;
            private String ccname;
            private int ccgroupid;
            private String ccimg;
            private int cclevel;
            private int ccchannelid;
            /**
             * Defaults to 0. Nothing here checks that ccparentid matches the ccid of any other
             * entry.
             */
            private int ccparentid;
            private long cccreatetime;
            private String ccupdatetime;
            /**
             * An int, so a comparator on it should use Integer.compare. Subtraction overflows for
             * far-apart values: Integer.MAX_VALUE - (-1) wraps to Integer.MIN_VALUE and flips the
             * order.
             */
            private int ccsort;
            private String ccchildname;
            /**
             * Stored as a String exactly as given, with no format check.
             */
            private String ccchildcolor;
            private String groupName;

            public int getCcid() {
                return ccid;
            }

            public void setCcid(int ccid) {
                this.ccid = ccid;
            }

            public String getCcname() {
                return ccname;
            }

            public void setCcname(String ccname) {
                this.ccname = ccname;
            }

            public int getCcgroupid() {
                return ccgroupid;
            }

            public void setCcgroupid(int ccgroupid) {
                this.ccgroupid = ccgroupid;
            }

            public String getCcimg() {
                return ccimg;
            }

            public void setCcimg(String ccimg) {
                this.ccimg = ccimg;
            }

            public int getCclevel() {
                return cclevel;
            }

            public void setCclevel(int cclevel) {
                this.cclevel = cclevel;
            }

            public int getCcchannelid() {
                return ccchannelid;
            }

            public void setCcchannelid(int ccchannelid) {
                this.ccchannelid = ccchannelid;
            }

            public int getCcparentid() {
                return ccparentid;
            }

            public void setCcparentid(int ccparentid) {
                this.ccparentid = ccparentid;
            }

            public long getCccreatetime() {
                return cccreatetime;
            }

            public void setCccreatetime(long cccreatetime) {
                this.cccreatetime = cccreatetime;
            }

            public String getCcupdatetime() {
                return ccupdatetime;
            }

            public void setCcupdatetime(String ccupdatetime) {
                this.ccupdatetime = ccupdatetime;
            }

            public int getCcsort() {
                return ccsort;
            }

            public void setCcsort(int ccsort) {
                this.ccsort = ccsort;
            }

            public String getCcchildname() {
                return ccchildname;
            }

            public void setCcchildname(String ccchildname) {
                this.ccchildname = ccchildname;
            }

            public String getCcchildcolor() {
                return ccchildcolor;
            }

            public void setCcchildcolor(String ccchildcolor) {
                this.ccchildcolor = ccchildcolor;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }
        }
    }
}
