/*
 * Lets the user build or edit an image block: pick one photo, choose one of three widths and one
 * of three alignments, and add an optional title. The "position" extra (-1 when absent) separates
 * a new block from an edit of one passed as JSON in "data". Tapping the image opens a one-photo
 * gallery picker whose result returns through onActivityResult to the PhotoCallback, which
 * previews the photo, measures its aspect ratio and uploads it, storing the returned URL in img.
 * The done button needs img set, then returns the block as a result or posts a
 * RefreshPublishEvent.
 */
package com.example.administrator.moshui.activity.strategy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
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

public class Publish2Activity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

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
    @BindView(R.id.id_layout_addphoto)
    RelativeLayout mIdLayoutAddphoto;
    private RelativeLayout.LayoutParams layoutParams;
    PhotoCallback callback;
    /**
     * Local path of the last picked photo, used both for the preview and as the upload source.
     */
    private String path="";
    /**
     * URL of the image to publish; empty until an upload notice, a RefreshphotoEvent or the
     * edit-mode values set it, and the done button refuses to finish while it is empty.
     */
    private String img="";
    private int mPosition;
    private StrategyBean strategyBean;
    private String data;
    /**
     * Index of the chosen width: 0, 1 and 2 pair with size 0.2, 0.45 and 0.65.
     */
    private int imageSize=0;
    /**
     * Width fraction last passed to setSize; the default 0.2 matches imageSize 0.
     */
    private double size=0.2;
    /**
     * This holds the last rule passed to Utils.setAlignRule. ALIGN_PARENT_LEFT, CENTER_HORIZONTAL
     * and ALIGN_PARENT_RIGHT pair with imageAlignment 0, 1 and 2.
     */
    private int position=RelativeLayout.ALIGN_PARENT_LEFT;
    /**
     * 0, 1 or 2 for left, centre or right, as set by the alignment buttons.
     */
    private int imageAlignment=0;
    /**
     * Image height divided by width, 1 until a picked photo is measured; for example a photo 1000
     * wide and 1500 high gives 1.5.
     */
    private double rate=1d;
    @BindView(R.id.id_et_title)
    EditText mIdEtTitle;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish2);
        ButterKnife.bind(this);
        // EventBus throws when an object registers twice, so registration is guarded; a sticky
        // RefreshphotoEvent already posted is delivered to onEvent as soon as register runs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBackAndTitle("创建图片模块")
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (img.isEmpty()){
                            Toast.makeText(Publish2Activity.this, "请选择图片", Toast.LENGTH_LONG).show();
                        }else{
                            if (mPosition==-1){
                                Bundle bundle=new Bundle();
                                bundle.putString("title",mIdEtTitle.getText().toString());
                                bundle.putString("img",img);
                                bundle.putDouble("rate",rate);
                                bundle.putDouble("size",size);
                                bundle.putInt("imageAlignment",imageAlignment);
                                bundle.putInt("imageSize",imageSize);
                                // Result code 1 with the image settings as extras, against 0 for
                                // text blocks in Publish1Actvity.
                                setResult(1,new Intent().putExtras(bundle));
                                finish();
                            }else{
                                StrategyBean strategyBean=new StrategyBean();
                                strategyBean.setTitle(mIdEtTitle.getText().toString());
                                strategyBean.setImg(img);
                                strategyBean.setRate(rate);
                                strategyBean.setSize(size);
                                strategyBean.setImageAlignment(imageAlignment);
                                strategyBean.setImageSize(imageSize);
                                // Content type 1 marks the edited block as an image.
                                strategyBean.setContentType(1);
                                EventBus.getDefault().post(new RefreshPublishEvent(strategyBean,mPosition));
                                finish();
                            }
                        }
                    }
                });
        mPosition =getIntent().getIntExtra("position",-1);
        data=getIntent().getStringExtra("data");
        initview();
    }

    /**
     * In edit mode this restores every setting from the JSON bean before the radio-group listeners
     * are attached, so the setChecked calls fire no onCheckedChanged; that is why the alignment
     * rule and imageSize are set directly. The listeners and the photo callback are set up in both
     * modes.
     */
    private void initview() {
        if (mPosition !=-1){
            strategyBean = new Gson().fromJson(data, StrategyBean.class);
            mIdEtTitle.setText(strategyBean.getTitle());
            // An alignment outside 0 to 2 checks no button and applies no rule.
            switch (strategyBean.getImageAlignment()){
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
            // Exact matches against the stored fraction: 0.2 picks the first button, 0.45 the
            // second, and any other value, such as 0.65, the third.
            if(strategyBean.getSize()==0.2){
                mIdRb1.setChecked(true);
                imageSize=0;
            }else if (strategyBean.getSize()==0.45){
                mIdRb2.setChecked(true);
                imageSize=1;
            }else {
                mIdRb3.setChecked(true);
                imageSize=2;
            }
            img=strategyBean.getImg();
            // The stored ratio is reused, so the view gets its shape without measuring the
            // downloaded image again.
            rate = strategyBean.getRate();
            size=strategyBean.getSize();
            imageAlignment=strategyBean.getImageAlignment();
            mIdImgAddphoto.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(this)
                    .load(strategyBean.getImg())
                    .into(mIdImgAddphoto);
            setSize(size,rate);
        }
        mIdRg1.setOnCheckedChangeListener(this);
        mIdRg2.setOnCheckedChangeListener(this);
        mIdImgAddphoto.setOnClickListener(this);
        layoutParams= (RelativeLayout.LayoutParams) mIdImgAddphoto.getLayoutParams();
        callback = ProxyTools.getShowMethodInfoProxy(new PhotoCallback() {
            @Override
            public void onSuccessSingle(String originalPath, String compressedPath, int requestCode) {

            }

            // Only the first path is used, which fits the picker's limit of one. The photo is
            // loaded twice: once into the view as a preview and once as a Bitmap only to read its
            // dimensions.
            @Override
            public void onSuccessMulti(List<String> originalPaths, List<String> compressedPaths, int requestCode) {
                mIdImgAddphoto.setBackgroundColor(Color.TRANSPARENT);
                path=originalPaths.get(0);
                Glide.with(Publish2Activity.this)
                        .load(path)
                        .into(mIdImgAddphoto);
                Glide.with(Publish2Activity.this)
                        .load(path)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                double width= resource.getWidth();
                                double height=resource.getHeight();
                                // For example 800 wide and 600 high gives 0.75; the current width
                                // fraction is then applied again with the new ratio.
                                rate=height/width;
                                Log.e("pp", "onResourceReady: "+rate);
                                setSize(size,rate);
                            }
                        });
                // The object name holds the user's uid and the current time in milliseconds, so
                // photos picked at different moments upload under different names.
                String objectname="upload/User/" + BaseApplication.getCurrentUser().uid + "/Walkthrouth/Image/" + System.currentTimeMillis() + "_image.png";
                // img changes only when notice delivers the uploaded URL; until then it keeps its
                // previous value.
                OssUtil.beginupload(objectname, Publish2Activity.this, path, new ImgUrlCallBack() {
                    @Override
                    public void notice(String url) {
                        Log.e("pp", "notice: "+url );
                        img=url;
                    }
                },mIdLayoutAddphoto);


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
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Both groups share this listener, and each button id is distinct, so one switch serves
        // them: buttons 1 to 3 set the width and 4 to 6 the alignment. For example, the second
        // width button applies 0.45 with the current rate and sets imageSize 1.
        switch (checkedId){
            case R.id.id_rbtn_1:
                setSize(0.2,rate);
                imageSize=0;
                break;
            case R.id.id_rbtn_2:
                setSize(0.45,rate);
                imageSize=1;
                break;
            case R.id.id_rbtn_3:
                setSize(0.65,rate);
                imageSize=2;
                break;
            case R.id.id_rbtn_4:
                setPosition(RelativeLayout.ALIGN_PARENT_LEFT);
                imageAlignment=0;
                break;
            case R.id.id_rbtn_5:
                setPosition(RelativeLayout.CENTER_HORIZONTAL);
                imageAlignment=1;
                break;
            case R.id.id_rbtn_6:
                setPosition(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageAlignment=2;
                break;
        }
    }

    /**
     * Records the rule in position and hands it to Utils.setAlignRule for the image view.
     */
    private void setPosition(int type) {
        position = type;
        Utils.setAlignRule(type,mIdImgAddphoto);
    }

    /**
     * Stores the fraction in size, so the done button returns the last one applied, and passes it
     * with the ratio to Utils.setSizeByScreenWidth.
     */
    private void setSize(double v,double rate) {
        size=v;
        Utils.setSizeByScreenWidth(v,this,mIdImgAddphoto,rate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_img_addphoto:
                // The picker opens only when Utils.photopermission returns true; otherwise the tap
                // does nothing here.
                if (Utils.photopermission(this)){
                    // Gallery only, one photo, no crop, request code 77; the outcome reaches
                    // callback through onActivityResult below.
                    PhotoUtil.begin().setFromCamera(false).setMaxSelectCount(1).setNeedCropWhenOne(false).start(this,77, callback);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what lets PhotoUtil deliver the picker's outcome to callback.
        PhotoUtil.onActivityResult(this,requestCode,resultCode,data);
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshphotoEvent event) {
        if (event != null) {
            img=event.getChange();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
