/*
 * Form for creating a promotion. The banner image (cropped to 20:9) and the content image are
 * picked and uploaded with `OssUtil`, and their URLs are stored in `GameIcon` and `GameBgIcon`
 * once each upload reports back. Duration and price are chosen in `EditPopularizeActivity` and
 * come back through `onActivityResult`, where the duration is capped at the free hours left. On
 * start, `initdata` loads the existing promotion. If one is still running, it is shown read-only;
 * otherwise the free hours remaining are shown. The "创建" action sends banner, img and duration,
 * and closes the screen on code 200.
 */
package com.example.administrator.moshui.activity.myself;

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
import com.example.administrator.moshui.bean.PopularizeBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.ImgUrlCallBack;
import com.example.administrator.moshui.utils.OssUtil;
import com.example.administrator.moshui.utils.ProxyTools;
import com.example.administrator.moshui.utils.TitleBuilder;
import com.example.administrator.moshui.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.photoouter.PhotoCallback;
import com.hss01248.photoouter.PhotoUtil;

import java.util.List;

import okhttp3.Call;

public class PopularizeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Rows r1 and r2 open the image picker, while r3 and r4 open the duration and price editors.
     */
    @BindView(R.id.id_layout_r1)
    RelativeLayout mIdLayoutR1;
    @BindView(R.id.id_layout_r2)
    RelativeLayout mIdLayoutR2;
    @BindView(R.id.id_sdv_banner)
    SimpleDraweeView mIdSdvBanner;
    @BindView(R.id.id_img_data)
    ImageView mIdImgData;
    @BindView(R.id.id_tv_free)
    TextView mIdTvFree;
    @BindView(R.id.id_tv_sc)
    TextView mIdTvSc;
    @BindView(R.id.id_layout_r3)
    RelativeLayout mIdLayoutR3;
    @BindView(R.id.id_layout_r4)
    RelativeLayout mIdLayoutR4;
    @BindView(R.id.id_tv_r3)
    TextView mIdTvR3;
    @BindView(R.id.id_tv_r4)
    TextView mIdTvR4;


    /**
     * Free hours left as reported by the server. It caps the chosen duration and stays 0 until
     * `initdata` fills it.
     */
    private int free;
    /**
     * Uploaded banner URL. It stays empty until the upload callback sets it, and creation is
     * refused while it is empty.
     */
    private String GameIcon ="";
    /**
     * Uploaded content-image URL, set and checked the same way as `GameIcon`.
     */
    private String GameBgIcon ="";
    /**
     * Chosen duration in hours, as a string; null until the duration editor returns.
     */
    private String duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularize);
        ButterKnife.bind(this);
        // Kept so `initdata` can clear the right-hand action text when a promotion is active.
        titlebar = initBackAndTitle("推广");
        titlebar.setLeftImage(R.mipmap.sidebar_return_icon).setRightText("创建").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three inputs are required. The upload URLs arrive asynchronously, so tapping
                // before an upload finishes is rejected here.
                if (GameIcon.isEmpty() || GameBgIcon.isEmpty() || TextUtils.isEmpty(mIdTvR3.getText())){
                    Toast.makeText(PopularizeActivity.this, "参数不能为空", Toast.LENGTH_LONG).show();
                }else{
                    HttpRequest.post("https://203.0.113.10:8080/channel/master/addPopularize")
                            .addHeadToken()
                            .addParams("banner",GameIcon)
                            .addParams("img",GameBgIcon)
                            .addParams("duration",duration)
                            .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(PopularizeActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onResponse(CodeMsgBean response, int id) {
                                    Toast.makeText(PopularizeActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                                    if (response.getCode() == 200){
                                        // On any other code the form stays open so the user can
                                        // try again.
                                        finish();
                                    }
                                }
                            });
                }
            }
        });
        initlisten();
        initdata();
    }

    private TitleBuilder titlebar;

    private void initdata() {
        HttpRequest.post("https://203.0.113.10:8080/channel/master/findPopularize").addHeadToken()
                .execute(new PostProcess.BeanCallBack<PopularizeBean>(PopularizeBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(PopularizeBean response, int id) {
                        if (response.getCode() == 200){

                            // `expire` is parsed as epoch milliseconds. A promotion counts as
                            // active only when it has a banner and `expire` has not yet passed.
                            if (!response.getData().getBanner().isEmpty() && Long.valueOf(response.getData().getExpire())>=System.currentTimeMillis()){
                                // Blanks the create action and disables the two image rows and the
                                // duration row so the running promotion is only displayed.
                                titlebar.setRightText("");
                               mIdSdvBanner.setImageURI(response.getData().getBanner());
                                Glide.with(PopularizeActivity.this).load(response.getData().getImg()).into(mIdImgData);
                                mIdTvSc.setText("推广结束时间");
                                mIdLayoutR3.setEnabled(false);
                                mIdLayoutR2.setEnabled(false);
                                mIdLayoutR1.setEnabled(false);
                                mIdTvR3.setText(Utils.getDateTimeFromMillisecond(Long.valueOf(response.getData().getExpire())));
                            }else{
                                free=response.getData().getFree();
                                mIdTvFree.setText("(免费时间还剩"+free+"小时)");
                            }
                        }
                    }
                });
    }

    private void initlisten() {
        mIdLayoutR1.setOnClickListener(this);
        mIdLayoutR2.setOnClickListener(this);
        mIdLayoutR3.setOnClickListener(this);
        mIdLayoutR4.setOnClickListener(this);
        // One callback serves both pickers; request code 55 marks the banner and 66 the content
        // image.
        callback = ProxyTools.getShowMethodInfoProxy(new PhotoCallback() {
            @Override
            public void onFail(String msg, Throwable r,int requestCode) {

            }

            @Override
            public void onSuccessSingle(String originalPath, String compressedPath,int requestCode) {
                if(requestCode == 55) {
                    Glide.with(PopularizeActivity.this).load(compressedPath).into( mIdSdvBanner);
                    // The object key combines the user's uid with the current time in
                    // milliseconds, so successive uploads get distinct names.
                    String objectname = "upload/User/"+BaseApplication.getCurrentUser().uid+"/Spread/Image/"+System.currentTimeMillis()+"_banner.png";
                    OssUtil.beginupload(objectname, PopularizeActivity.this, compressedPath, new ImgUrlCallBack() {
                        @Override
                        public void notice(String url) {
                            // Set only when the upload reports its URL; the preview above is shown
                            // before that.
                            GameIcon = url;
                        }
                    });
                }

                }

            @Override
            public void onSuccessMulti(List<String> originalPaths, List<String> compressedPaths,int requestCode) {
              if (requestCode == 66){
                  // Only the first path is used; the picker for this row is limited to one image.
                  Glide.with(PopularizeActivity.this).load(compressedPaths.get(0)).into(mIdImgData);
                  String objectname = "upload/User/"+BaseApplication.getCurrentUser().uid+"/Spread/Image/"+System.currentTimeMillis()+"_content.png";
                  OssUtil.beginupload(objectname, PopularizeActivity.this, compressedPaths.get(0), new ImgUrlCallBack() {
                      @Override
                      public void notice(String url) {
                          GameBgIcon = url;
                      }
                  });
              }
            }

            @Override
            public void onCancel(int requestCode) {

            }
        });
    }
    PhotoCallback callback ;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_layout_r1:

                // Gallery only, with a single image cropped to a 20:9 ratio.
                PhotoUtil.begin()
                        .setFromCamera(false)
                        .setMaxSelectCount(1)
                        .setNeedCropWhenOne(true)
                        .setCropRatio(20,9)
                        .start(PopularizeActivity.this,55,callback);
                break;
            case R.id.id_layout_r2:

                PhotoUtil.begin()
                        .setFromCamera(false)
                        .setMaxSelectCount(1)
                        .start(PopularizeActivity.this,66,callback);
                break;
            case R.id.id_layout_r3:
                // Both editors use request code 1, and the result is told apart by resultCode: 3
                // is handled as a duration, 4 as a price.
                Intent intent = new Intent(this, EditPopularizeActivity.class);
                intent.putExtra("type","时长");
                startActivityForResult(intent,1);

                break;
            case R.id.id_layout_r4:
                Intent intent1 = new Intent(this, EditPopularizeActivity.class);
                intent1.putExtra("type","价格");
                startActivityForResult(intent1,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to PhotoUtil so the picker can reach `callback`.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
        if (data != null){
            if (resultCode == 3 && !TextUtils.isEmpty(data.getStringExtra("data"))){
                duration = data.getStringExtra("data");
                // Caps the request at the free hours. With `free` = 5, choosing 3 shows "3小时" and
                // 2 hours left. Choosing 8 stores "5" and 0 hours left.
                if (free>=Integer.parseInt(duration)){
                    mIdTvR3.setText(duration+"小时");
                    mIdTvFree.setText("(免费时间还剩"+(free-Integer.parseInt(duration))+"小时)");
                }else{
                    duration = free + "";
                    mIdTvR3.setText(free+"小时");
                    mIdTvFree.setText("(免费时间还剩0小时)");
                }

            }else if (resultCode == 4){
                String moneys = data.getStringExtra("data");
                // The price is only displayed; it is not stored in a field.
                mIdTvR4.setText(moneys+"元");

            }
        }
    }
}
