package com.example.administrator.moshui.bean;

public class User {
    /**
     * A boxed Boolean that starts false but can be set to null. ucertification below starts as
     * null.
     */
    public Boolean isLogin = false;
    public String token = "";
    public int getInk;//获得的墨水数
    public Boolean ucertification;//是否是撰稿人
    public String uicon;
    public String channelTitle;//类型标题
    public int uid;//用户ID
    public String uphone;//电话
    public String urealname;//姓名
    public String ucreatetime;//注册时间
    public String unickname;//昵称
    public String usignature;//个性签名
    public String uidcard;//身份证号码
    /**
     * Starts at -1 so an unset value stays distinct from 0.
     */
    public int udefaultchannel = -1;//默认频道
    public int udefaultplate;//默认标签类
    public String uupdatetime;//修改时间
    public int uinkin;//获取墨水总数
    public int uinkout;//消耗墨水总数
    public int uchannel;//撰稿人身份缺省频道ID
    public int usex;//性别
    public String cbackground;//频道背景
    public BaseChannelBean.DataBean.ChannelBean channel;//频道
    public int channelLevel;//频道等级
    public int channelExp;//频道经验
    public int bootAd;//启动页广告
    public int haveChannelStatus;//频道申请状态

}
