// Stand-in for MobSDK (the ShareSDK host): sharing here needs no setup.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
