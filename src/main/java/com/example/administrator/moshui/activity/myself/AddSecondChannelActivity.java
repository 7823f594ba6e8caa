/*
 * Form screen that adds a second-level column under the first-level column whose id arrives in the
 * intent. The title and subtitle come from BaseEditActivity (request codes 1 and 3), and the group
 * comes from ChannelGroupActivity (code 5), which returns a group name and groupid. A 1:1 image is
 * uploaded through OssUtil, and a colour is picked in a dialog and kept as an #rrggbb string. The
 * done button validates the fields and posts them. On code 200 it broadcasts RefreshSecondEvent
 * and RefreshColumnEvent through EventBus and closes. The image url arrives only after the upload
 * finishes, so done fails validation until then.
 */
package com.example.administrator.moshui.activity.myself;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.Log;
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
import com.example.administrator.moshui.activity.eventbus.RefreshSecondEvent;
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
import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddSecondChannelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The dialog id given to the colour picker and checked in the listener, so that only this
     * dialog's choice updates mColor.
     */
    public static final int DIALGE_ID = 0;
    @BindView(R.id.id_layout_r1)
    RelativeLayout mIdLayoutR1;
    @BindView(R.id.id_layout_r2)
    RelativeLayout mIdLayoutR2;
    @BindView(R.id.id_layout_r3)
    RelativeLayout mIdLayoutR3;
    @BindView(R.id.id_layout_r4)
    RelativeLayout mIdLayoutR4;
    @BindView(R.id.id_tv_data)
    TextView mIdTvData1;
    @BindView(R.id.id_tv_data3)
    TextView mIdTvData3;
    @BindView(R.id.id_img_bg)
    ImageView mIdImgBg;
    @BindView(R.id.id_layout_r5)
    RelativeLayout mIdLayoutR5;
    @BindView(R.id.id_tv_data5)
    TextView mIdTvData5;
    /**
     * Parent first-level column id; it is 0 when the intent has no "id" extra.
     */
    private int id;
    @BindView(R.id.id_img_color)
    ImageView mIdImgColor;
    /**
     * Set only by a group-picker result and null until then; validation checks the group text
     * view, not this field.
     */
    private String groupid;
    private String mColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_second_channel);
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);
        // Colour defaults to black, so the mColor null check always passes and picking a colour is
        // optional.
        mColor = "#000000";
        initBackAndTitle("添加二级栏目")
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("完成").setRightOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.e("pp", "onClick: "+mIdTvData1.getText().toString()+mIdTvData5.getText().toString()
                        +GameBgIcon+mColor);
                        // The subtitle is not required; the title, group text and uploaded image
                        // url are required.
                        if (TextUtils.isEmpty(mIdTvData1.getText()) ||
                                TextUtils.isEmpty(mIdTvData5.getText())
                                || GameBgIcon.isEmpty()
                                || mColor == null) {
                            Toast.makeText(AddSecondChannelActivity.this, "请填写好参数", Toast.LENGTH_LONG).show();
                        } else {
                            AddSecond();
                        }
                    }
                }
        );
        initlisten();


    }


    private void AddSecond() {


        // Posts all form values with the auth token; the server's message is shown whatever the
        // outcome.
        HttpRequest.post("https://203.0.113.10:8080/channel/master/addSecondaryChannelColumn").addHeadToken()
                .addParams("firstColumnId", "" + id)
                .addParams("groupId", groupid)
                .addParams("columnName", mIdTvData1.getText().toString())
                .addParams("img", GameBgIcon)
                .addParams("childName", TextUtils.isEmpty(mIdTvData3.getText()) ? "" : mIdTvData3.getText().toString())
                .addParams("childColor", mColor)
                .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(AddSecondChannelActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(CodeMsgBean response, int id) {

                        Toast.makeText(AddSecondChannelActivity.this, response.getMsg(), Toast.LENGTH_LONG)
                                .show();
                        if (response.getCode() == 200) {
                            // Both events are posted only on success, before finish, for
                            // subscribers to refresh their lists.
                            EventBus.getDefault().post(new RefreshSecondEvent(true));
                            EventBus.getDefault().post(new RefreshColumnEvent(true));
                            finish();
                        }

                    }
                });
    }

    private void initlisten() {
        mIdLayoutR1.setOnClickListener(this);
        mIdLayoutR2.setOnClickListener(this);
        mIdLayoutR3.setOnClickListener(this);
        mIdLayoutR4.setOnClickListener(this);
        mIdLayoutR5.setOnClickListener(this);


        // Wrapped picker callback stored in callback; it is set in onCreate, before any tap can
        // pass it to PhotoUtil.
        callback = ProxyTools.getShowMethodInfoProxy(
                new PhotoCallback() {
                    @Override
                    public void onFail(String msg, Throwable r, int requestCode) {

                    }

                    @Override
                    public void onSuccessSingle(String originalPath, String compressedPath, int requestCode) {
                        // 55 matches the request code given to PhotoUtil in onClick.
                        if (requestCode == 55) {
                            Glide.with(AddSecondChannelActivity.this).
                                    load(compressedPath)
                                    .into(mIdImgBg);

                            String objectname = "upload/Channel/" + BaseApplication.getCurrentUser().uid
                                    + "/Icon/" + System.currentTimeMillis() + "_icon.png";
                            OssUtil.beginupload(objectname, AddSecondChannelActivity.this, compressedPath, new ImgUrlCallBack() {
                                @Override
                                public void notice(String url) {
                                    // Only after this does GameBgIcon pass the done-button check.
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
                Intent intent1 = new Intent(this, BaseEditActivity.class);
                intent1.putExtra("type", "标题");
                startActivityForResult(intent1, 1);
                break;
            case R.id.id_layout_r2:
                PhotoUtil.begin()
                        .setFromCamera(false)//只从相册选择
                        .setMaxSelectCount(1)//最大选择数
                        .setNeedCropWhenOne(true)//当最大值为1的时候，是否需要裁剪
                        .setCropRatio(1, 1)//指定裁剪的宽高比
                        .start(this, 55, callback);
                break;
            case R.id.id_layout_r3:
                Intent intent3 = new Intent(this, BaseEditActivity.class);
                intent3.putExtra("type", "子标题");
                startActivityForResult(intent3, 3);
                break;
            case R.id.id_layout_r4:
                opeAdvancenDialog();
                break;
            case R.id.id_layout_r5:
                Intent intent5 = new Intent(this, ChannelGroupActivity.class);
                // Passes the parent column id so that the group screen can list its groups.
                intent5.putExtra("id", id);
                startActivityForResult(intent5, 5);
                break;
        }
    }


    private ColorPickerDialogListener pickerDialogListener = new ColorPickerDialogListener() {
        @Override
        public void onColorSelected(int dialogId, @ColorInt int color) {
            if (dialogId == DIALGE_ID) {
                // Masks out each channel and drops alpha; for example, 0xFF3366CC gives r 51, g
                // 102, b 204, which toHex turns into #3366cc.
                int r = (color & 0xff0000) >> 16;
                int g = (color & 0xff00) >> 8;
                int b = (color & 0xff);
                mColor =toHex(r,g,b);
                // parseColor accepts the #rrggbb string that toHex returns, so the swatch shows
                // the chosen colour.
                mIdImgColor.setBackgroundColor(Color.parseColor(mColor));
            }
        }

        @Override
        public void onDialogDismissed(int dialogId) {

        }
    };

    private void opeAdvancenDialog() {
        ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder()
                .setDialogTitle(R.string.color)
                .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                .setShowAlphaSlider(false)
                .setDialogId(DIALGE_ID)
                .setAllowPresets(false)
                .create();
        colorPickerDialog.setColorPickerDialogListener(pickerDialogListener);
        // The listener is set before show, so the choice reaches pickerDialogListener.
        colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so PhotoUtil can finish its pick-and-crop flow.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
        // Results without data are skipped; the request code alone picks which field to fill, and
        // the result code is not checked.
        if (data != null) {
            if (requestCode == 1) {
                mIdTvData1.setText(data.getStringExtra("data"));
            } else if (requestCode == 3) {
                mIdTvData3.setText(data.getStringExtra("data"));
            } else if (requestCode == 5) {
                mIdTvData5.setText(data.getStringExtra("group"));
                // The group's id goes to the server; the name in the text view is only for display
                // and validation.
                groupid = data.getStringExtra("groupid");
            }
        }
    }

    PhotoCallback callback;


    /**
     * Joins three channel values into #rrggbb, padding each single-digit hex to two digits; for
     * example, r 5, g 0, b 255 gives #0500ff.
     */
    public String toHex(int r, int g, int b) {
        String hr = Integer.toHexString(r);
        if (hr.length() == 1) {
            hr = "0" + hr;
        }
        String hg = Integer.toHexString(g);
        if (hg.length() == 1) {
            hg = "0" + hg;
        }
        String hb = Integer.toHexString(b);
        if (hb.length() == 1) {
            hb = "0" + hb;
        }
        return "#" + hr + hg + hb;
    }
 /**
  * Empty until the upload callback stores the uploaded image's url.
  */
 private String GameBgIcon="";
}
