// Stand-in for banner 1.4's BannerConfig (youth): the style and gravity values the app passes.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    public static final int RIGHT = 7;
}
