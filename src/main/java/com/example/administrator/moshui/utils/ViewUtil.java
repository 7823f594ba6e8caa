package com.example.administrator.moshui.utils;

import android.view.View;

public class ViewUtil {

    /**
     * The view's left edge in its parent's coordinates (with any translation).
     */
    public static float getX(View view) {
        return view.getX();
    }

    /**
     * The view's top edge in its parent's coordinates (with any translation).
     */
    public static float getY(View view) {
        return view.getY();
    }
}
