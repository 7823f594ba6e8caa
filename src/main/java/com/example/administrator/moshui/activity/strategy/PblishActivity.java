/*
 * Runs the screen where a strategy is assembled from a list of content blocks. Each block is a
 * StrategyBean in `data`, and `data` is the same list the PluginListAdapter shows. Each of the
 * five layout buttons starts an editor activity for a result. onActivityResult turns the returned
 * extras into a new bean and appends it. Edits to existing blocks come back as a sticky
 * RefreshPublishEvent, which replaces the entry in place. After every add, edit or delete, the
 * whole list is written as JSON under the "sdata" preference. On the next launch that draft can be
 * restored or dropped. The "next" button hands the list as JSON to PublishStrategyActivity.
 */
package com.example.administrator.moshui.activity.strategy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.eventbus.RefreshPublishEvent;
import com.example.administrator.moshui.base.BaseActivity;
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

public class PblishActivity extends BaseActivity implements View.OnClickListener {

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
    /**
     * Ordered blocks of the strategy. The adapter holds this exact list object, so a plain add or
     * set here shows up after notifyDataSetChanged. Assigning a new list also needs a new adapter.
     */
    private List<StrategyBean> data = new ArrayList<>();
    private PluginListAdapter mAdapter;
    /**
     * Read from preferences with a default of true. While true, a saved non-empty draft triggers
     * the restore prompt.
     */
    private boolean istrue2;
    /**
     * Current move mode, flipped by the sort button. The adapter shows each row's drag handle from
     * the bean's own flag, not from this field.
     */
    private boolean mMove;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_pblish, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        // EventBus refuses to register the same subscriber twice, so registration is skipped if it
        // already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBackAndTitle("发布攻略").setLeftImage(R.mipmap.sidebar_return_icon).setLeftText("取消")
                .setRightText("下一步")
                .setRightImage1(R.mipmap.release_sort_icon).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list has nothing to publish, so only a toast is shown and no activity
                // is started.
                if (data.size() == 0) {
                    Toast.makeText(PblishActivity.this, "请先填写攻略", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(PblishActivity.this, PublishStrategyActivity.class);
                    Gson gson = new Gson();
                    // The whole block list travels as one JSON string extra under "json", so the
                    // next screen gets a copy rather than this list.
                    String json = gson.toJson(data);
                    intent.putExtra("json", json);
                    startActivity(intent);
                }
            }
        }).setRightOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CanMove();
            }
        });
        // Must run before initadapter only for the listeners. The adapter built next wraps the
        // still-empty list, and choosing "use" in the draft dialog later swaps in the restored
        // list and a new adapter.
        initview();
        initadapter();

    }

    /**
     * Turns move mode on or off and sets every entry's move flag to it, so the drag handles show
     * or hide together, entries added in between included.
     */
    private void CanMove() {
        mMove = !mMove;
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setMove(mMove);
        }
        mAdapter.notifyDataSetChanged();
    }


    private void initview() {
        // The draft prompt appears only when the flag is true (the default) and "sdata" holds
        // text. Choosing "use" does not clear the stored draft.
        istrue2 = PreferencesUtils.getBoolean(PblishActivity.this, "istrue2", true);
        final String sdata = PreferencesUtils.getString(PblishActivity.this, "sdata", "");
        if (istrue2 && (!sdata.isEmpty())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("你当前存在离线草稿内容")
                    .setPositiveButton("使用", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Gson builds a new list, so `data` now points elsewhere. The adapter
                            // from onCreate still holds the old empty list, which is why
                            // initadapter is called again.
                            data = new Gson().fromJson(sdata, new TypeToken<List<StrategyBean>>() {
                            }.getType());
                            initadapter();
                            Log.e("pp", "onClick: " + data.size());
                        }
                    })
                    .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Only the stored draft is cleared. The in-memory list is already
                            // empty at this point, so nothing else changes.
                            PreferencesUtils.putString(PblishActivity.this, "sdata", "");
                        }
                    });
            builder.create().show();
        }
        mIdListview.setDragItemListener(new CanDragListView.SimpleAnimationDragItemListener() {

            // Reused for every hit test to avoid allocating a Rect on each touch.
            private Rect mFrame = new Rect();
            private boolean mIsSelected;

            @Override
            public boolean canDrag(View v, int x, int y) {
                boolean can = false;
                View dragger = v.findViewById(R.id.id_img_move);
                if (dragger != null && dragger.getVisibility() == View.VISIBLE) { // x,y是否在dargger的区域内
                    // Moves the touch point by the row's offset as ViewUtil reports it. The point
                    // is then compared with the handle's hit rectangle, which getHitRect gives in
                    // the handle's parent coordinates. A drag can only begin on a visible handle,
                    // so only in move mode.
                    x -= ViewUtil.getX(v);
                    y -= ViewUtil.getY(v);
                    dragger.getHitRect(mFrame);
                    can = mFrame.contains(x, y);
                }
                return can;
            }

            @Override
            public void beforeDrawingCache(View v) {
                // Remembers the row's own selected state so afterDrawingCache can put it back. The
                // row and handle are then marked selected so the dragged snapshot shows the
                // selected look.
                mIsSelected = v.isSelected();
                View dragger = v.findViewById(R.id.id_img_move);
                v.setSelected(true);
                if (dragger != null) {
                    dragger.setSelected(true);
                }
            }

            @Override
            public Bitmap afterDrawingCache(View v, Bitmap bitmap) {
                // The snapshot is already taken. Restoring the saved state leaves the row in the
                // list looking as before the drag, while the handle is simply cleared.
                v.setSelected(mIsSelected);

                View dragger = v.findViewById(R.id.id_img_move);
                if (dragger != null) {
                    dragger.setSelected(false);
                }

                return bitmap;
            }

            @Override
            public boolean canExchange(int from, int to) {
                // Each exchange step swaps two neighbouring entries in the shared list through the
                // adapter. A false return tells the list view the swap did not happen.
                return mAdapter.exchange(from, to);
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
        switch (v.getId()) {
            case R.id.id_layout_l1:
                // The request codes 1 to 5 are not read back. onActivityResult decides the block
                // type from resultCode alone.
                startActivityForResult(new Intent(this, Publish1Actvity.class), 1);

                break;
            case R.id.id_layout_l2:
                startActivityForResult(new Intent(this, Publish2Activity.class), 2);
                break;
            case R.id.id_layout_l3:
                startActivityForResult(new Intent(this, Publish3Activity.class), 3);
                break;
            case R.id.id_layout_l4:
                startActivityForResult(new Intent(this, Publish4Activity.class), 4);
                break;
            case R.id.id_layout_l5:
                startActivityForResult(new Intent(this, Publish5Activity.class), 5);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent rdata) {
        super.onActivityResult(requestCode, resultCode, rdata);
        if ((rdata != null) && (rdata.getExtras() != null)) {
            Bundle extras = rdata.getExtras();
            if (extras != null) {
                StrategyBean strategyBean = new StrategyBean();
                // resultCode doubles as the content type and picks which extras are read. For
                // example, a result of 3 copies "content", "vpath" as the video URL, and "img".
                // Keys missing from the bundle come back as null, 0.0 or 0 per Bundle's defaults.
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
                        ArrayList<String> imglist = extras.getStringArrayList("imglist");
                        strategyBean.setImglist(imglist);
                        strategyBean.setImgcontent(extras.getStringArrayList("imgcontent"));
                        break;

                }

                // New blocks always go to the end of the list. The draft is re-saved at once, so a
                // later launch can offer to restore it.
                data.add(strategyBean);
                Gson gson = new Gson();
                String json = gson.toJson(data);
                PreferencesUtils.putString(PblishActivity.this, "sdata", json);

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //EventBus接收
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshPublishEvent event) {
        // Sticky and delivered on the main thread, so an event posted before this screen
        // registered still arrives here once. The bean at the event's position is replaced, and an
        // index outside the list makes List.set throw.
        if (event != null) {
            Log.e("pp", "onEvent: " + event.getChange().getContentType());
            data.set(event.getPosition(), event.getChange());
            mAdapter.notifyDataSetChanged();
            Gson gson = new Gson();
            String json = gson.toJson(data);
            PreferencesUtils.putString(PblishActivity.this, "sdata", json);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends event delivery to this activity. onCreate registers again on a new instance.
        EventBus.getDefault().unregister(this);
    }
}
