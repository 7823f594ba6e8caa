/*
 * Collects the fields of a game-channel application and posts them to the server. Each row either
 * opens the photo picker or starts an editing screen for a result. The picker uses request code 55
 * for the square icon and 66 for the 20:9 background. The editing screens use 2 for the name, 3
 * for the English name and 4 for the type. Picked images are shown with Glide and uploaded to OSS,
 * and the returned URLs fill GameIcon and GameBgIcon. The submit button opens XieyiActivity, and
 * when it returns result code 11, posthttp checks every field and sends the request.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.ImgUrlCallBack;
import com.example.administrator.moshui.utils.OssUtil;
import com.example.administrator.moshui.utils.ProxyTools;
import com.example.administrator.moshui.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.photoouter.PhotoCallback;
import com.hss01248.photoouter.PhotoUtil;

import java.util.List;

import okhttp3.Call;

public class ApplicationChannelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by both picker launches; the request code passed to start (55 or 66) is what tells
     * onSuccessSingle which image slot a result belongs to.
     */
    PhotoCallback callback;
    @BindView(R.id.id_layout_rl1)
    RelativeLayout mIdRlayoutL1;
    @BindView(R.id.id_layout_rl2)
    RelativeLayout mIdRlayoutL2;
    @BindView(R.id.id_layout_rl3)
    RelativeLayout mIdRlayoutL3;
    @BindView(R.id.id_layout_rl4)
    RelativeLayout mIdRlayoutL4;
    @BindView(R.id.id_layout_rl5)
    RelativeLayout mIdRlayoutL5;
    @BindView(R.id.id_sdv_gameicon)
    SimpleDraweeView mIdSdvIcon;
    @BindView(R.id.id_sdv_gamebgicon)
    SimpleDraweeView mIdSdvBgIcon;
    @BindView(R.id.id_l2_tv)
    TextView mIdTvL2;
    @BindView(R.id.id_l3_tv)
    TextView mIdTvL3;
    @BindView(R.id.id_l4_tv)
    TextView mIdTvL4;
    @BindView(R.id.id_tv_post)
    TextView mIdPost;
    /**
     * These hold OSS URLs, not local paths, and stay empty until the upload callback fires, so
     * posthttp rejects a submit made before an upload has reported back.
     */
    private String GameIcon = "";
    private String GameBgIcon = "";
    /**
     * Raw gameTypes extra from GameTypeActivity, set only in onActivityResult for request 4 and
     * reshaped by posthttp just before sending.
     */
    private String gameTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_channel);
        initBackAndTitle("申请频道").setLeftImage(R.mipmap.sidebar_return_icon);
        // Binding must come before initListen, which registers listeners on the bound views.
        ButterKnife.bind(this);
        initListen();
    }

    private void initListen() {
        mIdRlayoutL1.setOnClickListener(this);
        mIdRlayoutL2.setOnClickListener(this);
        mIdRlayoutL3.setOnClickListener(this);
        mIdRlayoutL4.setOnClickListener(this);
        mIdRlayoutL5.setOnClickListener(this);
        mIdPost.setOnClickListener(this);
        // The callback is wrapped by ProxyTools.getShowMethodInfoProxy before being stored; only
        // onSuccessSingle does any work, so multi-select, failure and cancel leave the fields
        // unchanged.
        callback = ProxyTools.getShowMethodInfoProxy(new PhotoCallback() {
            @Override
            public void onSuccessSingle(String originalPath, String compressedPath, int requestCode) {
                Log.e("pp", "onSuccessSingle: " + requestCode);

                //oss上传图片  icon  bk
                if (requestCode == 55) {
                    Glide.with(ApplicationChannelActivity.this).load(compressedPath).into(mIdSdvIcon);
                    // The millisecond timestamp makes the object key differ from one upload to the
                    // next under the same folder.
                    String objectname = "upload/Channel/Icon/" + System.currentTimeMillis() + "_icon.png";
                    OssUtil.beginupload(objectname, ApplicationChannelActivity.this, compressedPath, new ImgUrlCallBack() {
                        @Override
                        public void notice(String ossurl) {
                            // Runs when the upload reports its URL; picking again later overwrites
                            // the earlier URL.
                            GameIcon = ossurl;
                        }
                    });
                } else if (requestCode == 66) {
                    Glide.with(ApplicationChannelActivity.this).load(compressedPath).into(mIdSdvBgIcon);
                    String objectname = "upload/Channel/Background/" + System.currentTimeMillis() + "_bk.png";
                    OssUtil.beginupload(objectname, ApplicationChannelActivity.this, compressedPath, new ImgUrlCallBack() {
                        @Override
                        public void notice(String ossurl) {
                            GameBgIcon = ossurl;
                        }
                    });
                }
            }

            @Override
            public void onSuccessMulti(List<String> originalPaths, List<String> compressedPaths, int requestCode) {
            }

            @Override
            public void onFail(String msg, Throwable r, int requestCode) {
            }

            @Override
            public void onCancel(int requestCode) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_layout_rl1://游戏图标
                // Gallery only, one image, cropped square; the result comes back through callback
                // tagged 55.
                PhotoUtil.begin()
                        .setFromCamera(false)
                        .setMaxSelectCount(1)
                        .setNeedCropWhenOne(true)
                        .setCropRatio(1, 1)
                        .start(this, 55, callback);
                break;
            case R.id.id_layout_rl2://游戏名字
                // onActivityResult reads the returned "data" extra under request code 2 and shows
                // it in mIdTvL2.
                Intent intent1 = new Intent(this, EditTextActivity.class);
                intent1.putExtra("type", "游戏名字");
                startActivityForResult(intent1, 2);
                break;
            case R.id.id_layout_rl3://游戏英文名
                Intent intent2 = new Intent(this, EditTextActivity.class);
                intent2.putExtra("type", "游戏英文名");
                startActivityForResult(intent2, 3);
                break;
            case R.id.id_layout_rl4://游戏类别
                // For request 4, onActivityResult takes two extras: gameTypes, which is sent to
                // the server, and content, which is displayed.
                startActivityForResult(new Intent(this, GameTypeActivity.class), 4);
                break;
            case R.id.id_layout_rl5://游戏背景图
                // Same picker as the icon, but cropped 20:9 and tagged 66 so the result lands in
                // the background slot.
                PhotoUtil.begin()
                        .setFromCamera(false)
                        .setMaxSelectCount(1)
                        .setNeedCropWhenOne(true)
                        .setCropRatio(20, 9)
                        .start(this, 66, callback);
                break;
            case R.id.id_tv_post:
                //跳转到包含用户协议的申请弹框

                startActivityForResult(new Intent(this, XieyiActivity.class), 11);
                break;

        }
    }

    /**
     * Checks run in a fixed order: icon, background, name, English name, type. The first empty one
     * shows a toast and stops the submit, and the request is built only when all five are present.
     */
    public void posthttp() {
        if (GameIcon.isEmpty()) {
            Toast.makeText(this, "游戏图标不能为空", Toast.LENGTH_LONG).show();
        } else if (GameBgIcon.isEmpty()) {
            Toast.makeText(this, "游戏背景图不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mIdTvL2.getText())) {
            Toast.makeText(this, "游戏名称不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mIdTvL3.getText())) {
            Toast.makeText(this, "游戏英文名不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mIdTvL4.getText())) {
            Toast.makeText(this, "游戏类型不能为空", Toast.LENGTH_LONG).show();
        } else {
            Log.e("pp", "onClick: " + mIdTvL2.getText().toString() + mIdTvL3.getText().toString()
                    + BaseApplication.getCurrentUser().udefaultplate + GameBgIcon + GameIcon + gameTypes + GameIcon);
            // The extra is passed through trimFirstAndLastChar twice, first with '[' and then with
            // ']', and the result is sent as gameTypes.
            gameTypes = Utils.trimFirstAndLastChar(gameTypes, '[');
            gameTypes = Utils.trimFirstAndLastChar(gameTypes, ']');
            HttpRequest.post("https://203.0.113.1:8080/channel/applicationGameChannel")
                    .addHeadToken()
                    .addParams("zhName", mIdTvL2.getText().toString())
                    .addParams("enName", mIdTvL3.getText().toString())
                    .addParams("sectionType", BaseApplication.getCurrentUser().udefaultplate + "")
                    .addParams("background", GameBgIcon)
                    .addParams("gameTypes", gameTypes)
                    .addParams("isRepeat", "false")
                    .addParams("isAgree", "1")
                    .addParams("icon", GameIcon)
                    .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(ApplicationChannelActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(CodeMsgBean response, int id) {
                            Toast.makeText(ApplicationChannelActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                            // The message toast appears for any response, but only code 200 marks
                            // the user with haveChannelStatus = 1 and closes the screen; other
                            // codes leave the form filled for another try.
                            if (response.getCode() == 200) {
                                BaseApplication.getCurrentUser().haveChannelStatus = 1;
                                finish();
                            }
                        }
                    });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("pp", "onActivityResult: " + requestCode + resultCode);
        // Requests 2, 3 and 4 are matched on requestCode, and a null data is ignored. The submit
        // case is matched on resultCode 11, and every other result goes to
        // PhotoUtil.onActivityResult.
        if (requestCode == 2) {
            if (data != null) {
                mIdTvL2.setText(data.getStringExtra("data"));
            }
        } else if (requestCode == 3) {
            if (data != null) {
                mIdTvL3.setText(data.getStringExtra("data"));
            }
        } else if (requestCode == 4) {
            if (data != null) {
                gameTypes = data.getStringExtra("gameTypes");
                mIdTvL4.setText(data.getStringExtra("content"));
            }
        } else if (resultCode == 11) {
            posthttp();//申请接口
        } else {
            PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
        }
    }

}
