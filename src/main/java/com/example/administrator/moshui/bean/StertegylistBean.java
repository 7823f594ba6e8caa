package com.example.administrator.moshui.bean;

import java.util.List;

/**
 * One page of strategies (10 a page). A ListBean also travels between screens as JSON, so
 * everything the edit screens read is a field here.
 */
public class StertegylistBean {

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

            private int sid;
            private String stitle;
            /**
             * Never null: an empty string means a strategy without a cover image.
             */
            private String simg;
            private String sintroduction;
            private long screatetime;
            private int sread;
            private int scriticism;
            private int slike;
            /**
             * The content blocks, a JSON array of StrategyBean, as published.
             */
            private String scontent;
            private ChannelColumnBean channelColumn;

            public int getSid() {
                return sid;
            }

            public String getStitle() {
                return stitle;
            }

            public String getSimg() {
                return simg;
            }

            public String getSintroduction() {
                return sintroduction;
            }

            public long getScreatetime() {
                return screatetime;
            }

            public int getSread() {
                return sread;
            }

            public int getScriticism() {
                return scriticism;
            }

            public int getSlike() {
                return slike;
            }

            public String getScontent() {
                return scontent;
            }

            public ChannelColumnBean getChannelColumn() {
                return channelColumn;
            }

            /**
             * The second-level column the strategy was published in.
             */
            public static class ChannelColumnBean {

                private int ccid;
                private String ccname;

                public int getCcid() {
                    return ccid;
                }

                public String getCcname() {
                    return ccname;
                }
            }
        }
    }
}
