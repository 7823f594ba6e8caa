/*
 * Sets up shared services when the process starts and keeps app-wide state in static fields: the
 * current user, the OSS client, the cookie jar and the WeChat API handle. onCreate sets up the
 * libraries and the update checker, then starts asynchronous requests. These load the app config
 * (which fills the user's defaults and then loads the default channel), try an auto-login from a
 * saved token and get an STS token to build the OSS client. Static fields keep their startup
 * values until those responses arrive. The config, channel and OSS callbacks act only on a code of
 * 200, and every onError does nothing.
 */
package com.example.administrator.moshui.base;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.bumptech.glide.request.target.ViewTarget;
import com.example.administrator.moshui.R;
import com.example.administrator.moshui.activity.eventbus.RefreshAllEvent;
import com.example.administrator.moshui.bean.AppconfigBean;
import com.example.administrator.moshui.bean.BaseChannelBean;
import com.example.administrator.moshui.bean.PhoneLoginBean;
import com.example.administrator.moshui.bean.StstokenBean;
import com.example.administrator.moshui.bean.User;
import com.example.administrator.moshui.constants.Api;
import com.example.administrator.moshui.constants.CommonConstants;
import com.example.administrator.moshui.function.update.CustomApkFileCreator;
import com.example.administrator.moshui.function.update.CustomStrategy;
import com.example.administrator.moshui.function.update.CustomUpdateCreator;
import com.example.administrator.moshui.function.update.NotificationDownloadCreator;
import com.example.administrator.moshui.function.update.NotificationInstallCreator;
import com.example.administrator.moshui.function.update.OkhttpCheckWorker;
import com.example.administrator.moshui.function.update.OkhttpDownloadWorker;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.github.lazylibrary.util.PreferencesUtils;
import com.google.gson.Gson;
import com.hss01248.glidepicker.GlideIniter;
import com.hss01248.photoouter.PhotoUtil;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;
import org.xutils.x;

public class BaseApplication extends Application {

