/*
 * Lets the user write or edit a text block made of an optional title and required content. The
 * caller passes an int extra "position", and when editing also a "data" extra holding a
 * StrategyBean as JSON. A position of -1, which is also the default when the extra is absent,
 * means a new block. onCreate wires the 完成 button, reads both extras and then calls initview to
 * fill in the fields. A finished new block goes back to the caller as an activity result, while an
 * edited block is posted as a RefreshPublishEvent carrying its position.
 */
package com.example.administrator.moshui.activity.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.eventbus.RefreshPublishEvent;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.bean.StrategyBean;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class Publish1Actvity extends BaseActivity {
    @BindView(R.id.id_et_title)
    EditText mIdEtTitle;
    @BindView(R.id.id_et_content)
    EditText mIdEtContent;
    /**
     * Index of the block being edited, or -1 for a new one; it decides both whether initview fills
     * in the fields and how the finished block leaves.
     */
    private int position;
    private StrategyBean strategyBean;
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish1_actvity);
        ButterKnife.bind(this);
        initBackAndTitle("创建文字模块")
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the content is required; an empty title passes.
                        if (TextUtils.isEmpty(mIdEtContent.getText())){
                            Toast.makeText(Publish1Actvity.this, "请填写内容", Toast.LENGTH_LONG).show();
                        }else{
                            if (position==-1){
                                Bundle bundle=new Bundle();
                                bundle.putString("title",mIdEtTitle.getText().toString());
                                bundle.putString("content",mIdEtContent.getText().toString());
                                // Result code 0 with plain title and content extras, against code
                                // 1 used by Publish2Activity for image blocks.
                                setResult(0,new Intent().putExtras(bundle));
                                finish();
                            }else {
                                StrategyBean strategyBean=new StrategyBean();
                                strategyBean.setTitle(mIdEtTitle.getText().toString());
                                strategyBean.setContent(mIdEtContent.getText().toString());
                                // Content type 0 marks the edited block as text.
                                strategyBean.setContentType(0);
                                EventBus.getDefault().post(new RefreshPublishEvent(strategyBean,position));
                                finish();
                            }
                        }
                    }
                });
        position=getIntent().getIntExtra("position",-1);
        data=getIntent().getStringExtra("data");
        initview();
    }

    private void initview() {
        if (position!=-1){
            strategyBean = new Gson().fromJson(data, StrategyBean.class);
            mIdEtTitle.setText(strategyBean.getTitle());
            mIdEtContent.setText(strategyBean.getContent());
        }
    }
}
