package com.example.administrator.moshui.constants;

public class CommonConstants {
    /**
     * The app version (versionCode) the server offers, from the app config.
     */
    public static int VERSIONCODE;
}
