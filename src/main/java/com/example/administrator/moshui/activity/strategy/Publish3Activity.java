/*
 * Builds or edits one module made of a title, a body text and one picked image, with a display
 * size and an alignment for that image. An existing module arrives as JSON with its list position;
 * no position means a new one. The two radio groups call setSize and setPosition, which change the
 * preview image and the size, imageSize and imageAlignment fields that are sent back. Picking an
 * image shows it, measures its height-to-width ratio into rate, and starts an upload whose
 * callback stores the returned url in img. The done button then returns the values as result code
 * 2, or posts a RefreshPublishEvent for the given position.
 */
package com.example.administrator.moshui.activity.strategy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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

public class Publish3Activity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {


    
    @BindView(R.id.id_et_title)
    EditText mIdEtTitle;
    @BindView(R.id.id_rbtn_1)
    RadioButton mIdRb1;
    @BindView(R.id.id_rbtn_2)
    RadioButton mIdRb2;
    @BindView(R.id.id_rbtn_3)
    RadioButton mIdRb3;
    @BindView(R.id.id_rbtn_4)
    RadioButton mIdRb4;
    @BindView(R.id.id_rbtn_5)
    RadioButton mIdRb5;
    @BindView(R.id.id_rbtn_6)
    RadioButton mIdRb6;
    @BindView(R.id.id_rg1)
    RadioGroup mIdRg1;
    @BindView(R.id.id_rg2)
    RadioGroup mIdRg2;
    @BindView(R.id.id_img_addphoto)
    ImageView mIdImgAddphoto;
    @BindView(R.id.id_et_content)
    EditText mIdEtContent;
    /**
     * Local path of the last picked image, which is handed to the upload.
     */
    private String path = "";
    /**
     * Url of the image that is sent on done. It is filled by the upload callback, a
     * RefreshphotoEvent or the edit data. Done refuses while it is still empty.
     */
    private String img = "";
    /**
     * Index 0, 1 or 2 of the checked size button, kept next to size.
     */
    private int imageSize = 0;
    /**
     * Fraction passed to setSize. It starts at 0.2, the first size button, and becomes 0.45 or
     * 0.65 through the other two buttons.
     */
    private double size = 0.2;
    private int position = RelativeLayout.ALIGN_PARENT_LEFT;
    /**
     * Code 0, 1 or 2 for left, centre or right, as set in onCheckedChanged.
     */
    private int imageAlignment = 0;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Height divided by width of the image. It stays 1 until an image is measured or edit data
     * supplies a value.
     */
    private double rate = 1;
    @BindView(R.id.id_layout_addphoto)
    RelativeLayout mIdLayoutAddphoto;
    PhotoCallback callback;
    /**
     * List position from the intent, or -1 for a new module. It decides both whether initview
     * loads edit data and how done hands the result back.
     */
    private int mPosition;
    /**
     * JSON of the module being edited; it is parsed only when mPosition is not -1.
     */
    private String data;
    private StrategyBean strategyBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish3);
        ButterKnife.bind(this);
        // The guard stops a second register call for the same subscriber. Because onEvent is
        // sticky, a RefreshphotoEvent posted before this screen opened still reaches it once
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBackAndTitle("创建图文模块")
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only content and img are required; the title may be empty.
                        if (TextUtils.isEmpty(mIdEtContent.getText())) {
                            Toast.makeText(Publish3Activity.this, "请填写内容", Toast.LENGTH_LONG).show();
                        } else if (img.isEmpty()) {
                            Toast.makeText(Publish3Activity.this, "请选择图片", Toast.LENGTH_LONG).show();
                        } else {
                            // a new module goes back as a result; an edited one is posted with its position
                            if (mPosition==-1){
                                Bundle bundle = new Bundle();
                                bundle.putString("title", mIdEtTitle.getText().toString());
                                bundle.putString("img", img);
                                bundle.putDouble("rate", rate);
                                bundle.putDouble("size", size);
                                bundle.putInt("imageAlignment", imageAlignment);
                                bundle.putInt("imageSize", imageSize);
                                bundle.putString("content", mIdEtContent.getText().toString());
                                // The caller reads these bundle keys from the result with code 2.
                                setResult(2, new Intent().putExtras(bundle));
                                finish();
                            }else {
                                // This local bean hides the field of the same name. It is built
                                // fresh from the current input with contentType 2, and the parsed
                                // edit bean is left unchanged.
                                StrategyBean strategyBean=new StrategyBean();
                                strategyBean.setTitle(mIdEtTitle.getText().toString());
                                strategyBean.setImg(img);
                                strategyBean.setRate(rate);
                                strategyBean.setSize(size);
                                strategyBean.setImageAlignment(imageAlignment);
                                strategyBean.setImageSize(imageSize);
                                strategyBean.setContentType(2);
                                strategyBean.setContent(mIdEtContent.getText().toString());
                                EventBus.getDefault().post(new RefreshPublishEvent(strategyBean,mPosition));
                                finish();
                            }
                        }
                    }
                });
        // Reading these after the done listener is set is fine, because the listener reads
        // mPosition only when clicked. initview needs both values, so it runs last.
        mPosition = getIntent().getIntExtra("position", -1);
        data = getIntent().getStringExtra("data");
        initview();
    }

    private void initview() {
        if (mPosition != -1) {
            // In edit mode this JSON replaces any img that a sticky event set during registration.
            strategyBean = new Gson().fromJson(data, StrategyBean.class);
            mIdEtTitle.setText(strategyBean.getTitle());
            mIdEtContent.setText(strategyBean.getContent());
            // Alignment codes 0, 1 and 2 map to buttons 4, 5 and 6 and to ALIGN_PARENT_LEFT,
            // CENTER_HORIZONTAL and ALIGN_PARENT_RIGHT, the same as in onCheckedChanged. Any other
            // code checks nothing and keeps the default position.
            switch (strategyBean.getImageAlignment()) {
                case 0:
                    mIdRb4.setChecked(true);
                    setPosition(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case 1:
                    mIdRb5.setChecked(true);
                    setPosition(RelativeLayout.CENTER_HORIZONTAL);
                    break;
                case 2:
                    mIdRb6.setChecked(true);
                    setPosition(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
            }
            // Exact comparison works because stored sizes come from the literals 0.2, 0.45 and
            // 0.65 used in onCheckedChanged. Any other value, 0.65 included, checks the third
            // button. These setChecked calls run before the group listeners are attached below, so
            // onCheckedChanged does not fire; that is why imageSize and the alignment are set by
            // hand here.
            if (strategyBean.getSize() == 0.2) {
                mIdRb1.setChecked(true);
                imageSize = 0;
            } else if (strategyBean.getSize() == 0.45) {
                mIdRb2.setChecked(true);
                imageSize = 1;
            } else {
                mIdRb3.setChecked(true);
                imageSize = 2;
            }
            img = strategyBean.getImg();
            rate = strategyBean.getRate();
            size = strategyBean.getSize();
            imageAlignment = strategyBean.getImageAlignment();
            mIdImgAddphoto.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(this).load(strategyBean.getImg()).into(mIdImgAddphoto);
            // Applies the stored size and ratio to the preview, since no listener did it above.
            setSize(size, rate);
        }
        mIdRg1.setOnCheckedChangeListener(this);
        mIdRg2.setOnCheckedChangeListener(this);
        mIdImgAddphoto.setOnClickListener(this);
        // Only onSuccessMulti acts; the single-success, fail and cancel handlers do nothing.
        callback = ProxyTools.getShowMethodInfoProxy(new PhotoCallback() {


            @Override
            public void onSuccessSingle(String originalPath, String compressedPath, int requestCode) {

            }

            @Override
            public void onFail(String msg, Throwable r, int requestCode) {

            }

            @Override
            public void onCancel(int requestCode) {

            }


            @Override
            public void onSuccessMulti(List<String> originalPaths, List<String> compressedPaths, int requestCode) {
                mIdImgAddphoto.setBackgroundColor(Color.TRANSPARENT);
                // The picker is started with a maximum count of 1, so the first original path is
                // the picked file.
                path = originalPaths.get(0);
                Glide.with(Publish3Activity.this).load(path).into(mIdImgAddphoto);
                // Glide loads the file a second time as a bitmap just to measure it. For example,
                // 1200 wide and 800 high gives rate 800 / 1200 ≈ 0.667. setSize then keeps the
                // current size fraction and uses the new ratio.
                Glide.with(Publish3Activity.this).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        double width = resource.getWidth();
                        double height = resource.getHeight();
                        rate = height / width;
                        Log.e("pp", "onResourceReady: " + rate);
                        setSize(size, rate);
                    }
                });
                // The user uid and the current milliseconds make the object name, so later uploads
                // by the same user get different names.
                final String objectname = "upload/User/" + BaseApplication.getCurrentUser().uid + "/Walkthrouth/Image/" + System.currentTimeMillis() + "_imagetext.png";
                // img changes only when notice runs. Pressing done before that uses the earlier
                // img, which for a new module is empty and is blocked by the check.
                OssUtil.beginupload(objectname, Publish3Activity.this, path, new ImgUrlCallBack() {
                    @Override
                    public void notice(String url) {
                        img = url;

                    }
                }, mIdLayoutAddphoto);
            }
        });

    }

    /**
     * Both radio groups share this listener: ids 1 to 3 set the size and ids 4 to 6 set the
     * alignment. setSize stores the fraction in size, so the value sent back follows the checked
     * button.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.id_rbtn_1:
                setSize(0.2, rate);
                imageSize = 0;
                break;
            case R.id.id_rbtn_2:
                setSize(0.45, rate);
                imageSize = 1;
                break;
            case R.id.id_rbtn_3:
                setSize(0.65, rate);
                imageSize = 2;
                break;
            case R.id.id_rbtn_4:
                setPosition(RelativeLayout.ALIGN_PARENT_LEFT);
                imageAlignment = 0;
                break;
            case R.id.id_rbtn_5:
                setPosition(RelativeLayout.CENTER_HORIZONTAL);
                imageAlignment = 1;
                break;
            case R.id.id_rbtn_6:
                setPosition(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageAlignment = 2;
                break;
        }

    }

    /**
     * Stores the rule and applies it to the preview image through Utils.setAlignRule.
     */
    private void setPosition(int type) {
        this.position = type;
        Utils.setAlignRule(type, mIdImgAddphoto);
    }

    /**
     * The rate parameter hides the field, and only size is stored here.
     */
    private void setSize(double v, double rate) {
        this.size = v;
        Utils.setSizeByScreenWidth(v, this, mIdImgAddphoto, rate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_img_addphoto:
                // The picker opens only when Utils.photopermission returns true; otherwise the tap
                // does nothing here. It opens with request code 77, gallery only, one image and no
                // crop.
                if (Utils.photopermission(this)) {
                    PhotoUtil.begin().setFromCamera(false)
                            .setMaxSelectCount(1)
                            .setNeedCropWhenOne(false)
                            .start(this, 77, callback);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets PhotoUtil deliver the picked files to callback.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshphotoEvent event) {
        if (event != null) {
            // This overwrites img at any time, even after an upload has set it.
            this.img = event.getChange();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }
}
