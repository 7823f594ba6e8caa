/*
 * Shows a strategy page in a web view above a bottom bar with collect, read, comment and like
 * controls, filled from the server details for the strategy id. actionStart packs title, id and
 * urls into the intent; onCreate copies them into static fields, wires views and web settings,
 * requests the details and loads the page. Each successful details, collect or like response
 * updates isCollect, isLike or strategy, then initleft redraws the bar from them. Share, collect
 * and like do nothing until strategy has arrived from the first details response; onResume
 * requests the details again.
 */
package com.example.administrator.moshui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.eventbus.RefreshAllEvent;
import com.example.administrator.moshui.activity.popwindow.Popwindows;
import com.example.administrator.moshui.activity.strategy.CommentStrategyActivity;
import com.example.administrator.moshui.activity.strategy.VideoActivity;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.ReadStrategyBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.TitleBuilder;
import com.example.administrator.moshui.utils.Utils;
import com.example.administrator.moshui.utils.WebUtils;
import com.example.administrator.moshui.view.ObservableScrollView;
import com.github.lazylibrary.util.PreferencesUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra holding url with platform appended; onCreate reads the plain "url" extra instead, so
     * the loaded page never carries the platform suffix.
     */
    public static final String EXTRA_URL = "u";
    public static final String EXTRA_TITLE = "title";
    /**
     * Static, so getvideo can compare against it as WebViewActivity.url; also the base of the
     * shared link.
     */
    private static String url;
    private static String title;
    private static int id;
    private TitleBuilder titleBuilder;

    @BindView(R.id.id_web)
    ObservableScrollView mIdWeb;
    @BindView(R.id.lv_bottom)
    LinearLayout lvBottom;
    @BindView(R.id.id_layout_r1)
    RelativeLayout mIdLayoutR1;
    @BindView(R.id.id_layout_r2)
    RelativeLayout mIdLayoutR2;
    @BindView(R.id.id_layout_r3)
    RelativeLayout mIdLayoutR3;
    @BindView(R.id.id_layout_r4)
    RelativeLayout mIdLayoutR4;
    @BindView(R.id.id_img_r1)
    ImageView mIdImgR1;
    @BindView(R.id.id_tv_r2)
    TextView mIdTvR2;
    @BindView(R.id.id_tv_r3)
    TextView mIdTvR3;
    @BindView(R.id.id_tv_r4)
    TextView mIdTvR4;
    @BindView(R.id.id_tv_cwatermark)
    TextView mIdTvCwatermark;
    /**
     * Scroll state for initscroll: isShowing tracks whether the bottom bar was last shown,
     * isScorll whether a large move is still pending its settle.
     */
    private Boolean isShowing = true;
    private Boolean isScorll = false;
    private ReadStrategyBean.DataBean.StrategyBean strategy;
    private boolean isCollect, isLike;
    /**
     * Last counts copied from strategy by initleft, only to be written into the bar's text views.
     */
    private static int sread, scriticism, slike;
    /**
     * Written by onPageStarted on the UI thread and read by getvideo, which the WebView calls on a
     * background thread; volatile makes the latest page visible there.
     */
    private volatile String pageUrl;

    /**
     * Caller supplies url and platform separately; both are stored so the page can be loaded plain
     * while the combined form travels under EXTRA_URL.
     */
    public static void actionStart(Context context, String title, String url, String platform, int id) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url + platform);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // Reads the "url" extra written by actionStart, not EXTRA_URL; id falls back to 0 when
        // absent.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra(EXTRA_TITLE);
        id = getIntent().getIntExtra("id", 0);
        initView();
        initdata();
        // Loads only after initView has installed MyWebClient and the settings, so the first page
        // already runs with JavaScript and the bridge.
        mIdWeb.loadUrl(url);
    }

    private void initdata() {
        // Sends the strategy id with the login token; onResume calls this again, so coming back
        // from another screen re-reads flags and counts.
        HttpRequest.post("https://203.0.113.10:8080/strategy/readStrategy")
                .addHeadToken()
                .addParams("id", id + "")
                .execute(new PostProcess.BeanCallBack<ReadStrategyBean>(ReadStrategyBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(ReadStrategyBean response, int id) {
                        // On a non-200 code or an error nothing changes, so the bar keeps whatever
                        // it last showed.
                        if (response.getCode() == 200) {
                            isCollect = response.getData().isIsCollect();
                            isLike = response.getData().isIsLike();
                            strategy = response.getData().getStrategy();
                            initleft();
                        }
                    }
                });
    }

    //设置滑动
    private void initscroll() {
        mIdWeb.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {

            @Override
            public void onScroll(int dy) {

                // Acts on a move beyond 15 either way, or on any move while a large one is
                // pending. Trace: dy 20 hides the bar and sets isScorll; dy 3 then shows it and
                // clears isScorll; another dy 3 is ignored.
                if (dy > 15 || dy < -15 || isScorll) {
                    if (dy <= 15 && dy >= -15) {
                        isShowing = true;
                        new WebUtils(true, lvBottom);
                        isScorll = false;
                    } else {
                        // Only the first large move of a run hides the bar; later ones just keep
                        // the flags set.
                        if (isShowing) {
                            new WebUtils(false, lvBottom);
                        }
                        isShowing = false;
                        isScorll = true;

                    }
                }
            }
        });
    }

    /**
     * Routes the four bar cells to onClick, builds the title bar with back and share buttons, and
     * turns on JavaScript with this activity exposed to pages as "Myactivity".
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {
        mIdLayoutR1.setOnClickListener(this);
        mIdLayoutR2.setOnClickListener(this);
        mIdLayoutR3.setOnClickListener(this);
        mIdLayoutR4.setOnClickListener(this);
        titleBuilder = initBackAndTitle(title).setLeftImage(R.mipmap.sidebar_return_icon).setRightImage(R.mipmap.fx).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Sharing needs the strategy's title and image: nothing to share before they have loaded.
                if (strategy == null) {
                    return;
                }
                // The popup's close and three platform buttons each dismiss it first, which also
                // triggers the dismiss listener that restores the window alpha.
                final PopupWindow pop__share = Popwindows.pop__share(WebViewActivity.this);
                pop__share.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // Dims the activity window while the popup is up; onDismiss sets it back to 1.
                backgroundAlpha(0.5f);
                pop__share.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                View contentView = pop__share.getContentView();
                contentView.findViewById(R.id.id_tv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop__share.dismiss();
                    }
                });
                contentView.findViewById(R.id.id_img_pyq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop__share.dismiss();
                        ShareWechat(WechatMoments.NAME);
                    }
                });
                contentView.findViewById(R.id.id_img_wx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop__share.dismiss();
                        ShareWechat(Wechat.NAME);
                    }
                });
                contentView.findViewById(R.id.id_img_qq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop__share.dismiss();
                        ShareQQchat(QQ.NAME);
                    }
                });
            }
        });

        titleBuilder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the URL the web view currently shows, which may differ from the start url
                // after navigation.
                String url = mIdWeb.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Utils.copy2clipboard(WebViewActivity.this, url);
                    showToast("网址已经复制到剪贴板");
                }
                // Returning false leaves the long-click unconsumed.
                return false;
            }
        });
        mIdWeb.setWebViewClient(new MyWebClient());
        WebSettings settings = mIdWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // No cache, so each load fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mIdWeb.addJavascriptInterface(this, "Myactivity");
    }

    private class MyWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Records every page the view starts loading, including redirects, for the origin
            // check in getvideo.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps every link inside this web view instead of handing it to another app;
            // returning true stops the default handling after the manual load.
            mIdWeb.loadUrl(url);
            return true;
        }
    }

    private void initleft() {
        // Watermark shows when logged out, or when the "istrue1" preference is true; an unset
        // preference counts as true.
        if (!BaseApplication.getCurrentUser().isLogin || PreferencesUtils.getBoolean(this, "istrue1", true)) {
            mIdTvCwatermark.setText(strategy.getChannel().getCwatermark());
        } else {
            mIdTvCwatermark.setText("");
        }
        sread = strategy.getSread();
        scriticism = strategy.getScriticism();
        slike = strategy.getSlike();

        if (isCollect) {
            mIdImgR1.setImageResource(R.mipmap.collect1);
        } else {
            mIdImgR1.setImageResource(R.mipmap.collect);
        }

        // Read and comment icons are fixed; only collect and like icons reflect the flags.
        setdrawable(mIdTvR2, R.mipmap.read);
        setdrawable(mIdTvR3, R.mipmap.comment);
        if (isLike) {
            setdrawable(mIdTvR4, R.mipmap.like1);
        } else {
            setdrawable(mIdTvR4, R.mipmap.like);
        }
        mIdTvR2.setText(sread + "");
        mIdTvR3.setText(scriticism + "");
        mIdTvR4.setText(slike + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_layout_r1:
                // Collecting and liking toggle the state the details brought: none before they have loaded.
                if (strategy == null) {
                    break;
                }
                // Collecting needs a login; otherwise just a prompt appears and no request goes
                // out.
                if (BaseApplication.getCurrentUser().isLogin) {
                    HttpRequest.post("https://203.0.113.10:8080/strategy/collectStrategy")
                            .addHeadToken()
                            .addParams("id", id + "")
                            .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(CodeMsgBean response, int id) {
                                    if (response.getCode() == 200) {
                                        // Message is chosen from the state before the flip:
                                        // already collected means the cancel message.
                                        if (isCollect) {
                                            Toast.makeText(WebViewActivity.this, "取消收藏成功!", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(WebViewActivity.this, "收藏成功!", Toast.LENGTH_SHORT).show();
                                        }
                                        // Flips only after the server confirms, then initleft
                                        // redraws the icon.
                                        isCollect = !isCollect;
                                        initleft();
                                    }
                                }
                            });
                } else {
                    showToast("请先登录");
                }
                break;
            case R.id.id_layout_r2:
                break;
            case R.id.id_layout_r3:
                // Opens the comment screen for the same strategy id; returning here fires
                // onResume, which reloads the counts.
                Intent intent = new Intent(this, CommentStrategyActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.id_layout_r4:
                if (strategy == null) {
                    break;
                }

                HttpRequest.post("https://203.0.113.10:8080/strategy/likeOrCancelStrategy")
                        .addHeadToken()
                        .addParams("id", id + "")
                        .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(CodeMsgBean response, int id) {
                                if (response.getCode() == 200) {
                                    if (isLike) {
                                        // Count is adjusted locally rather than re-fetched: slike
                                        // 10 with isLike false becomes 11 and isLike becomes true;
                                        // a second tap brings it back to 10.
                                        strategy.setSlike(strategy.getSlike() - 1);
                                    } else {
                                        strategy.setSlike(strategy.getSlike() + 1);
                                    }
                                    isLike = !isLike;
                                    initleft();
                                    // Lets other subscribers refresh their lists after the like
                                    // changed.
                                    EventBus.getDefault().post(new RefreshAllEvent(true));
                                }
                            }
                        });
                break;
        }

    }

    private void setdrawable(TextView view, int img) {
        Drawable drawable = getResources().getDrawable(img);
        // setCompoundDrawables draws with the drawable's own bounds, so they are fixed here at 50
        // by 50 pixels; the icon sits above the text.
        drawable.setBounds(0, 0, 50, 50);
        view.setCompoundDrawables(null, drawable, null, null);
    }


    /**
     * Sets the alpha of the whole activity window; 0.5 while the share popup is open and 1 after
     * it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void ShareWechat(String form) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(getString(R.string.app_name));
        // Shares the start url with "web" appended, titled and illustrated from strategy, which
        // the share button has already checked is loaded.
        sp.setUrl(url + "web");
        sp.setTitle(strategy.getStitle());
        sp.setImageUrl(strategy.getSimg());
        ShareSDK.getPlatform(form).share(sp);
    }

    private void ShareQQchat(String form) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(getString(R.string.app_name));
        // Same content as ShareWechat, but the link goes in as the title link for the QQ platform.
        sp.setTitleUrl(url + "web");
        sp.setTitle(strategy.getStitle());
        sp.setImageUrl(strategy.getSimg());
        ShareSDK.getPlatform(form).share(sp);
    }

    private static boolean isSameOrigin(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        Uri ua = Uri.parse(a);
        Uri ub = Uri.parse(b);
        return ua.getScheme() != null && ua.getScheme().equalsIgnoreCase(ub.getScheme())
                && ua.getHost() != null && ua.getHost().equalsIgnoreCase(ub.getHost())
                && ua.getPort() == ub.getPort();
    }

    @JavascriptInterface
    public void getvideo(String url) {
        // Acts only while the page being loaded shares the start url's origin, so pages reached by
        // navigating elsewhere cannot open the video screen.
        if (!isSameOrigin(pageUrl, WebViewActivity.url)) {
            return;
        }
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate on first start, so the details are requested twice then.
        initdata();
    }
}
