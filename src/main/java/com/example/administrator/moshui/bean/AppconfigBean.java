/*
 * Holds a config reply as a tree of plain objects: an outer envelope with code, msg, path,
 * requestId and timestamp, a DataBean of int settings, and a VersionBean that pairs one
 * AndroidBean with one IosBean. The two platform classes have the same fields but are separate
 * types, so a value of one cannot be assigned to the other and any shared handling must be written
 * twice. No method checks or converts input: each setter stores its argument and each getter
 * returns it.
 */
package com.example.administrator.moshui.bean;

public class AppconfigBean {

    /**
     * Primitive fields default to zero when never set, so a reply without code reads as 0 and
     * cannot be told apart from an explicit 0.
     */
    private int code;
    private String msg;
    private String path;
    private DataBean data;
    private String requestId;
    /**
     * Because timestamp is a long, values above the int limit of 2147483647 are kept without
     * overflow.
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
     * Holds five settings. The four int ones read 0 until set, and version stays null until set,
     * so callers must check getVersion before reaching for either platform.
     */
    public static class DataBean {

        private int defaultPlate;
        private int getInk;
        private VersionBean version;
        private int defaultChannel;
        private int bootAd;

        public int getDefaultPlate() {
            return defaultPlate;
        }

        public void setDefaultPlate(int defaultPlate) {
            this.defaultPlate = defaultPlate;
        }

        public int getDefaultChannel() {
            return defaultChannel;
        }

        public void setDefaultChannel(int defaultChannel) {
            this.defaultChannel = defaultChannel;
        }

        public int getBootAd() {
            return bootAd;
        }

        public void setBootAd(int bootAd) {
            this.bootAd = bootAd;
        }

        /**
         * The getter is called getGetInk because the field itself is named getInk, which makes the
         * JavaBean property name getInk.
         */
        public int getGetInk() {
            return getInk;
        }

        public void setGetInk(int getInk) {
            this.getInk = getInk;
        }

        public VersionBean getVersion() {
            return version;
        }

        public void setVersion(VersionBean version) {
            this.version = version;
        }

        /**
         * Either platform slot may be null on its own, so reading android does not require ios to
         * be present.
         */
        public static class VersionBean {

            private AndroidBean android;
            private IosBean ios;

            public AndroidBean getAndroid() {
                return android;
            }

            public void setAndroid(AndroidBean android) {
                this.android = android;
            }

            public IosBean getIos() {
                return ios;
            }

            public void setIos(IosBean ios) {
                this.ios = ios;
            }

            public static class AndroidBean {

                /**
                 * avversion holds the version as a double while avversionstr keeps it as text. A
                 * value written 1.10 becomes the double 1.1, so the string is the only place where
                 * trailing zeros survive.
                 */
                private int avid;
                private String avtype;
                private String avuri;
                private double avversion;
                private String avversionstr;
                /**
                 * avcreatetime is a long and reads 0 when never set.
                 */
                private long avcreatetime;
                private String avcontent;

                public int getAvid() {
                    return avid;
                }

                public void setAvid(int avid) {
                    this.avid = avid;
                }

                public String getAvtype() {
                    return avtype;
                }

                public void setAvtype(String avtype) {
                    this.avtype = avtype;
                }

                public String getAvuri() {
                    return avuri;
                }

                public void setAvuri(String avuri) {
                    this.avuri = avuri;
                }

                /**
                 * As doubles, 1.10 equals 1.1 and so sorts below 1.9, while the text "1.10" reads
                 * differently from the number. Keep this in mind when choosing between the double
                 * and avversionstr.
                 */
                public double getAvversion() {
                    return avversion;
                }

                public void setAvversion(double avversion) {
                    this.avversion = avversion;
                }

                public String getAvversionstr() {
                    return avversionstr;
                }

                public void setAvversionstr(String avversionstr) {
                    this.avversionstr = avversionstr;
                }

                public long getAvcreatetime() {
                    return avcreatetime;
                }

                public void setAvcreatetime(long avcreatetime) {
                    this.avcreatetime = avcreatetime;
                }

                public String getAvcontent() {
                    return avcontent;
                }

                public void setAvcontent(String avcontent) {
                    this.avcontent = avcontent;
                }
            }

            /**
             * Has the same fields as AndroidBean, with the same defaults: avid 0, avversion 0.0,
             * avcreatetime 0 and each String null.
             */
            public static class IosBean {

                private int avid;
                private String avtype;
                private String avuri;
                private double avversion;
                private String avversionstr;
                private long avcreatetime;
                private String avcontent;

                public int getAvid() {
                    return avid;
                }

                public void setAvid(int avid) {
                    this.avid = avid;
                }

                public String getAvtype() {
                    return avtype;
                }

                public void setAvtype(String avtype) {
                    this.avtype = avtype;
                }

                public String getAvuri() {
                    return avuri;
                }

                public void setAvuri(String avuri) {
                    this.avuri = avuri;
                }

                public double getAvversion() {
                    return avversion;
                }

                public void setAvversion(double avversion) {
                    this.avversion = avversion;
                }

                public String getAvversionstr() {
                    return avversionstr;
                }

                public void setAvversionstr(String avversionstr) {
                    this.avversionstr = avversionstr;
                }

                public long getAvcreatetime() {
                    return avcreatetime;
                }

                public void setAvcreatetime(long avcreatetime) {
                    this.avcreatetime = avcreatetime;
                }

                public String getAvcontent() {
                    return avcontent;
                }

                public void setAvcontent(String avcontent) {
                    this.avcontent = avcontent;
                }
            }
        }
    }
}
