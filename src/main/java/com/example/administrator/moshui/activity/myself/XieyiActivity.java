/*
 * Shows the user agreement page in a WebView with optional confirm and cancel buttons. onCreate
 * binds views, configures and loads the web view, then reads the flag extra; a true flag hides the
 * buttons so the page is view-only. Confirm finishes with result code 11, while cancel finishes
 * with no result set, which lets the caller tell acceptance apart.
 */
package com.example.administrator.moshui.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.net.HttpRequest;

/**
 * 用户协议
 */
public class XieyiActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_webview)
    WebView mIdWebview;
    @BindView(R.id.id_tv_qd)
    TextView mIdQd;
    @BindView(R.id.id_tv_qx)
    TextView mIdQx;
    @BindView(R.id.id_layout_select)
    RelativeLayout mIdLayoutSelect;
    /**
     * Read from the intent once in initview; nothing else in this class reads it.
     */
    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        ButterKnife.bind(this);
        initBackAndTitle("用户协议");
        initwebview();
        initview();
    }

    private void initview() {
        mIdQd.setOnClickListener(this);
        mIdQx.setOnClickListener(this);
        //为true时隐藏确定/取消选项，默认false
        flag = getIntent().getBooleanExtra("flag", false);
        if (flag) {
            mIdLayoutSelect.setVisibility(View.GONE);
        }
    }

    private void initwebview() {
        // All settings are applied before loadUrl, so the first render already uses zoom,
        // JavaScript and the single-column fitted layout.
        WebSettings webSettings = mIdWebview.getSettings();
        //支持缩放
        webSettings.setSupportZoom(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //设置内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        //单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // The address goes through HttpRequest.url before the web view loads it.
        mIdWebview.loadUrl(HttpRequest.url("https://203.0.113.1:8080/public/protocol/userAgreement.html"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_qx:
                finish();
                break;
            case R.id.id_tv_qd:
                setResult(11);
                finish();
                break;
        }
    }
}
