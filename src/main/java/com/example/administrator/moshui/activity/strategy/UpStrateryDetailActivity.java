/*
 * Edits an existing strategy entry and sends the changes to the server. onCreate reads the "data"
 * extra, which initview parses into listBean and uses to prefill the title, introduction, cover
 * image and column. Tapping the image opens a single-pick, 20:9 crop photo picker whose result is
 * uploaded through OssUtil, and the returned URL replaces img. Tapping the column selector opens a
 * popup with a two-level pick that sets columnId. The confirm button calls fabu, which posts
 * listBean's id with img, columnId, the edited text and the "json" extra; on code 200 it
 * broadcasts a refresh, returns result 11 and finishes.
 */
package com.example.administrator.moshui.activity.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.eventbus.RefreshAllEvent;
import com.example.administrator.moshui.activity.popwindow.Popwindows;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.FirstChannelBean;
import com.example.administrator.moshui.bean.SecondChannelBean;
import com.example.administrator.moshui.bean.StertegylistBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.ImgUrlCallBack;
import com.example.administrator.moshui.utils.OssUtil;
import com.example.administrator.moshui.utils.ProxyTools;
import com.github.lazylibrary.util.PreferencesUtils;
import com.google.gson.Gson;
import com.hss01248.photoouter.PhotoCallback;
import com.hss01248.photoouter.PhotoUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class UpStrateryDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.id_et_title)
    EditText mIdEtTitle;
    @BindView(R.id.id_et_content)
    EditText mIdEtContent;
    @BindView(R.id.id_img_addphoto)
    ImageView mIdImgAddphoto;
    @BindView(R.id.id_tv_select)
    TextView mIdTvSelect;
    @BindView(R.id.id_tv_selectok)
    TextView mIdTvSelectok;
    /**
     * Built in initview during onCreate and passed to PhotoUtil.start on each image tap, so it
     * exists before any tap can happen.
     */
    PhotoCallback callback;
    private Context mAc;
    /**
     * Kept as an Integer so that null can mean "no column"; fabu refuses to send while it is null.
     * It starts as the entry's current column id and is replaced by a pick in the popup.
     */
    private Integer columnId;
    /**
     * Local path of the last compressed, cropped image; it is used only to start the upload.
     */
    private String path = "";
    /**
     * Cover URL sent as "img". It starts as the entry's existing cover URL and is overwritten by
     * the URL from the upload callback; fabu requires it to be non-empty.
     */
    private String img = "";
    /**
     * Passed through unchanged as the request's "content" parameter; this screen never edits it.
     */
    private String json;
    /**
     * Parsed from the "data" extra; its sid becomes the "id" of the update request.
     */
    private StertegylistBean.DataBean.ListBean listBean;
    private String extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_stratery_detail);
        mAc = this;
        ButterKnife.bind(this);
        // The title bar's right-hand text is the submit button, so fabu runs only on that tap.
        initBackAndTitle("修改攻略").setLeftImage(R.mipmap.sidebar_return_icon).setRightText("确定").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabu();

            }
        });
        json = getIntent().getStringExtra("json");
        // initview parses this extra again itself, so listBean is ready before any click handler
        // can read it.
        extra = getIntent().getStringExtra("data");
        initview();
    }

    /**
     * Validates, then posts the update. Title, cover URL and column are required, but the
     * introduction may be empty. For example, just after a new photo is picked, img is empty until
     * the upload reports its URL, so a tap in that window shows the fill-in toast and sends
     * nothing.
     */
    private void fabu() {
        if (!TextUtils.isEmpty(mIdEtTitle.getText()) && !img.isEmpty() && columnId != null) {
            // The request carries the auth token header, and "type" is always sent as "0".
            HttpRequest.post("https://203.0.113.10:8080/strategy/updateMyStrategy")
                    .addHeadToken()
                    .addParams("id", "" + listBean.getSid())
                    .addParams("columnId", "" + columnId)
                    .addParams("img", img)
                    .addParams("title", mIdEtTitle.getText().toString())
                    .addParams("introduction", mIdEtContent.getText().toString())
                    .addParams("content", json)
                    .addParams("type", "0")
                    .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(mAc, "修改失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(CodeMsgBean response, int id) {
                            // The server message is shown for every response, but the screen only
                            // closes on code 200; any other code leaves the form open for another
                            // try.
                            Toast.makeText(mAc, response.getMsg(), Toast.LENGTH_LONG).show();
                            if (response.getCode() == 200) {
                                // Overwrites the "sdata" preference with an empty string before
                                // the refresh event goes out.
                                PreferencesUtils.putString(UpStrateryDetailActivity.this, "sdata", "");
                                EventBus.getDefault().post(new RefreshAllEvent(true));
                                // The caller receives result code 11, and RefreshAllEvent notifies
                                // every EventBus subscriber.
                                setResult(11);
                                finish();
                            }

                        }
                    });
        } else {
            Toast.makeText(mAc, "请先填完所有参数", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Prefills the form from the entry and wires the click listeners and photo callback. It must
     * run after ButterKnife.bind, because it touches the bound views.
     */
    private void initview() {
        // Clears any layout-set drawable so that only the Glide-loaded cover is shown.
        mIdImgAddphoto.setImageResource(0);
        extra = getIntent().getStringExtra("data");
        // Gson maps the JSON onto ListBean; the lines below also read the nested channel column
        // for the displayed name and the starting columnId.
        listBean = new Gson().fromJson(extra, StertegylistBean.DataBean.ListBean.class);
        mIdEtTitle.setText(listBean.getStitle());
        mIdEtContent.setText(listBean.getSintroduction());
        img=listBean.getSimg();
        Glide.with(this).load(img).into(mIdImgAddphoto);
        mIdTvSelectok.setText(listBean.getChannelColumn().getCcname());
        columnId = listBean.getChannelColumn().getCcid();

        // Height is set to 0.45 of the layout width, which matches the 20:9 crop ratio. For
        // example, a width of 400 px gives (int)(400 * 0.45) = 180 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIdImgAddphoto.getLayoutParams();
        params.height = (int) (params.width * 0.45);
        mIdImgAddphoto.setLayoutParams(params);
        mIdImgAddphoto.setOnClickListener(this);
        mIdTvSelect.setOnClickListener(this);


        // Of the four callbacks, only onSuccessSingle does anything; cancel, multi-select and
        // failure leave the current image and img untouched.
        callback = ProxyTools.getShowMethodInfoProxy(new PhotoCallback() {
            @Override
            public void onCancel(int requestCode) {

            }

            @Override
            public void onSuccessSingle(String originalPath, String compressedPath, int requestCode) {
                path = compressedPath;
                img = ""; // the earlier cover is not sent while this one uploads
                Glide.with(UpStrateryDetailActivity.this).load(compressedPath).into(mIdImgAddphoto);
                // The object key combines the current user's uid and the current time in
                // milliseconds, so repeated uploads get distinct keys.
                String objectname = "upload/User/" + BaseApplication.getCurrentUser().uid + "/Walkthrouth/Image/" + System.currentTimeMillis() + "_titlebk.png";
                // The upload runs asynchronously, and notice delivers the stored image's URL,
                // which becomes the cover sent by fabu.
                OssUtil.beginupload(objectname, UpStrateryDetailActivity.this, path, new ImgUrlCallBack() {
                    @Override
                    public void notice(String url) {
                        img = url;

                    }
                });

            }

            @Override
            public void onSuccessMulti(List<String> originalPaths, List<String> compressedPaths, int requestCode) {

            }

            @Override
            public void onFail(String msg, Throwable r, int requestCode) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches by the id of the clicked view; only the image and the column selector
        // register this listener.
        switch (v.getId()) {
            case R.id.id_img_addphoto:
                // Gallery only, one image, cropped to 20:9. The result comes back through
                // onActivityResult with request code 77.
                PhotoUtil.begin()
                        .setFromCamera(false)
                        .setMaxSelectCount(1)//如果设置为最多选择1张,就相当于单选了
                        .setNeedCropWhenOne(true)
                        .setCropRatio(20, 9)//裁剪比例
                        .start(this, 77, callback);
                //77为requestCode
                break;
            case R.id.id_tv_select:
                // While the popup is showing, the window is dimmed to half alpha, and the dismiss
                // listener restores full alpha however the popup closes.
                PopupWindow window = Popwindows.pop__select(this);
                window.showAtLocation(v, Gravity.CENTER, 0, 0);
                setBackgroundAlpha(0.5f);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(1f);
                    }
                });
                // The popup's list starts empty and is filled by gethttp1 when the first request
                // answers.
                ListView mListview = (ListView) window.getContentView().findViewById(R.id.id_listview);
                gethttp1(mListview, window);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding every result lets PhotoUtil match its own request code and call the callback.
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);
    }


    /**
     * Sets the window's alpha. A value of exactly 1 also clears the dim-behind flag, and any other
     * value sets it, so 0.5f both dims and fades.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Two-step column picker. It first lists the first-level columns of the user's default
     * channel. Tapping one fetches that column's second-level groups, flattens their columns into
     * a single list that replaces the first, and a tap there sets the column name and columnId and
     * closes the popup. A failed second request leaves the first list on screen.
     */
    public void gethttp1(ListView mListview, PopupWindow window) {
        HttpRequest.post("https://203.0.113.10:8080/channel/findFirstChannelColumn")
                .addParams("id", "" + BaseApplication.getCurrentUser().udefaultchannel)
                .execute(new PostProcess.BeanCallBack<FirstChannelBean>(FirstChannelBean.class) {
                    // Held on the callback so that the item click listener below can map a
                    // position back to its column id.
                    private List<FirstChannelBean.DataBean> data;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mAc, "加载失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(FirstChannelBean response, int id) {
                        if (response.getCode() == 200) {
                            data = response.getData();
                            CommonAdapter<FirstChannelBean.DataBean> commonAdapter = new CommonAdapter<FirstChannelBean.DataBean>(mAc, R.layout.popselectlistitem, data) {
                                @Override
                                protected void convert(ViewHolder viewHolder, FirstChannelBean.DataBean item, int position) {
                                    viewHolder.setText(R.id.id_tv_title, item.getCcname());
                                }
                            };
                            mListview.setAdapter(commonAdapter);

                            mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    HttpRequest.post("https://203.0.113.10:8080/channel/findSecondaryChannelColumnByFirstChannelColumnId")
                                            .addParams("id", "" + data.get(position).getCcid())
                                            .execute(new PostProcess.BeanCallBack<SecondChannelBean>(SecondChannelBean.class) {
                                                // This field shadows the outer first-level list;
                                                // sdata and idata are parallel lists, so a name and
                                                // its id share one index.
                                                private List<SecondChannelBean.DataBean> data;
                                                private List<String> sdata = new ArrayList<>();
                                                private List<Integer> idata = new ArrayList<>();

                                                @Override
                                                public void onError(Call call, Exception e, int id) {

                                                }

                                                @Override
                                                public void onResponse(SecondChannelBean response, int id) {
                                                    if (response.getCode() == 200) {
                                                        data = response.getData();
                                                        // Flattens the groups in order. For example, groups
                                                        // A with columns [x, y] and B with [z] give sdata
                                                        // [x, y, z] and idata with their three ids in that
                                                        // same order.
                                                        for (int i = 0; i < data.size(); i++) {
                                                            for (int j = 0; j < data.get(i).getChannelColumns().size(); j++) {
                                                                if (j == 0 && i == 0) {
                                                                    sdata.clear();
                                                                    idata.clear();
                                                                }

                                                                sdata.add(data.get(i).getChannelColumns().get(j).getCcname());
                                                                idata.add(data.get(i).getChannelColumns().get(j).getCcid());
                                                            }
                                                        }
                                                        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(mAc, R.layout.popselectlistitem, sdata) {
                                                            @Override
                                                            protected void convert(ViewHolder viewHolder, String item, int position) {
                                                                viewHolder.setText(R.id.id_tv_title, item);
                                                            }
                                                        };
                                                        mListview.setAdapter(commonAdapter);

                                                        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                // The position indexes the flattened lists, so the
                                                                // name shown and the columnId stored always belong
                                                                // to the same column.
                                                                window.dismiss();
                                                                mIdTvSelectok.setText(sdata.get(position));
                                                                columnId = idata.get(position);

                                                            }
                                                        });
                                                    }

                                                }
                                            });

                                }
                            });
                        }
                    }
                });
    }


}
