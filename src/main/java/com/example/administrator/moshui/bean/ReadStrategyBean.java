/*
 * Holds a tree of mutable records. The outer object carries code, msg, timestamp, path and
 * requestId next to one DataBean. DataBean holds the isLike and isCollect flags and one
 * StrategyBean. StrategyBean holds its own scalar fields plus ChannelColumnBean, AuthorBean and
 * ChannelBean, and AuthorBean in turn holds MyChannelBean. Every accessor reads or writes one
 * field directly, with no checks, conversion or copying, so calls can come in any order. Nothing
 * is set at construction: unset numbers read 0, flags read false and references read null, so a
 * chain such as getData().getStrategy().getAuthor() must test each step for null.
 */
package com.example.administrator.moshui.bean;

import java.util.List;

public class ReadStrategyBean {

    /**
     * No method here looks at code or msg. Whatever a given code value means is decided by the
     * code that reads it, not by this class.
     */
    private int code;
    private String msg;
    /**
     * Because timestamp is a primitive long, a value that was never set reads as 0 rather than
     * null. A reader cannot tell an absent timestamp from a real zero.
     */
    private long timestamp;
    private String path;
    /**
     * data is the only link to the nested records. While it is null, getData().getStrategy()
     * throws a NullPointerException, and so does every deeper getter chain.
     */
    private DataBean data;
    private String requestId;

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
     * Pairs one strategy record with two flags. The flags are primitives, so if they are never set
     * both read false, the same as an explicit false.
     */
    public static class DataBean {

        private StrategyBean strategy;
        private boolean isLike;
        private boolean isCollect;

        /**
         * The getter is named isIsLike because the field name already begins with is and the
         * accessor adds its own is prefix. Nothing ties these accessor names to the field, so
         * renaming the field means renaming this pair by hand.
         */
        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        /**
         * Follows the same naming as isIsLike and returns the stored flag unchanged.
         */
        public boolean isIsCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        /**
         * Returns the stored reference itself, so changes made through the returned StrategyBean
         * also show up when read through this DataBean.
         */
        public StrategyBean getStrategy() {
            return strategy;
        }

        public void setStrategy(StrategyBean strategy) {
            this.strategy = strategy;
        }

        /**
         * Holds ints, Strings, one long and one boolean, next to three child objects. screatetime
         * is a long while supdatetime and sverifytime are Strings, so code that compares these
         * values must convert one side itself.
         */
        public static class StrategyBean {

            /**
             * Every int field here starts at 0 when unset, so 0 cannot be told apart from a value
             * that was never supplied.
             */
            private int sid;
            private int scolumnid;
            private int schannelid;
            /**
             * String fields are stored exactly as given, including null or empty, with no trimming
             * or length check.
             */
            private String scontent;
            private int sread;
            private int slike;
            private int scriticism;
            private String simg;
            private String stitle;
            private int stype;
            private int sstatus;
            private long screatetime;
            private String supdatetime;
            private String sintroduction;
            private String sverifytime;
            /**
             * sauthor is a separate int and is never synced with the author object. Setting one
             * leaves the other as it was, so the two can disagree.
             */
            private int sauthor;
            /**
             * A primitive boolean, read through isSisdel. When unset it reads false.
             */
            private boolean sisdel;
            /**
             * channelColumn, author and channel stay null until their setters are called. Code
             * reading them must check for null before calling through them.
             */
            private ChannelColumnBean channelColumn;
            private AuthorBean author;
            private ChannelBean channel;

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public int getScolumnid() {
                return scolumnid;
            }

            public void setScolumnid(int scolumnid) {
                this.scolumnid = scolumnid;
            }

            public int getSchannelid() {
                return schannelid;
            }

            public void setSchannelid(int schannelid) {
                this.schannelid = schannelid;
            }

            public String getScontent() {
                return scontent;
            }

            public void setScontent(String scontent) {
                this.scontent = scontent;
            }

            public int getSread() {
                return sread;
            }

            public void setSread(int sread) {
                this.sread = sread;
            }

            public int getSlike() {
                return slike;
            }

            public void setSlike(int slike) {
                this.slike = slike;
            }

