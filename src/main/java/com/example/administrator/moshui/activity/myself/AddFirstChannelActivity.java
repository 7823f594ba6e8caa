/*
 * Form screen that builds a first-level channel column from a title and a 20:9 cropped image. The
 * title comes back from BaseEditActivity through onActivityResult, and the image is picked through
 * PhotoUtil, shown with Glide and uploaded through OssUtil. The uploaded image's url is kept in
 * GameBgIcon. The save button posts the title and that url to the server. On code 200 the screen
 * returns result 1 to its caller and closes. The upload must report its url before save is
 * pressed; until then GameBgIcon is empty and validation blocks the request.
 */
package com.example.administrator.moshui.activity.myself;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.hss01248.photoouter.PhotoCallback;
import com.hss01248.photoouter.PhotoUtil;

import java.util.List;

import okhttp3.Call;

public class AddFirstChannelActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_layout_r1)
    RelativeLayout mIdLayoutR1;
    @BindView(R.id.id_layout_r2)
    RelativeLayout mIdLayoutR2;
    @BindView(R.id.id_tv_data)
    TextView mIdTvData;
    @BindView(R.id.id_img_bg)
    ImageView mIdImgBg;
    /**
     * Empty until the OssUtil upload callback supplies the uploaded image's url; the save check
     * relies on the empty value.
     */
    private String GameBgIcon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_first_channel);
        ButterKnife.bind(this);
        initBackAndTitle("添加一级栏目")
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("保存").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the request if either the title is blank or no upload url has been
                // received yet, for example while the upload is still running.
                if (GameBgIcon.isEmpty() || TextUtils.isEmpty(mIdTvData.getText())) {
                    Toast.makeText(AddFirstChannelActivity.this, "参数不能为空", Toast.LENGTH_LONG).show();
                } else {
                    AddFirst();
                }
            }
        });
        initlisten();
    }

    /**
     * Sends the title and image url with the auth token; the server's message is always shown, but
     * the screen closes only on success.
     */
    private void AddFirst() {
        HttpRequest.post("https://203.0.113.10:8080/channel/master/addFirstChannelColumn").addHeadToken()
                .addParams("columnName", mIdTvData.getText().toString())
                .addParams("img", GameBgIcon)
                .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(AddFirstChannelActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(CodeMsgBean response, int id) {

                        Toast.makeText(AddFirstChannelActivity.this, response.getMsg(), Toast.LENGTH_LONG)
                                .show();
                        // Any other code leaves the form open with its values, so the user can
                        // retry.
                        if (response.getCode() == 200) {
                            // Result code 1 tells the starting screen that a column was added.
                            setResult(1);
                            finish();
                        }

                    }
                });
    }

    private void initlisten() {
        mIdLayoutR1.setOnClickListener(this);
        mIdLayoutR2.setOnClickListener(this);
        // Assigns callback, wrapped by ProxyTools, which onClick passes to PhotoUtil; this runs in
        // onCreate, so the callback is set before any tap can start the picker.
        callback = ProxyTools.getShowMethodInfoProxy(
                new PhotoCallback() {
                    @Override
                    public void onFail(String msg, Throwable r, int requestCode) {

                    }

                    @Override
                    public void onSuccessSingle(String originalPath, String compressedPath, int requestCode) {
                        //20:9
                        if (requestCode == 55) {
                            Glide.with(AddFirstChannelActivity.this).
                                    load(compressedPath)
                                    .into(mIdImgBg);

                            // Object key made from the user's uid and the current milliseconds;
                            // for example, uid 7 at 1000 ms gives
                            // upload/Channel/7/Icon/1000_icon.png.
                            String objectname = "upload/Channel/" + BaseApplication.getCurrentUser().uid
                                    + "/Icon/" + System.currentTimeMillis() + "_icon.png";
                            OssUtil.beginupload(objectname, AddFirstChannelActivity.this, compressedPath, new ImgUrlCallBack() {
                                @Override
                                public void notice(String url) {
                                    // Until this runs, the preview may show the image but save
                                    // still reports empty parameters.
                                    GameBgIcon = url;
                                }
                            });
                        }

                    }

                    @Override
                    public void onSuccessMulti(List<String> originalPaths, List<String> compressedPaths, int requestCode) {

                    }

                    @Override
                    public void onCancel(int requestCode) {

                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_layout_r1:
                // Request code 1; the edited text returns as the "data" extra.
                Intent intent1 = new Intent(this, BaseEditActivity.class);
                intent1.putExtra("type", "标题");
                startActivityForResult(intent1, 1);
                break;
            case R.id.id_layout_r2:
                PhotoUtil.begin()
                        .setFromCamera(false)//只从相册选择
                        .setMaxSelectCount(1)//最大选择数
                        .setNeedCropWhenOne(true)//当最大值为1的时候，是否需要裁剪
                        .setCropRatio(20, 9)//指定裁剪的宽高比
                        .start(this, 55, callback);
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to PhotoUtil first so that the picker and cropper can deliver their
        // result to callback.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
        // The title is taken from any result whose result code is 1, whatever the request code, as
        // long as it has data.
        if (resultCode == 1) {
            if (data != null) {
                mIdTvData.setText(data.getStringExtra("data"));
            }
        }


    }

    PhotoCallback callback;


}
