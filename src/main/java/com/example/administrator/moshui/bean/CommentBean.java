/*
 * Read-only holder of a comment page, nested as code, data, list of comments, and each comment's
 * commentator; the fields have no setters, so they are only filled when a response is parsed into
 * this class.
 */
package com.example.administrator.moshui.bean;

import java.util.List;

/**
 * One page of a strategy's comments (10 a page).
 */
public class CommentBean {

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

            private String sccontent;
            /**
             * Creation time kept as a raw long number; formatting it is up to the caller.
             */
            private long sccreatetime;
            private CommentatorBean commentator;

            public String getSccontent() {
                return sccontent;
            }

            public long getSccreatetime() {
                return sccreatetime;
            }

            public CommentatorBean getCommentator() {
                return commentator;
            }

            /**
             * The writer of the comment, with the title they hold in the strategy's channel.
             */
            public static class CommentatorBean {

                private String uicon;
                private String unickname;
                private String channelTitle;

                public String getUicon() {
                    return uicon;
                }

                public String getUnickname() {
                    return unickname;
                }

                public String getChannelTitle() {
                    return channelTitle;
                }
            }
        }
    }
}