            public int getScriticism() {
                return scriticism;
            }

            public void setScriticism(int scriticism) {
                this.scriticism = scriticism;
            }

            public String getSimg() {
                return simg;
            }

            public void setSimg(String simg) {
                this.simg = simg;
            }

            public String getStitle() {
                return stitle;
            }

            public void setStitle(String stitle) {
                this.stitle = stitle;
            }

            public int getStype() {
                return stype;
            }

            public void setStype(int stype) {
                this.stype = stype;
            }

            public int getSstatus() {
                return sstatus;
            }

            public void setSstatus(int sstatus) {
                this.sstatus = sstatus;
            }

            /**
             * Returns the primitive long by value, so a caller that changes the result does not
             * change this record.
             */
            public long getScreatetime() {
                return screatetime;
            }

            public void setScreatetime(long screatetime) {
                this.screatetime = screatetime;
            }

            public String getSupdatetime() {
                return supdatetime;
            }

            public void setSupdatetime(String supdatetime) {
                this.supdatetime = supdatetime;
            }

            public String getSintroduction() {
                return sintroduction;
            }

            public void setSintroduction(String sintroduction) {
                this.sintroduction = sintroduction;
            }

            public String getSverifytime() {
                return sverifytime;
            }

            public void setSverifytime(String sverifytime) {
                this.sverifytime = sverifytime;
            }

            public int getSauthor() {
                return sauthor;
            }

            public void setSauthor(int sauthor) {
                this.sauthor = sauthor;
            }

            /**
             * Uses the is prefix because the field is a boolean. The result is false unless
             * setSisdel(true) was called.
             */
            public boolean isSisdel() {
                return sisdel;
            }

            public void setSisdel(boolean sisdel) {
                this.sisdel = sisdel;
            }

            /**
             * Returns either null or a ChannelColumnBean, which declares no members and so carries
             * no values.
             */
            public ChannelColumnBean getChannelColumn() {
                return channelColumn;
            }

