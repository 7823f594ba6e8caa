/*
 * Collects one text value for a promotion setting and returns it without any network call. The
 * "type" extra chooses both the hint and the result code: "时长" returns code 3 and any other type
 * returns 4. Either way the raw text goes under "data" and the screen finishes, even when the text
 * is empty.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;

public class EditPopularizeActivity extends BaseActivity {
    @BindView(R.id.id_et)
    EditText mIdEtData;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_popularize);
        ButterKnife.bind(this);
        initBackAndTitle("推广")
                .setLeftImage(R.mipmap.sidebar_return_icon)
                .setRightText("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type.equals("时长")) {
                            setResult(3, new Intent().putExtra("data", mIdEtData.getText().toString()));
                        } else {
                            setResult(4, new Intent().putExtra("data", mIdEtData.getText().toString()));

                        }
                        finish();
                    }
                });
        initdata();
    }

    private void initdata() {
        // type is read here, after the click listener is set. The listener only runs on a later
        // click, so by then it sees this value.
        type = getIntent().getStringExtra("type");
        mIdEtData.setHint("请输入"+type);
    }
}
