/*
 * Receives WeChat's callbacks for the app: the shared IWXAPI held by BaseApplication parses each
 * incoming intent and calls back onReq or onResp here, and either way the activity then closes.
 */
package com.example.administrator.moshui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.administrator.moshui.activity.MainActivity;
import com.example.administrator.moshui.base.BaseApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat delivers its answer to the SendAuth request of MainActivity.wxlogin: the granted
 * code logs the user in.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each launch intent goes to the shared API, which calls onReq or onResp on this activity.
        BaseApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the newer intent, which a reused instance
        // receives here rather than in onCreate.
        setIntent(intent);
        BaseApplication.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth answer logs in, passing its code with "wx". Errors,
        // cancellations and other response types just close the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            MainActivity.DSFlogin(((SendAuth.Resp) resp).code, "wx");
        }
        finish();
    }
}
