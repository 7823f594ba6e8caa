/*
 * Settings screen for a channel owner. It loads the user's channel and shows its name, watermark,
 * icon and background. Row taps lead to edit screens, to image picking, or to giving up the
 * channel. initdata fills data and then initview fills the views, and rows that need data do
 * nothing while it is null. The icon and background picks share one callback, told apart by
 * request codes 55 and 66. That callback shows the cropped image, uploads it with OssUtil and then
 * calls updataimg with the returned url. Watermark edits come back through onActivityResult and
 * update both the view and data.
 */
package com.example.administrator.moshui.activity.myself;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.MyChannelBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.ImgUrlCallBack;
import com.example.administrator.moshui.utils.OssUtil;
import com.example.administrator.moshui.utils.ProxyTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.photoouter.PhotoCallback;
import com.hss01248.photoouter.PhotoUtil;

import java.util.List;

import okhttp3.Call;

public class MyChannelActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_l1_tv)
    TextView mIdTvL1;
    @BindView(R.id.id_l4_tv)
    TextView mIdTvL4;
    @BindView(R.id.id_l5_tv)
    TextView mIdTvL5;
    @BindView(R.id.id_sdv_gameicon)
    SimpleDraweeView mIdSdvIcon;
    @BindView(R.id.id_sdv_gamebgicon)
    SimpleDraweeView mIdSdvBgIcon;
    @BindView(R.id.id_layout_rl2)
    RelativeLayout mIdRlayoutL2;
    @BindView(R.id.id_layout_rl3)
    RelativeLayout mIdRlayoutL3;
    @BindView(R.id.id_layout_rl4)
    RelativeLayout mIdRlayoutL4;
    @BindView(R.id.id_layout_rl5)
    RelativeLayout mIdRlayoutL5;
    @BindView(R.id.id_layout_rl6)
    RelativeLayout mIdRlayoutL6;
    @BindView(R.id.id_layout_rl7)
    RelativeLayout mIdRlayoutL7;
    @BindView(R.id.id_layout_rl8)
    RelativeLayout mIdRlayoutL8;
    @BindView(R.id.id_layout_rl9)
    RelativeLayout mIdRlayoutL9;
    @BindView(R.id.id_layout_rl10)
    RelativeLayout mIdRlayoutL10;
    /**
     * Null until findMyChannel answers with code 200, which is why the watermark, column and
     * strategy rows check it first.
     */
    private MyChannelBean.DataBean data;
    /**
     * Url of the last uploaded icon, set once OssUtil reports it.
     */
    private String GameIcon = "";
    private String GameBgIcon = "";
    /**
     * One callback serves both image picks; the request code passed to start tells them apart.
     */
    PhotoCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_channel);
        initBackAndTitle("我的频道").setLeftImage(R.mipmap.sidebar_return_icon);
        ButterKnife.bind(this);
        initListen();
        initdata();
    }

    private void initListen() {
        mIdRlayoutL2.setOnClickListener(this);
        mIdRlayoutL3.setOnClickListener(this);
        mIdRlayoutL4.setOnClickListener(this);
        mIdRlayoutL5.setOnClickListener(this);
        mIdRlayoutL6.setOnClickListener(this);
        mIdRlayoutL7.setOnClickListener(this);
        mIdRlayoutL8.setOnClickListener(this);
        mIdRlayoutL9.setOnClickListener(this);
        mIdRlayoutL10.setOnClickListener(this);
        callback = ProxyTools.getShowMethodInfoProxy(new PhotoCallback() {

            @Override
            public void onSuccessSingle(String originalPath, String compressedPath, int requestCode) {
                // 55 is the request code used by the icon row and 66 by the background row.
                if (requestCode == 55) {
                    // The local compressed file is shown at once, before the upload finishes.
                    Glide.with(MyChannelActivity.this).load(compressedPath).into(mIdSdvIcon);
                    // The timestamp makes each upload a new object, e.g. uid 12 at millis 1000
                    // gives upload/Channel/12/Icon/1000_icon.png.
                    String objectname = "upload/Channel/" + BaseApplication.getCurrentUser().uid + "/Icon/" + System.currentTimeMillis() + "_icon.png";
                    OssUtil.beginupload(objectname, MyChannelActivity.this, compressedPath, new ImgUrlCallBack() {
                        @Override
                        public void notice(String url) {
                            GameIcon = url;
                            // The server record is changed only after the upload has returned a
                            // url.
                            MyChannelActivity.this.updataimg("icon", url);
                        }
                    });

                } else if (requestCode == 66) {
                    Glide.with(MyChannelActivity.this).load(compressedPath).into(mIdSdvBgIcon);
                    String objectname = "upload/Channel/" + BaseApplication.getCurrentUser().uid + "/Background/" + System.currentTimeMillis() + "_bk.png";
                    OssUtil.beginupload(objectname, MyChannelActivity.this, compressedPath, new ImgUrlCallBack() {
                        @Override
                        public void notice(String url) {
                            GameBgIcon = url;
                            MyChannelActivity.this.updataimg("background", url);

                        }
                    });
                }
            }

            // Both picks ask for a single image; the multi, cancel and failure callbacks do
            // nothing here.
            @Override
            public void onSuccessMulti(List<String> originalPaths, List<String> compressedPaths, int requestCode) {

            }

            @Override
            public void onCancel(int requestCode) {

            }

            @Override
            public void onFail(String msg, Throwable r, int requestCode) {

            }
        });
    }

    /**
     * Icon is used as the form field name ("icon" or "background") and url as its value, so one
     * request updates either image.
     */
    private void updataimg(final String Icon, final String url) {
        HttpRequest.post("https://203.0.113.10:8080/channel/master/updateMyChannelInfo")
                .addHeadToken()
                .addParams( Icon, url)
                .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(CodeMsgBean response, int id) {
                        Log.e("pp", "onResponse: "+url );
                        // Only the server's message is shown; the preview was already set before
                        // the upload.
                        Toast.makeText(MyChannelActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();

                    }
                });
    }

    private void initdata() {
        HttpRequest.post("https://203.0.113.10:8080/channel/master/findMyChannel")
                .addHeadToken()
                .execute(new PostProcess.BeanCallBack<MyChannelBean>(MyChannelBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MyChannelActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(MyChannelBean response, int id) {

                        // Any other code leaves data null and the views unfilled.
                        if (response.getCode() == 200) {
                            data = response.getData();
                            initview();
                        }
                    }
                });
    }

    private void initview() {
        mIdTvL1.setText(data.getCzhname());
        mIdTvL5.setText(data.getCwatermark());
        // Each image view loads its picture from the channel's url string.
        mIdSdvIcon.setImageURI(data.getCicon());
        mIdSdvBgIcon.setImageURI(data.getCbackground());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_layout_rl2:
                // Icon comes from the gallery, one image cropped square (1:1), and is tagged with
                // request code 55.
                PhotoUtil.begin()
                        .setFromCamera(false)
                        .setMaxSelectCount(1)
                        .setNeedCropWhenOne(true)
                        .setCropRatio(1, 1)
                        .start(this, 55, callback);
                break;
            case R.id.id_layout_rl3:
                // Background uses the same flow with a 20:9 crop and request code 66.
                PhotoUtil.begin()
                        .setFromCamera(false)
                        .setMaxSelectCount(1)
                        .setNeedCropWhenOne(true)
                        .setCropRatio(20, 9)
                        .start(this, 66, callback);
                break;
            case R.id.id_layout_rl4:
                intent2Activity(MyChannelTitleActivity.class);
                break;
            case R.id.id_layout_rl5:
                if (data == null) {
                    break;
                }
                Intent intent1 = new Intent(this, WatermarkActivity.class);
                intent1.putExtra("watermark", data.getCwatermark());
                // The editor gets the current watermark text; its answer is read in
                // onActivityResult.
                startActivityForResult(intent1, 1);
                break;
            case R.id.id_layout_rl6:
                intent2Activity(PopularizeActivity.class);
                break;
            case R.id.id_layout_rl7:
                if (data == null) {
                    break;
                }
                Intent intent2 = new Intent(this, ColumnActivity.class);
                // The column and strategy screens receive the channel id only.
                intent2.putExtra("id",data.getCid());
                startActivity(intent2);
                break;
            case R.id.id_layout_rl8:
                if (data == null) {
                    break;
                }
                Intent intent3 = new Intent(this, VerifyStrategyActivity.class);
                intent3.putExtra("id",data.getCid());
                startActivity(intent3);
                break;
            case R.id.id_layout_rl10:
                // Giving up the channel asks for confirmation first; the request is sent only from
                // the positive button.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage( "确定撤销吗" )

                        .setPositiveButton( "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HttpRequest.post("https://203.0.113.10:8080/channel/master/resignChannelMaster")
                                        .addHeadToken()
                                        .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {

                                            }

                                            @Override
                                            public void onResponse(CodeMsgBean response, int id) {
                                                Toast.makeText(MyChannelActivity.this,response.getMsg(),Toast.LENGTH_LONG).show();
                                                // On success the app reloads the channel info of the
                                                // user's default channel before this screen closes.
                                                if (response.getCode()==200){
                                                    BaseApplication.findChannelInfoById(  BaseApplication.getCurrentUser().udefaultchannel);
                                                    finish();
                                                }
                                            }
                                        });
                            }
                        } )
                        .setNegativeButton( "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        } )
                        .create().show();//创建、并显示出来
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to PhotoUtil, which drives the image-pick callback, before the
        // watermark case is checked.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
        // The watermark editor's answer is recognized by result code 1 and its "data" extra; the
        // parameter hides the field of the same name, so the field is reached as this.data.
        if (resultCode == 1) {
            if (data != null) {
                String result = data.getStringExtra("data");
                mIdTvL5.setText(result);
                // Keeping data in step means reopening the editor starts from the new watermark.
                this.data.setCwatermark(result);

            }
        }
    }
}
