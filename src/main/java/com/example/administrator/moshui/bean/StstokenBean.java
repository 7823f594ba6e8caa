/*
 * Carries the credentials answer: a status code and a data part holding the access key pair and
 * the security token.
 */
package com.example.administrator.moshui.bean;

/**
 * Temporary OSS credentials (STS) for the image uploads.
 */
public class StstokenBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String accessKeyId;
        private String accessKeySecret;
        /**
         * Used together with the key pair; temporary STS credentials are refused by OSS without
         * their token.
         */
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
