/*
 * Single-line text editing screen. The caller's "type" extra fills both the hint and the title.
 * Tapping the right-hand title button returns the text under "data" with result code 1 and closes
 * the screen.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;

public class BaseEditActivity extends BaseActivity {
    private String type;
    @BindView(R.id.id_et)
    EditText mIdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_edit);
        ButterKnife.bind(this);
        initdata();
    }

    private void initdata() {
        // With no "type" extra, type is null and string concatenation puts the word null into the
        // hint and title.
        type = getIntent().getStringExtra("type");
        mIdEt.setHint("请输入" + type);
        initBackAndTitle("编辑" + type)
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input still returns result code 1 with an empty string, so a
                        // caller that copies "data" into its field clears it rather than keeping
                        // the old value.
                        if (!TextUtils.isEmpty(mIdEt.getText())) {
                            setResult(1, new Intent().putExtra("data", mIdEt.getText().toString()));
                        } else {
                            setResult(1, new Intent().putExtra("data", ""));
                        }
                        finish();
                    }
                });
    }
}
