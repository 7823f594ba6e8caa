package com.example.administrator.moshui.bean;

/**
 * Answer of the phone login and of the token check: the session token, the user and the state of the user's channel application.
 */
public class PhoneLoginBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        private UserBean user;
        private int haveChannelStatus;

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        public int getHaveChannelStatus() {
            return haveChannelStatus;
        }
    }
}
