/*
 * Shows the watermark settings screen: sets its layout and title through BaseActivity's
 * initBackAndTitle, with no further logic.
 */
package com.example.administrator.moshui.activity.myself;

import android.os.Bundle;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;

public class WatermarkSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark_setting);
        initBackAndTitle("水印设置");
    }
}
