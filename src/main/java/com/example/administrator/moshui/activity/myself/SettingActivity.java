/*
 * Settings screen that shows the user's signature and two switches stored in shared preferences.
 * The switches read the keys "istrue1" and "istrue2", defaulting to true when unset, and write
 * each change straight back. Tapping the signature row opens BaseEditActivity to get a new value.
 * onActivityResult shows the value at once and posts it to the server. It then stores the value on
 * the current user on code 200, or restores the old text and shows a toast.
 */
package com.example.administrator.moshui.activity.myself;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.CodeMsgBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.github.lazylibrary.util.PreferencesUtils;

import okhttp3.Call;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.id_tv_signature)
    TextView mIdTvsignature;
    @BindView(R.id.id_layout_signature)
    RelativeLayout mIdLayoutsignature;
    @BindView(R.id.id_swich1)
    Switch mIdSwich1;
    @BindView(R.id.id_swich2)
    Switch mIdSwich2;
    /**
     * Holds this activity and serves as the context for the preference calls and the edit intent.
     */
    private Context contect;
    /**
     * Switch states as read in initview; later changes go only to preferences, not back into these
     * fields.
     */
    private boolean istrue1;
    private boolean istrue2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        contect=this;
        initBackAndTitle("设置").setLeftImage(R.mipmap.sidebar_return_icon);
        initview();


    }

    private void initview() {
        mIdTvsignature.setText(BaseApplication.getCurrentUser().usignature);
        contect=this;
         istrue1=PreferencesUtils.getBoolean(contect,"istrue1",true);
         istrue2=PreferencesUtils.getBoolean(contect,"istrue2",true);
        // The states are set before the listeners are attached, so loading them does not write
        // anything back to preferences.
        mIdSwich1.setChecked(istrue1);
        mIdSwich2.setChecked(istrue2);
        mIdLayoutsignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(contect,BaseEditActivity.class);
                i.putExtra("type","个性签名");
                // Request code 1. onActivityResult reacts to any returned intent, whatever its
                // request or result code.
                startActivityForResult(i,1);
            }
        });
        mIdSwich1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtils.putBoolean(contect,"istrue1",isChecked);
            }
        });
        mIdSwich2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtils.putBoolean(contect,"istrue2",isChecked);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the edit screen closes without setting a result, leaves the
        // signature untouched.
        if (data!=null){
            final String extra = data.getStringExtra("data");
            // The text is shown before the server answers; both failure paths below put back the
            // value held by the current user.
            mIdTvsignature.setText(extra);
            HttpRequest.post("https://203.0.113.1:8080/user/editUserInfo")
                    .addHeadToken()
                    .addParams("signature",extra)
                    .execute(new PostProcess.BeanCallBack<CodeMsgBean>(CodeMsgBean.class) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mIdTvsignature.setText(BaseApplication.getCurrentUser().usignature);
                            showToast("修改失败");
                        }

                        @Override
                        public void onResponse(CodeMsgBean response, int id) {
                            if (response.getCode()==200){
                                // Only this branch changes the stored user signature, so any later
                                // failure restores this new value.
                                BaseApplication.getCurrentUser().usignature=extra;
                            }else {
                                mIdTvsignature.setText(BaseApplication.getCurrentUser().usignature);
                                showToast(response.getMsg());
                            }
                        }
                    });

        }

    }
}
