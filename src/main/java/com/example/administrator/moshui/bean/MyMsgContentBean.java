/*
 * Holds a record with an outer envelope of code, message strings, request id and a long timestamp,
 * plus one DataBean rather than a list. DataBean carries int and long fields, a boolean, two
 * strings, and two nested user holders, SendUserBean and PutUserBean, which declare the same user
 * fields but each point to its own nested channel type. Every class is a mutable get/set holder
 * with no checks or derived values, and setters keep the reference they receive. Unset ints and
 * longs read 0, booleans false and references null, so chains such as
 * getData().getSendUser().getUnickname() need a null check at each link.
 */
package com.example.administrator.moshui.bean;

public class MyMsgContentBean {

    /**
     * Primitive int, so a missing value and an explicit 0 both read 0.
     */
    private int code;
    private String msg;
    private String path;
    /**
     * A single object, not a list; null until setData, so getData().getUmid() throws a
     * NullPointerException on an instance that was never filled.
     */
    private DataBean data;
    private String requestId;
    /**
     * A long, so values above 2147483647 that would overflow an int are kept intact.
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

    /**
     * Stores the reference without copying, so later changes made through the caller's DataBean
     * are seen here too.
     */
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
     * Static nested holder, so it can be created without an outer MyMsgContentBean instance.
     */
    public static class DataBean {

        private int umid;
        /**
         * umsend and umput are plain ints; nothing here ties them to the uid inside sendUser or
         * putUser, so setting one side leaves the other unchanged.
         */
        private int umsend;
        private int umput;
        private int umtype;
        private String umcontent;
        /**
         * umcreatetime and umreadtime are longs that read 0 until set, while the user classes
         * below keep their times as Strings, so comparing the two needs a conversion first.
         */
        private long umcreatetime;
        private long umreadtime;
        /**
         * Defaults to false and is read through isUmstatus, the JavaBeans is-prefix form for
         * booleans.
         */
        private boolean umstatus;
        private String umtitle;
        private int umchannel;
        /**
         * Null until setSendUser runs, and likewise putUser until setPutUser, so callers must
         * check before reading fields of either.
         */
        private SendUserBean sendUser;
        private PutUserBean putUser;

        public int getUmid() {
            return umid;
        }

        public void setUmid(int umid) {
            this.umid = umid;
        }

        public int getUmsend() {
            return umsend;
        }

        public void setUmsend(int umsend) {
            this.umsend = umsend;
        }

        public int getUmput() {
            return umput;
        }

        public void setUmput(int umput) {
            this.umput = umput;
        }

        public int getUmtype() {
            return umtype;
        }

        public void setUmtype(int umtype) {
            this.umtype = umtype;
        }

        public String getUmcontent() {
            return umcontent;
        }

        public void setUmcontent(String umcontent) {
            this.umcontent = umcontent;
        }

        public long getUmcreatetime() {
            return umcreatetime;
        }

        public void setUmcreatetime(long umcreatetime) {
            this.umcreatetime = umcreatetime;
        }

        public long getUmreadtime() {
            return umreadtime;
        }

        public void setUmreadtime(long umreadtime) {
            this.umreadtime = umreadtime;
        }

        public boolean isUmstatus() {
            return umstatus;
        }

        public void setUmstatus(boolean umstatus) {
            this.umstatus = umstatus;
        }

        public String getUmtitle() {
            return umtitle;
        }

        public void setUmtitle(String umtitle) {
            this.umtitle = umtitle;
        }

        public int getUmchannel() {
            return umchannel;
        }

        public void setUmchannel(int umchannel) {
            this.umchannel = umchannel;
        }

        public SendUserBean getSendUser() {
            return sendUser;
        }

        /**
         * Keeps the passed object itself, so one SendUserBean may be shared between this holder
         * and other code that still holds it.
         */
        public void setSendUser(SendUserBean sendUser) {
            this.sendUser = sendUser;
        }

        public PutUserBean getPutUser() {
            return putUser;
        }

        public void setPutUser(PutUserBean putUser) {
            this.putUser = putUser;
        }

        /**
         * Declares the same fields as PutUserBean but is a separate type, so an instance of one
         * cannot be passed where the other is expected, and a field added to one is not added to
         * the other.
         */
        public static class SendUserBean {

            private int uid;
            /**
             * uchannel, udefaultchannel and udefaultplate are ints that read 0 until set, the same
             * as an explicit 0.
             */
            private int uchannel;
            private String unickname;
            private int uinkout;
            private int uinkin;
            private String uicon;
            private String uphone;
            private int usex;
            /**
             * Times in this class are Strings, unlike the long times in DataBean; nothing here
             * parses or checks their format.
             */
            private String ucreatetime;
            private String uupdatetime;
            private String usignature;
            /**
             * Defaults to false and is exposed as isUcertification rather than a get method.
             */
            private boolean ucertification;
            private String urealname;
            private String uidcard;
            private int udefaultchannel;
            private int udefaultplate;
            private String uhistorycolor;
            /**
             * Typed with this class's own nested MyChannelBean, not the MyChannelBeanX used by
             * PutUserBean, so the two cannot be exchanged.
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

            public MyChannelBean getMyChannel() {
                return myChannel;
            }

            /**
             * Stores the reference as given; passing null clears it and getMyChannel then returns
             * null.
             */
            public void setMyChannel(MyChannelBean myChannel) {
                this.myChannel = myChannel;
            }

            public static class MyChannelBean {
            }
        }

        /**
         * Mirrors SendUserBean field for field; keeping the two in step means editing both classes
         * by hand.
         */
        public static class PutUserBean {

            private int uid;
            private int uchannel;
            private String unickname;
            private int uinkout;
            private int uinkin;
            private String uicon;
            private String uphone;
            private int usex;
            /**
             * ucreatetime and uupdatetime are Strings here as well, so they sort as text, not as
             * numbers.
             */
            private String ucreatetime;
            private String uupdatetime;
            private String usignature;
            private boolean ucertification;
            private String urealname;
            private String uidcard;
            private int udefaultchannel;
            private int udefaultplate;
            private String uhistorycolor;
            /**
             * Uses MyChannelBeanX, this class's own nested type, so a value from
             * SendUserBean.getMyChannel cannot be assigned here.
             */
            private MyChannelBeanX myChannel;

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

            public MyChannelBeanX getMyChannel() {
                return myChannel;
            }

            /**
             * Stores the given reference; null is accepted and read back as null.
             */
            public void setMyChannel(MyChannelBeanX myChannel) {
                this.myChannel = myChannel;
            }

            public static class MyChannelBeanX {
            }
        }
    }
}
