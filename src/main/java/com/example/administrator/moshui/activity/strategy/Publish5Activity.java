/*
 * Collects up to four square-cropped pictures, each with its own caption, plus a title, and hands
 * them back to the calling screen. addview adds an empty placeholder square whose tag is the next
 * picture index. Tapping that placeholder opens the picker, and the picker callback fills the
 * square, records the path, starts an upload that later swaps the path for its url, and adds the
 * next placeholder. Tapping a filled square selects it, and the text watcher stores edits as that
 * picture's caption. imgpath and imgcontent are parallel lists indexed by view tag.
 */
package com.example.administrator.moshui.activity.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.utils.ImgUrlCallBack;
import com.example.administrator.moshui.utils.OssUtil;
import com.example.administrator.moshui.utils.ProxyTools;
import com.example.administrator.moshui.utils.Utils;
import com.hss01248.photoouter.PhotoCallback;
import com.hss01248.photoouter.PhotoUtil;

import java.util.ArrayList;
import java.util.List;

public class Publish5Activity extends BaseActivity {

    @BindView(R.id.id_et_title)
    EditText mIdEtTitle;
    @BindView(R.id.id_et_content)
    EditText mIdEtContent;
    @BindView(R.id.id_layout_addphoto)
    LinearLayout mIdLayoutAddphoto;
    /**
     * Next tag addview will hand out, so tag - 1 is always the newest placeholder's tag.
     */
    private int tag = 0;
    /**
     * Tag of the last tapped square; it indexes imgcontent when that square holds a picture.
     */
    private int clickimg = 0;
    /**
     * Local crop paths in pick order; each entry is overwritten by its url once its upload
     * reports.
     */
    private ArrayList<String> imgpath=new ArrayList<>();
    private ArrayList<ImageView> imglist=new ArrayList<>();
    /**
     * Caption per picture, kept at the same index as imgpath.
     */
    private ArrayList<String> imgcontent=new ArrayList<>();
    /**
     * Square that currently shows the selection border, or null before any filled square is
     * tapped.
     */
    private ImageView currentImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        // The right-hand button returns the collected data with result code 4, but only when at
        // least one picture exists.
        initBackAndTitle("创建模态模块").setLeftImage(R.mipmap.sidebar_return_icon).setRightText("完成")
                .setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgpath.size()==0){
                    Toast.makeText(Publish5Activity.this, "请先添加图片", Toast.LENGTH_LONG).show();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", mIdEtTitle.getText().toString());
                    // Entries whose upload has not reported yet are still local paths here.
                    bundle.putStringArrayList("imglist", imgpath);
                    bundle.putStringArrayList("imgcontent", imgcontent);
                    setResult(4, new Intent().putExtras(bundle));
                    finish();
                }
            }
        });
        initview();
    }

    private void initview() {
        // The first placeholder gets tag 0.
        addview();
        mIdEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits land only on a selected picture. If the empty placeholder was tapped last,
                // clickimg equals imgcontent.size() and the text is not stored. For example, with
                // two pictures and the placeholder tapped, clickimg = 2, which fails 2 < 2.
                if (imgpath.size()!=0) {
                    if (clickimg < imgcontent.size()) {
                        imgcontent.set(clickimg, s.toString());
                    }
                }else {
                    Toast.makeText(Publish5Activity.this, "请先添加图片", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        callback = ProxyTools.getShowMethodInfoProxy(new PhotoCallback() {
            @Override
            public void onSuccessSingle(String oriPath, String outPath, int requestCode) {
                // The filled placeholder's tag, tag - 1, equals the new picture's index. For
                // example, after the first pick tag is 1, so the caption slot 0 is created before
                // imgpath gains entry 0.
                imgcontent.add(tag-1,"");
                ImageView viewWithTag = (ImageView) mIdLayoutAddphoto.findViewWithTag(tag - 1);
                Glide.with(Publish5Activity.this).load(outPath).into(viewWithTag);
                imgpath.add(outPath);
                // uploaded as the other blocks' pictures are: the address replaces the file once it is there
                final int index = imgpath.size() - 1;
                OssUtil.beginupload("upload/User/" + BaseApplication.getCurrentUser().uid + "/Walkthrouth/Image/" + System.currentTimeMillis() + "_image.png",
                        Publish5Activity.this, outPath, new ImgUrlCallBack() {
                    @Override
                    public void notice(String url) {
                        imgpath.set(index, url);
                    }
                });
                // No new placeholder after the fourth picture, which caps the list at four.
                if (imgpath.size()<4) {
                    addview();
                }
            }
            // Cancel and failure leave the placeholder empty and clickable.
            @Override public void onCancel(int requestCode) {}
            @Override public void onFail(String msg, Throwable t, int requestCode) {}
            @Override public void onSuccessMulti(List<String> oriPathList, List<String> outPathList, int requestCode) {}
        });
    }

    /**
     * Adds a 180×180 px square with a 20 px right margin, tags it with the current counter, then
     * advances the counter.
     */
    private void addview() {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.color.foot_zan_num_red);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(180, 180);
        lp.setMargins(0, 0, 20, 0);
        imageView.setLayoutParams(lp);
        imageView.setTag(tag);
        tag++;
        mIdLayoutAddphoto.addView(imageView);
        imglist.add(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickimg= (int) v.getTag();
                int tag = (int) imageView.getTag();
                // A square whose tag equals the picture count is the empty placeholder. For
                // example, with 2 pictures that is tag 2.
                if (tag==imgpath.size()){
                    if (Utils.photopermission(Publish5Activity.this)) {
                        // Gallery only, a single image cropped 1:1; the result arrives through
                        // callback via onActivityResult.
                        PhotoUtil.begin().setFromCamera(false).setMaxSelectCount(1).setNeedCropWhenOne(true)
                                .setCropRatio(1, 1).start(Publish5Activity.this, 77, callback);
                    }
                }else {
                    if (currentImage != null) {
                        // Clearing the previous square's background removes its border before the
                        // new one is marked.
                        currentImage.setBackgroundResource(0);
                    }
                    v.setBackgroundResource(R.drawable.border);
                    currentImage = (ImageView) v;
                    setclickimgcontent();
                }
            }
        });
    }

    /**
     * setText fires the text watcher, which writes the same caption back into imgcontent at
     * clickimg.
     */
    private void setclickimgcontent() {
        if (clickimg<imgcontent.size()&&imgcontent.get(clickimg)!=null) {
            mIdEtContent.setText(imgcontent.get(clickimg));
        }
    }
    /**
     * Set in initview and passed to PhotoUtil.start so picks reach onSuccessSingle.
     */
    PhotoCallback callback;
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil needs the picker and crop results forwarded here to call the callback.
        PhotoUtil.onActivityResult(Publish5Activity.this,requestCode, resultCode, data);
        }


}
