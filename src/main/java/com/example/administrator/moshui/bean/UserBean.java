/*
 * Holds one user record as seventeen private fields, each with a getter and a setter that read or
 * write it directly with no checks. The field names and types match ReadStrategyBean's AuthorBean
 * without its myChannel field. The two are unrelated classes, though, so moving data between them
 * means copying field by field.
 */
package com.example.administrator.moshui.bean;

public class UserBean {

    private int uid;
    private int uchannel;
    private String unickname;
    /**
     * uinkout and uinkin are independent ints. No relation between them is enforced here.
     */
    private int uinkout;
    private int uinkin;
    private String uicon;
    private String uphone;
    private int usex;
    private String ucreatetime;
    private String uupdatetime;
    private String usignature;
    /**
     * A primitive boolean, unlike User's Boolean field of the same name. Passing a null Boolean
     * from User into setUcertification throws a NullPointerException when the value is unboxed.
     */
    private boolean ucertification;
    private String urealname;
    private String uidcard;
    /**
     * Starts at 0 when unset, while User's field of the same name starts at -1. Copying an unset
     * value from here into User replaces -1 with 0.
     */
    private int udefaultchannel;
    private int udefaultplate;
    private String uhistorycolor;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUchannel() {
        return uchannel;
    }

    public void setUchannel(int uchannel) {
        this.uchannel = uchannel;
    }

    public String getUnickname() {
        return unickname;
    }

    public void setUnickname(String unickname) {
        this.unickname = unickname;
    }

    public int getUinkout() {
        return uinkout;
    }

    public void setUinkout(int uinkout) {
        this.uinkout = uinkout;
    }

    public int getUinkin() {
        return uinkin;
    }

    public void setUinkin(int uinkin) {
        this.uinkin = uinkin;
    }

    public String getUicon() {
        return uicon;
    }

    public void setUicon(String uicon) {
        this.uicon = uicon;
    }

    public String getUphone() {
        return uphone;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    public int getUsex() {
        return usex;
    }

    public void setUsex(int usex) {
        this.usex = usex;
    }

    public String getUcreatetime() {
        return ucreatetime;
    }

    public void setUcreatetime(String ucreatetime) {
        this.ucreatetime = ucreatetime;
    }

    public String getUupdatetime() {
        return uupdatetime;
    }

    public void setUupdatetime(String uupdatetime) {
        this.uupdatetime = uupdatetime;
    }

    public String getUsignature() {
        return usignature;
    }

    public void setUsignature(String usignature) {
        this.usignature = usignature;
    }

    /**
     * Uses the is prefix because the field is a boolean. The result is false unless it was set to
     * true.
     */
    public boolean isUcertification() {
        return ucertification;
    }

    public void setUcertification(boolean ucertification) {
        this.ucertification = ucertification;
    }

    public String getUrealname() {
        return urealname;
    }

    public void setUrealname(String urealname) {
        this.urealname = urealname;
    }

    public String getUidcard() {
        return uidcard;
    }

    public void setUidcard(String uidcard) {
        this.uidcard = uidcard;
    }

    public int getUdefaultchannel() {
        return udefaultchannel;
    }

    public void setUdefaultchannel(int udefaultchannel) {
        this.udefaultchannel = udefaultchannel;
    }

    public int getUdefaultplate() {
        return udefaultplate;
    }

    public void setUdefaultplate(int udefaultplate) {
        this.udefaultplate = udefaultplate;
    }

    /**
     * Returns the String exactly as stored, or null if setUhistorycolor was never called.
     */
    public String getUhistorycolor() {
        return uhistorycolor;
    }

    public void setUhistorycolor(String uhistorycolor) {
        this.uhistorycolor = uhistorycolor;
    }
}
