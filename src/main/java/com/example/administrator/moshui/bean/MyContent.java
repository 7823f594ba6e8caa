/*
 * Pairs two public string fields, type and name, with no methods.
 */
package com.example.administrator.moshui.bean;

public class MyContent {

    public String type;
    public String name;
}
