/*
 * Builds or edits a video module made of a title, a video link, a body text and a cover image that
 * is picked and cropped to 20:9. An existing module arrives as JSON with its list position; no
 * position means a new one. Picking the cover shows the compressed file and uploads it, and the
 * upload callback stores the returned url in img. The done button requires only the link, then
 * returns the values as result code 3, or posts a RefreshPublishEvent with contentType 3 for the
 * given position.
 */
package com.example.administrator.moshui.activity.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.eventbus.RefreshPublishEvent;
import com.example.administrator.moshui.activity.eventbus.RefreshphotoEvent;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.StrategyBean;
import com.example.administrator.moshui.utils.ImgUrlCallBack;
import com.example.administrator.moshui.utils.OssUtil;
import com.example.administrator.moshui.utils.ProxyTools;
import com.example.administrator.moshui.utils.Utils;
import com.google.gson.Gson;
import com.hss01248.photoouter.PhotoCallback;
import com.hss01248.photoouter.PhotoUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Publish4Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_et_title)
    EditText mIdEtTitle;
    @BindView(R.id.id_et_path)
    EditText mIdEtPath;
    @BindView(R.id.id_img_addphoto)
    ImageView mIdImgAddphoto;
    /**
     * Compressed path of the last picked cover, which is handed to the upload.
     */
    private String path = "";
    /**
     * Url of the cover that is sent on done. It can still be empty then, because done does not
     * check it.
     */
    private String img = "";
    PhotoCallback callback;
    @BindView(R.id.id_layout_addphoto)
    RelativeLayout mIdLayoutAddphoto;
    /**
     * List position from the intent, or -1 for a new module; it chooses the edit-mode load and how
     * done returns the result.
     */
    private int mPosition;
    private String data;
    private StrategyBean strategyBean;
    @BindView(R.id.id_et_content)
    EditText mIdEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish4);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBackAndTitle("创建视频模块")
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the video link is required; title, content and cover may be empty.
                        if (TextUtils.isEmpty(mIdEtPath.getText())) {
                            Toast.makeText(Publish4Activity.this, "请填写视频链接", Toast.LENGTH_LONG).show();

                        } else {
                            // a new module goes back as a result; an edited one is posted with its position
                            if (mPosition==-1){
                                Bundle bundle = new Bundle();
                                bundle.putString("title", mIdEtTitle.getText().toString());
                                bundle.putString("vpath", mIdEtPath.getText().toString());
                                bundle.putString("img", img);
                                bundle.putString("content", mIdEtContent.getText().toString());
                                // The caller reads the keys title, vpath, img and content from the
                                // result with code 3.
                                setResult(3, new Intent().putExtras(bundle));
                                finish();
                            }else {
                                // This fresh local bean hides the field of the same name, so the
                                // parsed edit data is left unchanged.
                                StrategyBean strategyBean=new StrategyBean();
                                strategyBean.setTitle(mIdEtTitle.getText().toString());
                                strategyBean.setImg(img);
                                strategyBean.setContent(mIdEtContent.getText().toString());
                                strategyBean.setVideoUrl(mIdEtPath.getText().toString());
                                strategyBean.setContentType(3);
                                EventBus.getDefault().post(new RefreshPublishEvent(strategyBean,mPosition));
                                finish();
                            }
                        }
                    }
                });
        // Both values must be read before initview, which uses them. The done listener reads
        // mPosition only when clicked.
        mPosition = getIntent().getIntExtra("position", -1);
        data = getIntent().getStringExtra("data");
        initview();
    }

    private void initview() {
        if (mPosition != -1) {
            // In edit mode the stored cover url becomes img. Done without a new pick keeps the old
            // cover, and this also replaces any img a sticky event set during registration.
            strategyBean = new Gson().fromJson(data, StrategyBean.class);
            mIdEtTitle.setText(strategyBean.getTitle());
            mIdEtContent.setText(strategyBean.getContent());
            mIdEtPath.setText(strategyBean.getVideoUrl());
            Glide.with(this).load(strategyBean.getImg()).into(mIdImgAddphoto);
            img = strategyBean.getImg();
        }
        mIdImgAddphoto.setOnClickListener(this);
        // Runs in both new and edit mode, after any edit data is shown.
        Utils.setvphotohight(mIdImgAddphoto, this);
        // Only onSuccessSingle acts, and it uses the compressed path rather than the original. The
        // fail, cancel and multi handlers are empty.
        callback = ProxyTools.getShowMethodInfoProxy(new PhotoCallback() {
            @Override
            public void onSuccessSingle(String originalPath, String compressedPath, int requestCode) {
                path = compressedPath;
                Glide.with(Publish4Activity.this).load(compressedPath).into(mIdImgAddphoto);
                // The uid and current milliseconds make the object name unique per upload time,
                // with a suffix of its own for covers.
                final String objectname = "upload/User/" + BaseApplication.getCurrentUser().uid + "/Walkthrouth/Image/" + System.currentTimeMillis() + "_videoimage.png";
                // img changes only when notice runs, so pressing done before then sends the
                // previous cover url or an empty one.
                OssUtil.beginupload(objectname, Publish4Activity.this, path, new ImgUrlCallBack() {
                    @Override
                    public void notice(String url) {
                        img = url;
                        Log.e("pp", "notice: "+img);
                    }
                }, mIdLayoutAddphoto);

            }

            @Override
            public void onFail(String msg, Throwable r, int requestCode) {

            }

            @Override
            public void onCancel(int requestCode) {

            }


            @Override
            public void onSuccessMulti(List<String> originalPaths, List<String> compressedPaths, int requestCode) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_img_addphoto:
                // The picker opens only when Utils.photopermission returns true. It opens with
                // request code 77, gallery only, one image, and a crop fixed to a 20 by 9 ratio.
                if (Utils.photopermission(this)) {
                    PhotoUtil.begin().setFromCamera(false)
                            .setMaxSelectCount(1)
                            .setNeedCropWhenOne(true)
                            .setCropRatio(20, 9)
                            .start(this, 77, callback);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets PhotoUtil deliver the cropped file to callback.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshphotoEvent event) {
        if (event != null) {
            // Because the subscription is sticky, an event posted before this screen opened can
            // set img once registered; in edit mode initview then overwrites it.
            this.img = event.getChange();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreate, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }
}
