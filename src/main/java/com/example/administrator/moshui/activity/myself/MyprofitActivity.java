/*
 * Sets the earnings layout and a back-enabled title bar; it holds no further logic.
 */
package com.example.administrator.moshui.activity.myself;

import android.os.Bundle;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;

public class MyprofitActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofit);
        initBackAndTitle("我的收益").setLeftImage(R.mipmap.ic_go_back);
    }

}
