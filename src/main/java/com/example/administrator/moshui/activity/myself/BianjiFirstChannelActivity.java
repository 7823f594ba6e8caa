/*
 * Edits an existing first-level column. The id, title and background URL arrive as intent extras
 * and prefill the screen. The title row opens BaseEditActivity for new text, and the image row
 * opens a 20:9 cropper whose result is uploaded to OSS. Save requires both an image URL and a
 * title, then posts them with the id. On code 200 it broadcasts a RefreshColumnEvent over EventBus
 * and closes.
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
import com.example.administrator.moshui.activity.eventbus.RefreshColumnEvent;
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

import org.greenrobot.eventbus.EventBus;

public class BianjiFirstChannelActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.id_layout_r1)
    RelativeLayout mIdLayoutR1;
    @BindView(R.id.id_layout_r2)
    RelativeLayout mIdLayoutR2;
    @BindView(R.id.id_tv_data)
    TextView mIdTvData;
    @BindView(R.id.id_img_bg)
    ImageView mIdImgBg;
    /**
     * Starts as the "bgimg" extra, so an unchanged image is sent back as it was; it is replaced by
     * the OSS URL once a new upload reports back.
     */
    private String GameBgIcon = "";
    private String title;
    private int id;
    PhotoCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bianji_first_channel);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent; it is sent as the "id" parameter.
        id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        GameBgIcon = getIntent().getStringExtra("bgimg");
        initBackAndTitle("添加一级栏目")
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("保存")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TextUtils.isEmpty also covers a null GameBgIcon, which happens when no
                        // "bgimg" extra was passed.
                        if (TextUtils.isEmpty(GameBgIcon) || TextUtils.isEmpty(mIdTvData.getText())){
                            Toast.makeText(BianjiFirstChannelActivity.this,"参数不能为空",Toast.LENGTH_LONG).show();
                            return;
                        }
                        AddFirst();
                    }
                });
        initview();
        initlisten();
    }

    private void initview() {
        // Shows the existing remote image until a new one is picked.
        Glide.with(this).load(GameBgIcon).into(mIdImgBg);
        mIdTvData.setText(title);
    }

    private void AddFirst() {
        HttpRequest.post("https://203.0.113.1:8080/channel/master/updateFirstChannelColumn")
                .addHeadToken()
                .addParams("columnName",mIdTvData.getText().toString())
                .addParams("img",GameBgIcon)
                .addParams("id",id+"")
                .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BianjiFirstChannelActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(CodeMsgBean response, int id) {
                        Toast.makeText(BianjiFirstChannelActivity.this,response.getMsg(),Toast.LENGTH_LONG).show();
                        if (response.getCode() == 200){
                            // Subscribers to RefreshColumnEvent are told to refresh before this
                            // screen closes; any other code keeps it open after the message toast.
                            EventBus.getDefault().post(new RefreshColumnEvent(true));
                            finish();

                        }
                    }
                });
    }

    private void initlisten() {
        mIdLayoutR1.setOnClickListener(this);
        mIdLayoutR2.setOnClickListener(this);
        callback = ProxyTools.getShowMethodInfoProxy(new PhotoCallback() {
            @Override
            public void onSuccessSingle(String originalPath, String compressedPath, int requestCode) {
                if (requestCode == 55) {
                    Glide.with(BianjiFirstChannelActivity.this).load(compressedPath).into(mIdImgBg);
                    // The key includes the user's uid and a millisecond timestamp, giving for uid
                    // 42 a name of the form upload/Channel/42/Icon/<millis>_icon.png.
                    String objectname = "upload/Channel/" + BaseApplication.getCurrentUser().uid +"/Icon/" + System.currentTimeMillis() + "_icon.png";
                    OssUtil.beginupload(objectname, BianjiFirstChannelActivity.this, compressedPath, new ImgUrlCallBack() {
                        @Override
                        public void notice(String ossurl) {
                            // Until this runs, a save still sends the previous URL, because the
                            // preview changes at once but GameBgIcon changes only here.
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
            case R.id.id_layout_r1:
                Intent intent = new Intent(this, BaseEditActivity.class);
                intent.putExtra("type", "标题");
                // BaseEditActivity answers with result code 1 and a "data" extra, which
                // onActivityResult puts into mIdTvData.
                startActivityForResult(intent,1);
                break;
            case R.id.id_layout_r2:
                PhotoUtil.begin()
                        .setFromCamera(false)
                        .setMaxSelectCount(1)
                        .setNeedCropWhenOne(true)
                        .setCropRatio(20, 9)
                        .start(this, 55, callback);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to PhotoUtil first. The title is then taken from any result with code
        // 1 and non-null data, whatever its request code.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
        if (resultCode == 1){
            if (data != null){
                mIdTvData.setText(data.getStringExtra("data"));
            }
        }

    }
}