	private static  final  String TAG="pp";
	/**
	 * Set first in onCreate; getInstance returns null before the application is created.
	 */
	private static BaseApplication instance;
	/**
	 * Null until the STS token request in initOSS returns 200.
	 */
	public static OSSClient oss;
	/**
	 * A new User is made by initUser in each onCreate; request callbacks fill its fields as
	 * responses come back.
	 */
	private static User mUser;
	public static User getCurrentUser(){
		return mUser;
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * Cookies are saved through SharedPreferences, so they survive restarts of the process.
	 */
	public static ClearableCookieJar cookieJar;
	public static IWXAPI mWxApi;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the steps below so anything they run can reach the application through
		// getInstance.
		instance = this;
		// Set before initUser reads the saved token, so the token is read from this preferences
		// file.
		PreferencesUtils.PREFERENCE_NAME = "niubangzhu";
		registerToWX();
		// Glide needs its own tag id when views also use setTag, as the adapters' ViewHolders do;
		// it must be set before any Glide image load.
		ViewTarget.setTagId(R.id.tag_glide);

		// The cookie jar field is assigned before HttpRequest.initClient runs.
		initcookjar();
		/*UTILS*/
		x.Ext.init(this);
		Fresco.initialize(this);
HttpRequest.initClient();
		/*PHOTO*/
		PhotoUtil.init(getApplicationContext(),new GlideIniter());

		/*更新*/
		initUpdate();

		// getAppconfig's callback writes into mUser, which initUser, called just below, creates.
		getAppconfig();
		initPublicData();
		MobSDK.init(this);

		initOSS();

	}
	/**
	 * Sent without a token; on 200 it copies the default channel, default plate, boot ad and
	 * getInk values into the user, then loads that default channel.
	 */
	private void getAppconfig() {
		HttpRequest.post("https://203.0.113.10:8080/authorize/getAppConfig")
				.execute(new PostProcess.BeanCallBack<AppconfigBean>(AppconfigBean.class) {
					@Override
					public void onResponse(AppconfigBean response, int id) {
						if (response.getCode()==200){
							mUser.udefaultchannel=response.getData().getDefaultChannel();
							mUser.udefaultplate=response.getData().getDefaultPlate();
							mUser.bootAd=response.getData().getBootAd();
							mUser.getInk=response.getData().getGetInk();

                             findChannelInfoById(mUser.udefaultchannel);
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
					}
				});
	}

	/**
	 * Loads one channel by id and always stores its background; channel, channelTitle, channelExp,
	 * channelLevel and haveChannelStatus are stored only when the user is logged in. Each 200
	 * answer ends with a RefreshAllEvent(true) posted to the default EventBus for its subscribers.
	 */
	public static void findChannelInfoById(int udefaultchannel) {

		HttpRequest.post("https://203.0.113.10:8080/channel/findChannelInfoById")
				.addParams("id",udefaultchannel+"")
				.addHeadToken()
				.execute(new PostProcess.BeanCallBack<BaseChannelBean>(BaseChannelBean.class) {
					@Override
					public void onResponse(BaseChannelBean response, int id) {
						if (response.getCode()==200){
							mUser.cbackground=response.getData().getChannel().getCbackground();

							if (mUser.isLogin){
								mUser.channel=response.getData().getChannel();
								mUser.channelTitle=response.getData().getChannelTitle();
								mUser.channelExp=response.getData().getChannelExp();
								mUser.channelLevel=response.getData().getChannelLevel();
								mUser.haveChannelStatus=response.getData().getHaveChannelStatus();

							}
							EventBus.getDefault().post(new RefreshAllEvent(true));
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
					}
				});

	}  public static void findChannelInfoByIdtoHead() {

		// Same request and stores as findChannelInfoById, but it takes the id from
		// mUser.udefaultchannel and posts no RefreshAllEvent.
		HttpRequest.post("https://203.0.113.10:8080/channel/findChannelInfoById")
				.addParams("id",mUser.udefaultchannel+"")
				.addHeadToken()
				.execute(new PostProcess.BeanCallBack<BaseChannelBean>(BaseChannelBean.class) {
					@Override
					public void onResponse(BaseChannelBean response, int id) {
						if (response.getCode()==200){
							mUser.cbackground=response.getData().getChannel().getCbackground();

							if (mUser.isLogin){
								mUser.channel=response.getData().getChannel();
								mUser.channelTitle=response.getData().getChannelTitle();
								mUser.channelExp=response.getData().getChannelExp();
								mUser.channelLevel=response.getData().getChannelLevel();
								mUser.haveChannelStatus=response.getData().getHaveChannelStatus();

							}
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
					}
				});

	}
	/**
	 * Builds the OSS client from the temporary STS credentials the server returns (key id, secret
	 * and security token); a failed request or any code other than 200 leaves oss as it was.
	 */
	public void initOSS() {
		HttpRequest.post("https://203.0.113.10:8080/oss/getStsToken")

				.execute(new PostProcess.BeanCallBack<StstokenBean>(StstokenBean.class) {
					@Override
					public void onResponse(StstokenBean response, int id) {
						if (response.getCode()==200){

							String endpoint = HttpRequest.url("https://oss-cn-hangzhou.aliyuncs.com");


							OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(response.getData().getAccessKeyId(), response.getData().getAccessKeySecret(), response.getData().getSecurityToken());




							// Turns on the OSS SDK's own logging.
							OSSLog.enableLog();

							ClientConfiguration conf = new ClientConfiguration();
							conf.setConnectionTimeout(15*1000); // 连接超时，默认15秒
							conf.setSocketTimeout(15*1000); // socket超时，默认15秒
							conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
							conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次

							//自定义user-agent版本号，更精准的定位协助问题。
							conf.setUserAgentMark("customUserAgent");



							// Replaces any earlier client with one using this endpoint, these
							// credentials and the settings above.
							oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider,conf);


						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
					}
				});

	}

	/*微信注册*/
	private void registerToWX() {
		// Creates the API handle with signature checking off and then registers the same app id
		// with it.
		mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		mWxApi.registerApp("YOUR_WECHAT_APP_ID");

	}

	/**
	 * SetCookieCache holds cookies in memory and SharedPrefsCookiePersistor writes them to
	 * SharedPreferences, which is how they outlive the process.
	 */
	private void initcookjar() {
		cookieJar =
				new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(this));
	}


	private void initPublicData() {
		initUser();

	}

	/**
	 * Starts from a fresh User. A saved token triggers a verifyToken call, and a 200 answer hands
	 * the returned token, user and channel status to Api.login. With no token, or on any other
	 * code, isLogin is set false; a failed request leaves the new User as it is.
	 */
	private void initUser() {
		mUser = new User();
		String token = PreferencesUtils.getString(this, "token", "");
		// Logs only whether a token exists, never the token itself.
		Log.e(TAG, "initUser: hasToken="+!TextUtils.isEmpty(token) );
		// Auto-login runs only with a non-empty saved token; the isLogin check reads the User that
		// was just created.
		if ((!TextUtils.isEmpty(token)) && (!getCurrentUser().isLogin)) {
			//自动登录
			HttpRequest.post("https://203.0.113.10:8080/authorize/verifyToken")
					.addParams("token", token)
					.execute(new PostProcess.BeanCallBack<PhoneLoginBean>(PhoneLoginBean.class) {
						@Override
						public void onResponse(PhoneLoginBean response, int id) {
							if (response.getCode()==200){

								Api.login(response.getData().getToken(),getBaseContext(),response.getData().getUser(),response.getData().getHaveChannelStatus());


							}else {
								mUser.isLogin=false;

							}
						}

						@Override
						public void onError(Call call, Exception e, int id) {
						}
					});



		}else {
			mUser.isLogin=false;



		}

	}


	/**
	 * Points the update library at the same app config endpoint and turns its JSON into an Update;
	 * the worker and creator objects set which classes check, download, decide, store the file and
	 * show each dialog.
	 */
	private void initUpdate(){
		UpdateConfig.getConfig()
				.init(this)
				.url("https://203.0.113.10:8080/authorize/getAppConfig")
				.jsonParser(new UpdateParser() {
					@Override
					public Update parse(String response) {
						Log.e("pppppppppppp", "parse: "+response );
						// Takes the Android entry from data.version of the config JSON.
						AppconfigBean.DataBean.VersionBean.AndroidBean uplistEntity=new Gson().fromJson(response,AppconfigBean.class).getData().getVersion().getAndroid();
						Update update = new Update(response);
						update.setUpdateTime(System.currentTimeMillis());
						update.setUpdateUrl(uplistEntity.getAvuri());
						// avversion is cut to an int for the version code and also stored in
						// CommonConstants.VERSIONCODE; the version name is the same value as a
						// string.
						update.setVersionCode((int) uplistEntity.getAvversion());
						update.setVersionName(uplistEntity.getAvversion()+"");
						CommonConstants.VERSIONCODE= (int) uplistEntity.getAvversion();
						update.setUpdateContent("");
						// The update is neither forced nor ignorable and has empty content text.
						update.setForced(false);
						update.setIgnore(false);
						return update;
					}
				})
				.checkWorker(new OkhttpCheckWorker())
				.downloadWorker(new OkhttpDownloadWorker()) //apk下载器(需放在fileCreator之前调用设置)
				.downloadDialogCreator(new NotificationDownloadCreator())    //下载弹窗
				.strategy(new CustomStrategy())                              //判断是否要显示提示弹窗
				.fileCreator(new CustomApkFileCreator())                     //apk下载的路径
				.updateDialogCreator(new CustomUpdateCreator())                            //是否需要更新的提示弹窗
				.installDialogCreator(new NotificationInstallCreator());                    //安装弹窗


	}



}
