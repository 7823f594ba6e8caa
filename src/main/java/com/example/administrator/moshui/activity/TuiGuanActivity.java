/*
 * Shows one image whose source comes from the launching intent's img extra, loaded into the bound
 * view with Glide under a title bar with a back icon. ButterKnife.bind must run before the load,
 * because it is what fills mIdImg.
 */
package com.example.administrator.moshui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;

public class TuiGuanActivity extends BaseActivity {

    @BindView(R.id.id_img)
    ImageView mIdImg;
    private String extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_guan);
        ButterKnife.bind(this);
        extra = getIntent().getStringExtra("img");
        Glide.with(this).load(extra).into(mIdImg);
        initBackAndTitle("推广").setLeftImage(R.mipmap.sidebar_return_icon);
    }
}
