package com.example.administrator.moshui.bean;

/**
 * Answer of binding a phone to a third-party account: the session token and the user, as in the
 * phone login's answer.
 */
public class BindPhoneBean extends PhoneLoginBean {
}
