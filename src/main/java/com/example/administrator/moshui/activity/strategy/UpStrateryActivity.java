/*
 * Lets the user edit an existing strategy, which is made of ordered content blocks. The entry
 * arrives as JSON in the "data" extra, and its scontent field is parsed into the StrategyBean list
 * shown by a drag-sortable list. The five buttons open an editor for each block type, and their
 * results are turned into a new StrategyBean and appended. Edits of existing blocks come back as
 * sticky EventBus events that replace the block at a given position. After each change the list is
 * saved as JSON under "sdata", and "next" passes the list and the original entry JSON to
 * UpStrateryDetailActivity.
 */
package com.example.administrator.moshui.activity.strategy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.eventbus.RefreshPublishEvent;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.StertegylistBean;
import com.example.administrator.moshui.bean.StrategyBean;
import com.example.administrator.moshui.utils.CanDragListView;
import com.example.administrator.moshui.utils.ViewUtil;
import com.github.lazylibrary.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改攻略--编辑后的条目通过事件传递回来显示
 */
public class UpStrateryActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.id_layout_l1)
    RelativeLayout mIdLayoutL1;
    @BindView(R.id.id_layout_l2)
    RelativeLayout mIdLayoutL2;
    @BindView(R.id.id_layout_l3)
    RelativeLayout mIdLayoutL3;
    @BindView(R.id.id_layout_l4)
    RelativeLayout mIdLayoutL4;
    @BindView(R.id.id_layout_l5)
    RelativeLayout mIdLayoutL5;

    @BindView(R.id.id_listview)
    CanDragListView mIdListview;

    private PluginListAdapter mAdapter;
    private List<StrategyBean> data = new ArrayList<>();
    private String extra;
    private StertegylistBean.DataBean.ListBean listBean;
    private boolean istrue2;
    /**
     * Toggled by the sort button and copied into each block's move flag.
     */
    private boolean mMove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_up_stratery, null);
        setContentView(view);
        ButterKnife.bind(this);
        // Registration is guarded so a repeated call does not register twice. Sticky events posted
        // before this point are still delivered once registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBackAndTitle("修改攻略").setLeftImage(R.mipmap.sidebar_return_icon)
                .setLeftText("取消")
                .setRightText("下一步")
                .setRightImage1(R.mipmap.release_sort_icon)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is nothing to submit until at least one block exists.
                        if (data.size() == 0) {
                            showToast("请先填写攻略");
                        } else {
                            Intent intent = new Intent(UpStrateryActivity.this, UpStrateryDetailActivity.class);
                            // The blocks are sent as JSON, alongside the unchanged original entry
                            // JSON held in extra.
                            intent.putExtra("json", new Gson().toJson(data));
                            intent.putExtra("data", extra);
                            startActivityForResult(intent, 1);
                        }
                    }
                })
                .setRightOnClickListener1(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CanMove();
                    }
                });

        // Order matters here: initview replaces data with the parsed blocks, and initadapter then
        // wraps whichever list data holds.
        initview();
        initadapter();

    }

    /**
     * Flips move mode, applies it to each block and redraws the list. Pressing the button twice
     * returns to normal mode.
     */
    private void CanMove() {
        mMove = !mMove;
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setMove(mMove);
        }
        mAdapter.notifyDataSetChanged();

    }

    private void initview() {
        extra = getIntent().getStringExtra("data");
        // The entry JSON is parsed in two stages: first into the list bean, then its scontent
        // string as a JSON array of StrategyBean.
        listBean = new Gson().fromJson(extra, StertegylistBean.DataBean.ListBean.class);
        data = new Gson().fromJson(listBean.getScontent(), new TypeToken<List<StrategyBean>>() {
        }.getType());

        mIdListview.setDragItemListener(new CanDragListView.SimpleAnimationDragItemListener() {
            private boolean mIsSelected;
            private Rect mFrame = new Rect();

            @Override
            public boolean canDrag(View itemView, int x, int y) {
                // 只有点击区域在拖动区域范围内才允许拖动
                View dragView = itemView.findViewById(R.id.id_img_move);
                if (dragView != null) {
                    if (dragView.getVisibility() != View.VISIBLE) {
                        return false;
                    }

                    // Subtracts the row's position from the touch point so that it can be tested
                    // against the handle's hit rect, which is relative to the row. For example, a
                    // row at y=300 and a touch at y=320 give 20.
                    float rawX = x - ViewUtil.getX(itemView);
                    float rawY = y - ViewUtil.getY(itemView);

                    dragView.getHitRect(mFrame);
                    return mFrame.contains((int) rawX, (int) rawY);
                }
                return false;
            }

            @Override
            public void beforeDrawingCache(View itemView) {
                // Remembers the row's selected state so that afterDrawingCache can restore it once
                // the snapshot has been taken with both the row and its handle shown as selected.
                mIsSelected = itemView.isSelected();

                View dragView = itemView.findViewById(R.id.id_img_move);
                itemView.setSelected(true);
                if (dragView != null) {
                    dragView.setSelected(true);
                }
            }

            @Override
            public Bitmap afterDrawingCache(View itemView, Bitmap bitmap) {
                itemView.setSelected(mIsSelected);
                View dragView = itemView.findViewById(R.id.id_img_move);
                if (dragView != null) {
                    dragView.setSelected(false);
                }

                return bitmap;
            }

            @Override
            public boolean canExchange(int srcPosition, int position) {
                // Whether a swap is allowed is decided by the adapter's exchange.
                return mAdapter.exchange(srcPosition, position);
            }
        });

        mIdLayoutL1.setOnClickListener(this);
        mIdLayoutL2.setOnClickListener(this);
        mIdLayoutL3.setOnClickListener(this);
        mIdLayoutL4.setOnClickListener(this);
        mIdLayoutL5.setOnClickListener(this);


    }

    private void initadapter() {
        mAdapter = new PluginListAdapter(this, data);
        mIdListview.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Each block editor gets its own request code from 1 to 5, but onActivityResult picks the
        // block type by resultCode.
        switch (v.getId()) {
            case R.id.id_layout_l1:
                startActivityForResult(new Intent(UpStrateryActivity.this, Publish1Actvity.class), 1);
                break;
            case R.id.id_layout_l2:
                startActivityForResult(new Intent(UpStrateryActivity.this, Publish2Activity.class), 2);

                break;
            case R.id.id_layout_l3:
                startActivityForResult(new Intent(UpStrateryActivity.this, Publish3Activity.class), 3);
                break;
            case R.id.id_layout_l4:
                startActivityForResult(new Intent(UpStrateryActivity.this, Publish4Activity.class), 4);
                break;
            case R.id.id_layout_l5:
                startActivityForResult(new Intent(UpStrateryActivity.this, Publish5Activity.class), 5);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent rdata) {
        super.onActivityResult(requestCode, resultCode, rdata);
        // Result code 11 also closes this screen. It is checked before the null checks, so it
        // works even when no data is returned.
        if (resultCode == 11) {
            finish();
        }
        if (rdata == null) {
            return;
        }
        if (rdata.getExtras() == null) {
            return;
        }
        Bundle extras = rdata.getExtras();
        if (extras == null) {
            return;
        }
        // The editor's resultCode becomes the block's content type, and the switch picks which
        // extras to copy: 0 copies content; 1 the image, rate, size and alignment; 2 content plus
        // those image fields; 3 content, video path and image; 4 content, image list and captions.
        // Any other code keeps only the title.
        StrategyBean strategyBean = new StrategyBean();
        strategyBean.setContentType(resultCode);
        strategyBean.setTitle(extras.getString("title"));
        switch (resultCode) {
            case 0:
                strategyBean.setContent(extras.getString("content"));

                break;
            case 1:
                strategyBean.setImg(extras.getString("img"));
                strategyBean.setRate(extras.getDouble("rate"));
                strategyBean.setSize(extras.getDouble("size"));
                strategyBean.setImageAlignment(extras.getInt("imageAlignment"));
                strategyBean.setImageSize(extras.getInt("imageSize"));

                break;
            case 2:
                strategyBean.setContent(extras.getString("content"));
                strategyBean.setImg(extras.getString("img"));
                strategyBean.setSize(extras.getDouble("size"));
                strategyBean.setRate(extras.getDouble("rate"));
                strategyBean.setImageAlignment(extras.getInt("imageAlignment"));
                strategyBean.setImageSize(extras.getInt("imageSize"));


                break;
            case 3:
                strategyBean.setContent(extras.getString("content"));
                strategyBean.setVideoUrl(extras.getString("vpath"));
                strategyBean.setImg(extras.getString("img"));
                break;
            case 4:
                strategyBean.setContent(extras.getString("content"));
                final ArrayList<String> imglist = extras.getStringArrayList("imglist");
                strategyBean.setImglist(imglist);
                strategyBean.setImgcontent(extras.getStringArrayList("imgcontent"));
                break;
            default:

                break;
        }
        // The block is appended at the end and the whole list is saved, so the stored copy matches
        // what is shown.
        data.add(strategyBean);
        PreferencesUtils.putString(this, "sdata", new Gson().toJson(data));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sticky delivery on the main thread means an event posted before this activity registered is
     * still received, and the adapter can be updated directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshPublishEvent event) {
        if (event != null) {
            Log.e("pp", "onEvent: " + event.getChange().getContentType());
            // Replaces the block at the event's position, so that position must be an existing
            // index in data.
            data.set(event.getPosition(), event.getChange());
            mAdapter.notifyDataSetChanged();
            PreferencesUtils.putString(this, "sdata", new Gson().toJson(data));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