            /**
             * Replaces the reference and does not check it against scolumnid, which keeps whatever
             * value it had.
             */
            public void setChannelColumn(ChannelColumnBean channelColumn) {
                this.channelColumn = channelColumn;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            /**
             * Stores the author without comparing its uid to sauthor. After setAuthor the two ids
             * can differ, and each getter reports its own value.
             */
            public void setAuthor(AuthorBean author) {
                this.author = author;
            }

            public ChannelBean getChannel() {
                return channel;
            }

            /**
             * Stores the channel without comparing its cid to schannelid, in the same way as
             * setAuthor.
             */
            public void setChannel(ChannelBean channel) {
                this.channel = channel;
            }

            /**
             * Declares no fields or methods. An instance holds nothing, and only its presence or
             * absence (null) can be observed.
             */
            public static class ChannelColumnBean {
            }

            /**
             * Has the same field names and types as UserBean plus myChannel, but the two are
             * separate classes with no shared base. Moving data between them means copying field
             * by field.
             */
            public static class AuthorBean {

                private int uid;
                private int uchannel;
                private String unickname;
                /**
                 * uinkout and uinkin are independent ints. Nothing here keeps any relation between
                 * them, such as one never exceeding the other.
                 */
                private int uinkout;
                private int uinkin;
                private String uicon;
                private String uphone;
                private int usex;
                private String ucreatetime;
                private String uupdatetime;
                private String usignature;
                /**
                 * A primitive boolean, so when unset it reads false, not null.
                 */
                private boolean ucertification;
                private String urealname;
                private String uidcard;
                private int udefaultchannel;
                private int udefaultplate;
                private String uhistorycolor;
                /**
                 * Stays null until setMyChannel is called. When set, it points to a MyChannelBean
                 * that carries no values.
                 */
                private MyChannelBean myChannel;

                public int getUid() {
                    return uid;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public int getUchannel() {
                    return uchannel;
                }

                public void setUchannel(int uchannel) {
                    this.uchannel = uchannel;
                }

                public String getUnickname() {
                    return unickname;
                }

                public void setUnickname(String unickname) {
                    this.unickname = unickname;
                }

                public int getUinkout() {
                    return uinkout;
                }

                public void setUinkout(int uinkout) {
                    this.uinkout = uinkout;
                }

                public int getUinkin() {
                    return uinkin;
                }

                public void setUinkin(int uinkin) {
                    this.uinkin = uinkin;
                }

                public String getUicon() {
                    return uicon;
                }

                public void setUicon(String uicon) {
                    this.uicon = uicon;
                }

                public String getUphone() {
                    return uphone;
                }

                public void setUphone(String uphone) {
                    this.uphone = uphone;
                }

                public int getUsex() {
                    return usex;
                }

                public void setUsex(int usex) {
                    this.usex = usex;
                }

                public String getUcreatetime() {
                    return ucreatetime;
                }

                public void setUcreatetime(String ucreatetime) {
                    this.ucreatetime = ucreatetime;
                }

                public String getUupdatetime() {
                    return uupdatetime;
                }

                public void setUupdatetime(String uupdatetime) {
                    this.uupdatetime = uupdatetime;
                }

                public String getUsignature() {
                    return usignature;
                }

                public void setUsignature(String usignature) {
                    this.usignature = usignature;
                }

                /**
                 * Returns the primitive flag, which is false whenever setUcertification was never
                 * called.
                 */
                public boolean isUcertification() {
                    return ucertification;
                }

                public void setUcertification(boolean ucertification) {
                    this.ucertification = ucertification;
                }

                public String getUrealname() {
                    return urealname;
                }

                public void setUrealname(String urealname) {
                    this.urealname = urealname;
                }

                public String getUidcard() {
                    return uidcard;
                }

                public void setUidcard(String uidcard) {
                    this.uidcard = uidcard;
                }

                public int getUdefaultchannel() {
                    return udefaultchannel;
                }

                public void setUdefaultchannel(int udefaultchannel) {
                    this.udefaultchannel = udefaultchannel;
                }

                public int getUdefaultplate() {
                    return udefaultplate;
                }

                public void setUdefaultplate(int udefaultplate) {
                    this.udefaultplate = udefaultplate;
                }

                public String getUhistorycolor() {
                    return uhistorycolor;
                }

                public void setUhistorycolor(String uhistorycolor) {
                    this.uhistorycolor = uhistorycolor;
                }

                /**
                 * Returns the stored reference itself, or null if the setter was never called.
                 */
                public MyChannelBean getMyChannel() {
                    return myChannel;
                }

                public void setMyChannel(MyChannelBean myChannel) {
                    this.myChannel = myChannel;
                }

                /**
                 * Declares no members, so an instance carries no data beyond whether it exists.
                 */
                public static class MyChannelBean {
                }
            }

            /**
             * Channel record whose ccreatetime is a long while cupdatetime and cpopularizeexpire
             * are Strings. The types differ, so comparisons between them need a conversion done
             * outside this class.
             */
            public static class ChannelBean {

                private int cid;
                private String czhname;
                private long ccreatetime;
                private String cupdatetime;
                private int cmaster;
                private String cenname;
                private String cicon;
                private int csectiontype;
                private String cbackground;
                /**
                 * Primitive boolean read through isCisrepeat. When unset it reads false.
                 */
                private boolean cisrepeat;
                /**
                 * csort is a String, so any ordering by it through String comparison is by
                 * characters. For example, "10" sorts before "9" because '1' is less than '9'.
                 */
                private String csort;
                private String cpopularizebanner;
                private String cpopularizeimg;
                private String cpopularizeexpire;
                private int cpopularizefree;
                private String cwatermark;
                private int cstate;
                /**
                 * The wildcard element type means elements can only be read as Object, and the
                 * only value that can be added through this reference is null.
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

                /**
                 * Returns the stored list itself, not a copy. Removals or clearing done through
                 * the result change the list held here.
                 */
                public List<?> getChannelTitles() {
                    return channelTitles;
                }

                /**
                 * Stores the caller's list reference. Later changes the caller makes to that list
                 * are visible through getChannelTitles.
                 */
                public void setChannelTitles(List<?> channelTitles) {
                    this.channelTitles = channelTitles;
                }
            }
        }
    }
}
