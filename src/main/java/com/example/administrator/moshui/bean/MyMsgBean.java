package com.example.administrator.moshui.bean;

import java.util.List;

/**
 * One page of the messages sent to the user (10 a page), newest first.
 */
public class MyMsgBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int umid;
            /**
             * Empty for a private message, the title of a system message otherwise.
             */
            private String umtitle;
            private long umcreatetime;
            /**
             * true once the message has been read.
             */
            private boolean umstatus;
            private SendUserBean sendUser;

            public int getUmid() {
                return umid;
            }

            public String getUmtitle() {
                return umtitle;
            }

            public long getUmcreatetime() {
                return umcreatetime;
            }

            public boolean isUmstatus() {
                return umstatus;
            }

            public SendUserBean getSendUser() {
                return sendUser;
            }

            public static class SendUserBean {

                private String unickname;

                public String getUnickname() {
                    return unickname;
                }
            }
        }
    }
}
