package com.example.administrator.moshui.bean;

/**
 * Answer of the third-party (QQ, WeChat) login: the same as the phone login's; a user without a
 * phone has an empty uphone.
 */
public class ThirdPartyloginBean extends PhoneLoginBean {
}
