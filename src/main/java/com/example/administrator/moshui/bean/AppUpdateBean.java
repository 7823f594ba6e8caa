/*
 * Holds an app update reply as three nested plain objects. The outer object carries code and
 * dealwith_id, a DataEntity carries msg, and an UplistEntity carries six update settings. Every
 * field is a String that is stored and returned unchanged with no checks, so any field that was
 * never set reads as null.
 */
package com.example.administrator.moshui.bean;

public class AppUpdateBean {

    /**
     * Here code is a String, unlike the int code of the other reply beans, so callers must compare
     * it with equals rather than ==.
     */
    private String code;
    private DataEntity data;
    private String dealwith_id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDealwith_id() {
        return dealwith_id;
    }

    public void setDealwith_id(String dealwith_id) {
        this.dealwith_id = dealwith_id;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * This is a static nested class, so it is built without an outer AppUpdateBean and joined to
     * one only through setData; until then getData returns null.
     */
    public static class DataEntity {

        private String msg;
        private UplistEntity uplist;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public UplistEntity getUplist() {
            return uplist;
        }

        public void setUplist(UplistEntity uplist) {
            this.uplist = uplist;
        }

        public static class UplistEntity {

            /**
             * All six settings, including set_forced and set_ignore, are kept as text. Any flag or
             * number in them must be parsed by the caller, and a missing value reads as null
             * rather than false or zero.
             */
            private String set_updateurl;
            private String set_versionode;
            private String set_versionname;
            private String set_updatecontent;
            private String set_forced;
            private String set_ignore;

            public String getSet_updateurl() {
                return set_updateurl;
            }

            public void setSet_updateurl(String set_updateurl) {
                this.set_updateurl = set_updateurl;
            }

            public String getSet_versionode() {
                return set_versionode;
            }

            public void setSet_versionode(String set_versionode) {
                this.set_versionode = set_versionode;
            }

            public String getSet_versionname() {
                return set_versionname;
            }

            public void setSet_versionname(String set_versionname) {
                this.set_versionname = set_versionname;
            }

            public String getSet_updatecontent() {
                return set_updatecontent;
            }

            public void setSet_updatecontent(String set_updatecontent) {
                this.set_updatecontent = set_updatecontent;
            }

            public String getSet_forced() {
                return set_forced;
            }

            public void setSet_forced(String set_forced) {
                this.set_forced = set_forced;
            }

            public String getSet_ignore() {
                return set_ignore;
            }

            public void setSet_ignore(String set_ignore) {
                this.set_ignore = set_ignore;
            }
        }
    }
}
