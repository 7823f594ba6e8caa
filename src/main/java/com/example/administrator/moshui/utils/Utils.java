package com.example.administrator.moshui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.example.administrator.moshui.activity.WebViewActivity;
import com.example.administrator.moshui.net.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * The installed versionCode, compared with the version the server offers.
     */
    public static int getLocalVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Opens the strategy's page. WebViewActivity appends the platform to the address.
     */
    public static void towebactivity(Context context, String title, int sid, String platform) {
        String url = HttpRequest.url("https://203.0.113.10:8080/public/strategy.html?id=" + sid + "&platform=");
        WebViewActivity.actionStart(context, title, url, platform, sid);
    }

    public static void copy2clipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static String getDateTimeFromMillisecond(Long millisecond) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millisecond));
    }

    /**
     * The date only, for list rows.
     */
    public static String getDateFromMillisecond(long millisecond) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millisecond));
    }

    /**
     * Sizes a list header to the 20:9 banner shape across the screen.
     */
    public static void setabsviewhight(View view, Context context) {
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight(context)));
    }

    /**
     * Gives the view the height of a 20:9 banner across the screen.
     */
    public static void setviewhight(View view, Context context) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = bannerHeight(context);
        view.setLayoutParams(lp);
    }

    /**
     * The video cover, cut 20:9, across the screen.
     */
    public static void setvphotohight(View view, Context context) {
        setviewhight(view, context);
    }

    /**
     * Width = share of the screen width, height = width × rate (image height / width).
     */
    public static void setSizeByScreenWidth(double size, Context context, View view, double rate) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) (screenWidth(context) * size);
        lp.height = (int) (lp.width * rate);
        view.setLayoutParams(lp);
    }

    /**
     * imageAlignment 0 left, 1 centre, 2 right.
     */
    public static void setPosition(int imageAlignment, View view) {
        int[] verbs = {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_RIGHT};
        setAlignRule(verbs[imageAlignment], view);
    }

    /**
     * Aligns the view in its RelativeLayout by one of ALIGN_PARENT_LEFT, CENTER_HORIZONTAL and
     * ALIGN_PARENT_RIGHT, dropping the other two.
     */
    public static void setAlignRule(int verb, View view) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(verb);
        view.setLayoutParams(lp);
    }

    /**
     * True when the photos may be read; otherwise asks for the permission and returns false.
     */
    public static boolean photopermission(Activity activity) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return false;
            }
        }
        return true;
    }

    /**
     * Strips c from both ends, e.g. "[1,2]" with '[' then ']' gives "1,2".
     */
    public static String trimFirstAndLastChar(String s, char c) {
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) == c) {
            start++;
        }
        while (end > start && s.charAt(end - 1) == c) {
            end--;
        }
        return s.substring(start, end);
    }

    private static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int bannerHeight(Context context) {
        return screenWidth(context) * 9 / 20;
    }
}
