/*
 * Loads a tree of game-type categories from the server and shows each top-level category as a row
 * with a nested list of child options. The user picks one child per category, and the picks go
 * back to the caller. initdata fetches the tree and fills content and gameTypes with one
 * placeholder slot per category, then initlist builds the outer adapter, and each outer row builds
 * its own inner adapter. Taps in an inner list update the check flags in data and that category's
 * slots. The confirm text runs postdata, which returns a result only once every slot has been
 * filled.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.GameTypeBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.MyListView;
import com.google.gson.Gson;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GameTypeActivity extends BaseActivity {
    @BindView(R.id.id_listview)
    ListView mIdListview;
    /**
     * Category tree from the server; its children's check flags decide which radio button is drawn
     * checked, so redraws and recycled views show the last pick.
     */
    private List<GameTypeBean.DataBean> data;
    private CommonAdapter<GameTypeBean.DataBean> commonAdapter;
    /**
     * Reassigned each time an outer row binds, so it holds only the most recently built inner
     * adapter.
     */
    private CommonAdapter<GameTypeBean.DataBean.ChildsBean> adapter;
    /**
     * Chosen child label per category, indexed like data; an empty string until that category gets
     * a pick.
     */
    private List<String> content = new ArrayList<>();
    /**
     * Chosen child id per category, indexed like data; -100 marks a category with no pick yet, and
     * postdata looks for it.
     */
    private List<Integer> gameTypes = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_type);
        ButterKnife.bind(this);
        initBackAndTitle("游戏类型").setLeftImage(R.mipmap.sidebar_return_icon).setRightText("确定").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回记录
                postdata();
            }
        });
        // The request is asynchronous, so the list stays empty and gameTypes has no slots until
        // onResponse runs.
        initdata();
    }

    private void postdata() {
        // A flag of 1 blocks the result. It is set when no categories were loaded, or when any
        // slot still holds -100. For example, [3, -100] gives 1 and a toast, and [3, 7] gives 0.
        int flag = gameTypes.isEmpty() ? 1 : 0;
        for (int i = 0; i < gameTypes.size(); i++) {
            if (gameTypes.get(i) == -100) {
                flag=1;
            }
        }
        if (flag == 0) {
            // Only the first four category labels go into this text, joined by dashes, so labels
            // A, B, C, D give "A-B-C-D"; the ids of all categories go into the JSON.
            String mContent = content.get(0) + "-" + content.get(1) + "-" + content.get(2) + "-" + content.get(3);
            Intent intent = new Intent();
            // Gson writes the Integer list as a JSON array, e.g. [3,7].
            intent.putExtra("gameTypes", new Gson().toJson(gameTypes));
            intent.putExtra("content", mContent);
            // Result code 1 carries both extras back to the activity that started this one for a
            // result.
            setResult(1, intent);
            finish();
        }else {
            Toast.makeText(this,"请选择完所有类型",Toast.LENGTH_LONG ).show();
        }

    }

    private void initdata() {
        HttpRequest.post("https://203.0.113.10:8080/channel/gameTypeTree")
                .addHeadToken()
                .execute(new PostProcess.BeanCallBack<GameTypeBean>(GameTypeBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(GameTypeActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(GameTypeBean response, int id) {
                        // Any code other than 200 leaves the list empty and shows no message.
                        if (response.getCode() == 200) {
                            data = response.getData();
                            // One placeholder per category, so the click handlers and postdata can
                            // use set and get by category index.
                            for (int i = 0; i < data.size(); i++) {
                                content.add("");
                                gameTypes.add(-100);
                            }
                            initlist();
                        }
                    }
                });
    }

    private void initlist() {
        commonAdapter = new CommonAdapter<GameTypeBean.DataBean>(this, R.layout.gametypelistitem, data) {
            @Override
            protected void convert(ViewHolder viewHolder, GameTypeBean.DataBean item, final int position) {
                viewHolder.setText(R.id.id_tv_type, data.get(position).getDdcontent());
                MyListView mListView = viewHolder.getView(R.id.id_mListview);
                // A new inner adapter is made every time an outer row binds, over that category's
                // child list, so the nested list always matches position.
                adapter = new CommonAdapter<GameTypeBean.DataBean.ChildsBean>(GameTypeActivity.this, R.layout.gametypeitemitem, item.getChilds()) {
                    @Override
                    protected void convert(final ViewHolder viewHolder, final GameTypeBean.DataBean.ChildsBean item, final int childPosition) {
                        RadioButton id_rb = viewHolder.getView(R.id.id_rb);
                        // Checked state is read from the model flag rather than kept in the view,
                        // because list rows are recycled.
                        id_rb.setChecked(item.getIscheck());
                        viewHolder.setText(R.id.id_tv_content, data.get(position).getChilds().get(childPosition).getDdcontent());
                        // Tapping the whole row and tapping the radio button run the same
                        // selection steps.
                        viewHolder.getView(R.id.id_layout_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sets the tapped child's flag and clears every sibling, so at
                                // most one child per category is checked.
                                for (int i = 0; i < data.get(position).getChilds().size(); i++) {
                                    if (i == childPosition) {
                                        data.get(position).getChilds().get(i).setIscheck(true);
                                    } else {
                                        data.get(position).getChilds().get(i).setIscheck(false);
                                    }
                                }
                                // Overwrites the category's slots, so a later pick replaces an
                                // earlier one and clears the -100 marker.
                                content.set(position, item.getDdcontent());
                                gameTypes.set(position, item.getDdid());
                                // Called on the enclosing inner adapter, which redraws every radio
                                // button in this category from the updated flags.
                                notifyDataSetChanged();
                            }
                        });
                        // The radio button handles its own clicks, so it repeats the row's
                        // selection steps.
                        id_rb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int i = 0; i < data.get(position).getChilds().size(); i++) {
                                    if (i == childPosition) {
                                        data.get(position).getChilds().get(i).setIscheck(true);
                                    } else {
                                        data.get(position).getChilds().get(i).setIscheck(false);
                                    }
                                }
                                content.set(position, item.getDdcontent());
                                gameTypes.set(position, item.getDdid());
                                notifyDataSetChanged();
                            }
                        });


                    }
                };
                mListView.setAdapter(adapter);

            }
        };
        // Attached last, after data has been set from the response.
        mIdListview.setAdapter(commonAdapter);
    }
}
