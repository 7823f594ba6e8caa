/*
 * Runs the app's main screen. Four radio buttons swap four tab fragments inside one container, and
 * an Event.TabSwichEvent posted from elsewhere can switch tabs too. A fifth button opens the
 * publish screen only for a logged-in user; otherwise a bottom popup offers phone, WeChat or QQ
 * login. The QQ path returns through onActivityResult to BaseUiListener, which sends the openid to
 * DSFlogin for the server's third-party login. The static context field, set in onCreate, is what
 * DSFlogin and the popup code use for toasts, windows and starting activities.
 */
package com.example.administrator.moshui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.myself.BindPhoneActivity;
import com.example.administrator.moshui.activity.myself.LoginPhoneActivity;
import com.example.administrator.moshui.activity.popwindow.Popwindows;
import com.example.administrator.moshui.activity.strategy.PblishActivity;
import com.example.administrator.moshui.base.BaseActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.Event;
import com.example.administrator.moshui.bean.ThirdPartyloginBean;
import com.example.administrator.moshui.constants.Api;
import com.example.administrator.moshui.fragment.Channelment;
import com.example.administrator.moshui.fragment.HomeFragment;
import com.example.administrator.moshui.fragment.RankFragment;
import com.example.administrator.moshui.fragment.StrategyFragment;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.example.administrator.moshui.utils.ThreadUtil;
import com.hss01248.photoouter.PhotoUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.id_group)
    RadioGroup mIdGroup;
    @BindView(R.id.id_fLayout_container)
    FrameLayout mIdFLayoutContainer;
    @BindView(R.id.id_rbtn_1)
    RadioButton mIdRbtn1;
    @BindView(R.id.id_rbtn_2)
    RadioButton mIdRbtn2;
    @BindView(R.id.id_rbtn_3)
    RadioButton mIdRbtn3;
    @BindView(R.id.id_rbtn_4)
    RadioButton mIdRbtn4;
    @BindView(R.id.id_rbtn_5)
    RadioButton mIdRbtn5;
    /**
     * Each tab fragment is created on its first selection or recovered by tag in onCreate, so any
     * of them may be null; the tags used in onCheckedChanged must match the ones looked up in
     * onCreate.
     */
    private HomeFragment mHomeFragment;
    private RankFragment mRankFragment;
    private Channelment mChannelment;
    private StrategyFragment mStrategyFragment;
    /**
     * Set only during the reset window after a first back press; a second press while it is set
     * exits.
     */
    private boolean mDoubleBackExitPressedOnce;
    private Tencent mTencent;
    private String qqopenid;
    /**
     * Static so that the static DSFlogin can reach it; it holds whichever MainActivity ran
     * onCreate last, and islogin and backgroundAlpha also act through it rather than through this.
     */
    private static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so swichTab receives tab events only while this
        // activity exists.
        EventBus.getDefault().register(this);
        context=this;
        // After a recreation the fragment manager brings the tabs back itself: take those, add none again.
        mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        mStrategyFragment = (StrategyFragment) getSupportFragmentManager().findFragmentByTag("strategy");
        mRankFragment = (RankFragment) getSupportFragmentManager().findFragmentByTag("rank");
        mChannelment = (Channelment) getSupportFragmentManager().findFragmentByTag("channel");
        initView();
    }

    private void initView() {
        // The listener must be set before the first button is checked: checking then runs
        // onCheckedChanged, which adds the home fragment, whereas the reverse order would leave
        // the container empty at start.
        mIdGroup.setOnCheckedChangeListener(this);
        mIdRbtn1.setChecked(true);
        mIdRbtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islogin(v)){
                    intent2Activity(PblishActivity.class);
                }

            }
        });
    }

    /**
     * Hides every tab fragment that exists in the given transaction so the caller can then show
     * exactly one; the null checks cover tabs not created yet.
     */
    public void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment);
        }
        if (mStrategyFragment != null) {
            fragmentTransaction.hide(mStrategyFragment);
        }
        if (mRankFragment != null) {
            fragmentTransaction.hide(mRankFragment);
        }
        if (mChannelment != null) {
            fragmentTransaction.hide(mChannelment);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction hides every tab, then adds the chosen one with its tag on first use or
        // only shows it afterwards, so each tab has a single instance and only one is visible
        // after commit. A checked id with no case here leaves all tabs hidden.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(fragmentTransaction);
        switch (checkedId) {
            case R.id.id_rbtn_1:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.id_fLayout_container, mHomeFragment, "home");
                } else {
                    fragmentTransaction.show(mHomeFragment);
                }
                break;
            case R.id.id_rbtn_2:
                if (mStrategyFragment == null) {
                    mStrategyFragment = new StrategyFragment();
                    fragmentTransaction.add(R.id.id_fLayout_container, mStrategyFragment, "strategy");
                } else {
                    fragmentTransaction.show(mStrategyFragment);
                }
                break;
            case R.id.id_rbtn_3:
                if (mRankFragment == null) {
                    mRankFragment = new RankFragment();
                    fragmentTransaction.add(R.id.id_fLayout_container, mRankFragment, "rank");
                } else {
                    fragmentTransaction.show(mRankFragment);
                }
                break;
            case R.id.id_rbtn_4:
                if (mChannelment == null) {
                    mChannelment = new Channelment();
                    fragmentTransaction.add(R.id.id_fLayout_container, mChannelment, "channel");
                } else {
                    fragmentTransaction.show(mChannelment);
                }
                break;
        }

        fragmentTransaction.commit();
    }

    /**
     * Maps tab numbers 1 to 4 onto their buttons, and checking a button runs onCheckedChanged to
     * swap the fragment; any other number is ignored. With EventBus's default thread mode this
     * runs on the posting thread.
     */
    @Subscribe
    public void swichTab(Event.TabSwichEvent event) {
        switch (event.mTab) {
            case 1:
                mIdRbtn1.setChecked(true);
                break;
            case 2:
                mIdRbtn2.setChecked(true);
                break;
            case 3:
                mIdRbtn3.setChecked(true);
                break;
            case 4:
                mIdRbtn4.setChecked(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses inside the delay passed as 2000: a press at 0 s sets the flag and
        // a press at 1.5 s calls exit(), but once the delay has cleared the flag a later press
        // only shows the toast again.
        if (mDoubleBackExitPressedOnce) {
            exit();
        } else {
            mDoubleBackExitPressedOnce = true;
            showToast("再按一次返回键关闭程序");
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    mDoubleBackExitPressedOnce = false;
                }
            }, 2000);

        }
    }

    /**
     * Returns true at once for a logged-in user. Otherwise it shows the login popup with the
     * window dimmed to half, wires the close button and the three login buttons, and returns false
     * straight away; a login finished later through the popup does not change this result, so
     * callers act only on true.
     */
    public Boolean islogin(View view) {
        final Boolean[] flag = new Boolean[1];
        if (!BaseApplication.getCurrentUser().isLogin) {
            final PopupWindow pop__login = Popwindows.pop__login(context);
            pop__login.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
            pop__login.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            View viewpop = pop__login.getContentView();
            viewpop.findViewById(R.id.id_tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop__login.dismiss();
                }
            });
            //手机登陆
            viewpop.findViewById(R.id.id_img_loginphone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each login button dismisses the popup first, which also restores full
                    // opacity through the dismiss listener before the next screen appears.
                    pop__login.dismiss();
                    context.startActivity(new Intent(context, LoginPhoneActivity.class));
                }
            });
            //微信登陆
            viewpop.findViewById(R.id.id_img_loginwx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop__login.dismiss();
                    wxlogin();
                }
            });
            //qq登陆
            viewpop.findViewById(R.id.id_img_loginqq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop__login.dismiss();
                    qqlogin();
                }
            });
            flag[0] = false;

        } else {
            flag[0] = true;
        }
        return flag[0];

    }

    /**
     * Works on the window of the activity held in the static context and keeps FLAG_DIM_BEHIND on;
     * islogin passes 0.5f while the popup shows and 1f on dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity)context).getWindow().setAttributes(lp);
        ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    /*
    * 微信登陆
    * */

    private void wxlogin() {
        // Sends a WeChat authorization request for the user-info scope with a fixed state string
        // through the app-wide API object; nothing here waits for the reply.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        BaseApplication.mWxApi.sendReq(req);
    }

    /*
* qq登陆
* */
    private void qqlogin() {
        // A new Tencent instance is made on each QQ login; the outcome reaches a BaseUiListener
        // only after onActivityResult forwards the returned data to the SDK.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        mTencent.login((Activity) context, "all", new BaseUiListener());
    }

    /*
    * 登陆接口
    * */
    public static void DSFlogin(String openid, String type) {
        // Posts the openid as code together with the platform type (this activity passes qq). A
        // transport error shows a failure toast, a reply code other than 200 shows the server's
        // message, and a 200 reply goes on to the phone check below.
        HttpRequest.post("https://203.0.113.10:8080/authorize/thirdPartyLogin")
                .addParams("code", openid)
                .addParams("thirdPartyType", type)
                .execute(new PostProcess.BeanCallBack<ThirdPartyloginBean>(ThirdPartyloginBean.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "登录失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(ThirdPartyloginBean response, int id) {
                        if (response.getCode()==200) {  //200状态为登陆成功
                            String uphone =response.getData().getUser().getUphone();
                            // A non-empty phone completes the login through Api.login with the
                            // token, user and channel status; an empty one sends only the token to
                            // BindPhoneActivity instead.
                            if (!uphone.isEmpty()) {
                                Toast.makeText(context, response.getMsg(), Toast.LENGTH_LONG).show();
                                Api.login(response.getData().getToken(), context, response.getData().getUser(), response.getData().getHaveChannelStatus());
                            }else {
                                Toast.makeText(context,"请绑定手机", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(context, BindPhoneActivity.class);
                                intent.putExtra("token",response.getData().getToken());
                                context.startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /*
    * qq登陆获得openid
    * */
    public class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {

            try {
                // The SDK's success value is cast to a JSONObject, and its openid is kept in
                // qqopenid and passed to DSFlogin as a qq login. A reply without openid throws
                // JSONException, which is only logged, so no server login happens; SDK errors and
                // cancellation likewise send nothing.
                JSONObject json = (JSONObject) response;
                qqopenid = json.getString("openid");
                Log.e("pp", "onComplete: " + qqopenid);
                DSFlogin(qqopenid, "qq");
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("pp", "onComplete: " + e.getMessage());
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("pp", "onError: " + uiError.errorMessage);

        }

        @Override
        public void onCancel() {

        }


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to both the QQ SDK, so a pending QQ login reaches a
        // BaseUiListener, and PhotoUtil.
        Tencent.onActivityResultData(requestCode,resultCode,data,new BaseUiListener());
        PhotoUtil.onActivityResult(this, requestCode, resultCode, data);

        if (requestCode == 10100 && resultCode == 11101) {

            Tencent.handleResultData(data, new BaseUiListener());

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is matched, and its granted and denied branches both return without
        // acting; a cancelled request arrives with empty arrays and takes the denied branch.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                return;
            }
        }


    }
}
