/*
 * Publishes a strategy made of a title, an introduction, an optional cover picture, a chosen
 * column and the JSON content passed in the intent. Picking a cover shows it at once and uploads
 * it in the background, and img holds the url only after that upload reports. The column comes
 * from a popup list that first shows first-level columns and then, after a tap, the second-level
 * columns under them; tapping one sets columnId and closes the popup. fabu sends everything once
 * the title, the column and any chosen cover's upload are in place.
 */
package com.example.administrator.moshui.activity.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.activity.eventbus.RefreshAllEvent;
import com.example.administrator.moshui.activity.popwindow.Popwindows;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.bean.FirstChannelBean;
import com.example.administrator.moshui.bean.SecondChannelBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.ImgUrlCallBack;
import com.example.administrator.moshui.utils.OssUtil;
import com.example.administrator.moshui.utils.ProxyTools;
import com.github.lazylibrary.util.PreferencesUtils;
import com.hss01248.photoouter.PhotoCallback;
import com.hss01248.photoouter.PhotoUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PublishStrategyActivity extends BaseActivity implements View.OnClickListener {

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
     * Local path of the chosen cover; empty means no cover was picked.
     */
    private String path="";
    private Context mAc;
    /**
     * Uploaded cover url; empty while no cover exists or its upload is still running.
     */
    private String img="";
    /**
     * Stays null until a second-level column is tapped in the popup.
     */
    private Integer columnId;
    /**
     * Read from the "json" intent extra and sent unchanged as the "content" parameter.
     */
    private String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_strategy);
        mAc = this;
        ButterKnife.bind(this);
        initBackAndTitle("发布攻略").setLeftImage(R.mipmap.sidebar_return_icon).setRightText("发布").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabu();
            }
        });
        json = getIntent().getStringExtra("json");
        initview();
    }

    private void fabu() {
        // A picked cover blocks publishing until its url arrives. For example, path set and img
        // empty gives false and shows a toast. With no cover, path is empty and img is sent as an
        // empty string.
        if (!TextUtils.isEmpty(mIdEtTitle.getText()) && columnId != null && (path.isEmpty() || !img.isEmpty())) {
            // channelId is the current user's default channel, which is also the one the column
            // lists are loaded for.
            HttpRequest.post("https://203.0.113.10:8080/strategy/submitStrategy").addHeadToken()
                    .addParams("channelId", BaseApplication.getCurrentUser().udefaultchannel+"")
                    .addParams("columnId", columnId+"")
                    .addParams("img", img)
                    .addParams("title", mIdEtTitle.getText().toString())
                    .addParams("introduction", mIdEtContent.getText().toString())
                    .addParams("content", json).addParams("type", "0").execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(mAc, "发布失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(CodeMsgBean response, int id) {
                    // The server message is shown whatever the code; only code 200 clears the
                    // "sdata" preference, posts RefreshAllEvent(true) to subscribers and goes to
                    // MainActivity.
                    Toast.makeText(mAc, response.getMsg(), Toast.LENGTH_LONG).show();
                    if (response.getCode() == 200) {
                        PreferencesUtils.putString(PublishStrategyActivity.this, "sdata", "");
                        EventBus.getDefault().post(new RefreshAllEvent(true));
                        intent2Activity(MainActivity.class);
                    }
                }
            });
        } else {
            Toast.makeText(mAc, "请先填完所有参数", Toast.LENGTH_LONG).show();
        }
    }

    private void initview() {
        ViewGroup.LayoutParams layoutParams = mIdImgAddphoto.getLayoutParams();
        // The height is 0.45 of the width, which is the 20:9 crop ratio used below, since 9 / 20 =
        // 0.45. For example, a width of 400 gives a height of 180.
        layoutParams.height= (int) (layoutParams.width*0.45);
        mIdImgAddphoto.setLayoutParams(layoutParams);
        mIdImgAddphoto.setOnClickListener(this);
        mIdTvSelect.setOnClickListener(this);
        callback= ProxyTools.getShowMethodInfoProxy(new PhotoCallback() {
            @Override
            public void onSuccessSingle(String oriPath, String outPath, int requestCode) {
                // Setting path marks that a cover was chosen, which makes fabu wait for img.
                path=outPath;
                img=""; // until this picture's upload reports its url
                Glide.with(PublishStrategyActivity.this).load(outPath).into(mIdImgAddphoto);
                // The key includes the user id and the current millisecond, so repeated picks
                // upload to separate objects.
                String objectkey = "upload/User/"+BaseApplication.getCurrentUser().uid+"/Walkthrouth/Image/"+System.currentTimeMillis()+
                        "_titlebk.png";
                OssUtil.beginupload(objectkey, PublishStrategyActivity.this,path, new ImgUrlCallBack() {
                    @Override
                    public void notice(String url) {
                        // Until this runs, fabu refuses to publish.
                        img=url;
                    }
                });
            }
            // Cancel or failure keeps the previous path and img.
            @Override public void onCancel(int requestCode) {}
            @Override public void onFail(String msg, Throwable t, int requestCode) {}
            @Override public void onSuccessMulti(List<String> oriPathList, List<String> outPathList, int requestCode) {}
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_img_addphoto:
                // The cover is a single gallery image cropped 20:9 to match the box height set in
                // initview.
                PhotoUtil.begin().setFromCamera(false).setMaxSelectCount(1).setNeedCropWhenOne(true)
                        .setCropRatio(20, 9).start(this, 77, callback);
                break;
            case R.id.id_tv_select:
                PopupWindow pop= Popwindows.pop__select(this);
                pop.showAtLocation(v, Gravity.CENTER,0,0);
                // The window is dimmed while the popup is shown; the dismiss listener restores
                // full opacity.
                setBackgroundAlpha(0.5f);
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(1f);
                    }
                });
                // This one list view shows first the first-level columns and then the second-level
                // ones.
                ListView mListview=(ListView) pop.getContentView().findViewById(R.id.id_listview);
                gethttp1(mListview,pop);
                break;
        }
    }

    PhotoCallback callback;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil needs the picker and crop results forwarded here to call the callback.
        PhotoUtil.onActivityResult(PublishStrategyActivity.this,requestCode, resultCode, data);
        }
        public void setBackgroundAlpha(float bgAlpha) {//设置添加屏幕的背景透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only exactly 1 removes the dim flag; any other value keeps the window dimmed.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Fills the popup list with first-level columns of the user's default channel. A tap on one of
     * them requests its second-level columns and replaces the adapter. A tap on a second-level
     * column sets columnId, shows its name and dismisses the popup. A non-200 response leaves the
     * list unchanged.
     */
    public void gethttp1(final ListView mListview, final PopupWindow window) {
        HttpRequest.post("https://203.0.113.10:8080/channel/findFirstChannelColumn").addParams("id",BaseApplication.getCurrentUser().udefaultchannel+"")
                .execute(new PostProcess.BeanCallBack<FirstChannelBean>(FirstChannelBean.class) {
            // Kept so the item click can read the ccid at the tapped position.
            private List<FirstChannelBean.DataBean> data;

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mAc, "加载失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(FirstChannelBean response, int id) {
                if (response.getCode()==200){
                    data = response.getData();
                    CommonAdapter<FirstChannelBean.DataBean> commonAdapter = new CommonAdapter<FirstChannelBean.DataBean>(mAc,R.layout.popselectlistitem,data) {
                        @Override
                        protected void convert(ViewHolder viewHolder, FirstChannelBean.DataBean item, int position) {
                            viewHolder.setText(R.id.id_tv_title,item.getCcname());
                        }
                    };
                    mListview.setAdapter(commonAdapter);
                    mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The request uses the tapped first-level column's ccid.
                            HttpRequest.post("https://203.0.113.10:8080/channel/findSecondaryChannelColumnByFirstChannelColumnId").
                                    addParams("id", data.get(position).getCcid()+"")
                                    .execute(new PostProcess.BeanCallBack<SecondChannelBean>(SecondChannelBean.class) {
                                // This data shadows the outer field, and sdata and idata are
                                // parallel lists of names and ids at the same positions.
                                private List<SecondChannelBean.DataBean> data;
                                private List<String> sdata=new ArrayList<>();
                                private List<Integer> idata=new ArrayList<>();
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(SecondChannelBean response, int id) {
                                    if (response.getCode()==200){
                                        data = response.getData();
                                        // Every group's channelColumns are flattened in order. For
                                        // example, groups holding 2 and 1 columns give 3 entries,
                                        // where the last one is the second group's column.
                                        for (int i = 0; i < data.size(); i++) {
                                            for (int j = 0; j < data.get(i).getChannelColumns().size(); j++) {
                                                if (j==0&&i==0){
                                                    sdata.clear();
                                                    idata.clear();
                                                }
                                                sdata.add(data.get(i).getChannelColumns().get(j).getCcname());
                                                idata.add(data.get(i).getChannelColumns().get(j).getCcid());
                                            }
                                        }
                                        CommonAdapter<String> sCommonAdapter = new CommonAdapter<String>(mAc,R.layout.popselectlistitem,sdata) {
                                            @Override
                                            protected void convert(ViewHolder viewHolder, String item, int position) {
                                                viewHolder.setText(R.id.id_tv_title,item);
                                            }
                                        };
                                        mListview.setAdapter(sCommonAdapter);
                                        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                window.dismiss();
                                                // Position indexes both lists, so the shown name and
                                                // columnId refer to the same column.
                                                mIdTvSelectok.setText(sdata.get(position));
                                                columnId=idata.get(position);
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
