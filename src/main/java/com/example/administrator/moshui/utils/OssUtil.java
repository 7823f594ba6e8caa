/*
 * Uploads a local file to an object storage bucket in two steps. It first asks the app's server
 * for temporary STS credentials, and only when that reply has code 200 does it build an OSSClient
 * from them and start an asynchronous put. On success the object's URL, a base URL plus the object
 * name, goes to the ImgUrlCallBack on the UI thread; a failure at either step shows a toast. The
 * first overload also shows a NumberProgressBar inside a given layout and posts a
 * RefreshphotoEvent; the second does neither. Both replace the shared BaseApplication.oss client
 * on each call.
 */
package com.example.administrator.moshui.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.example.administrator.moshui.activity.eventbus.RefreshphotoEvent;
import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.bean.StstokenBean;
import com.example.administrator.moshui.net.HttpRequest;
import com.example.administrator.moshui.net.PostProcess;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class OssUtil {


   /**
    * context must be an Activity, because results are cast to Activity to reach runOnUiThread;
    * path is the local file, and objectname becomes the object key and the tail of the returned
    * URL.
    */
   public static void beginupload(final String objectname, final Context context, String path, final ImgUrlCallBack callback, RelativeLayout relativeLayout) {

      final PutObjectRequest put = new PutObjectRequest("demo-bucket", objectname, path);

      // Created and added to the caller's layout before any network work, so it shows 0 while
      // credentials are fetched; when done it is hidden, not removed.
      final NumberProgressBar progressBar = new NumberProgressBar(context, null, android.R.attr.progressBarStyle);
      progressBar.setPrefix("上传图片中");
      progressBar.setProgress(0);
      progressBar.setMax(100);
      relativeLayout.addView(progressBar);

      put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
         @Override
         public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            // Multiplying before dividing keeps the percentage: 512 of 2048 bytes gives 51200/2048
            // = 25, whereas 512/2048 first would give 0.
            final int progress = (int) (100 * currentSize / totalSize);
            ((Activity) context).runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  // Views may only be changed on the UI thread, so the value is set through
                  // runOnUiThread.
                  progressBar.setProgress(progress);
               }
            });
         }
      });

      // The picture goes up once fresh credentials have come and the client is made from them.
      HttpRequest.post("https://203.0.113.10:8080/oss/getStsToken")
              .execute(new PostProcess.BeanCallBack<StstokenBean>(StstokenBean.class) {
                 @Override
                 public void onError(Call call, Exception e, int id) {
                    // Handles both a failed token request and a non-200 token reply, which calls
                    // this with null arguments.
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                 }

                 @Override
                 public void onResponse(StstokenBean response, int id) {
                    if (response.getCode() == 200) {
                       String endpoint = HttpRequest.url("https://oss-cn-hangzhou.aliyuncs.com");
                       // The temporary key id, secret and security token from the reply sign the
                       // upload requests.
                       OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                               response.getData().getAccessKeyId(),
                               response.getData().getAccessKeySecret(),
                               response.getData().getSecurityToken());

                       OSSLog.enableLog();
                       ClientConfiguration conf = new ClientConfiguration();
                       conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                       conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                       conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
                       // The SDK retries a failed request at most twice.
                       conf.setMaxErrorRetry(2);
                       conf.setUserAgentMark("customUserAgent"); // 自定义user-agent

                       // Stored in the shared field and replaced on every upload, so a client from
                       // an earlier call is dropped.
                       BaseApplication.oss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);

                       BaseApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                          @Override
                          public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                             String oosurl = HttpRequest.url("https://demo-bucket.oss.example/");
                             // E.g. objectname "img/a.jpg" gives the base URL followed by
                             // "img/a.jpg".
                             final String imgurl = oosurl + objectname;
                             Log.e("pp", "onSuccess: " + imgurl);

                             ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                   // Screens subscribed to this event get the same URL before the
                                   // caller's callback does.
                                   EventBus.getDefault().post(new RefreshphotoEvent(imgurl));
                                   progressBar.setVisibility(View.INVISIBLE);
                                   callback.notice(imgurl);
                                }
                             });
                          }

                          @Override
                          public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                             ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                   // The toast and the bar both need the UI thread, so both run
                                   // inside runOnUiThread.
                                   progressBar.setVisibility(View.INVISIBLE);
                                   Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                                }
                             });
                          }
                       });
                    } else {
                       // Without credentials nothing goes up: as a failed request.
                       onError(null, null, id);
                    }
                 }
              });
   }


   /**
    * The same two-step upload without a progress display or event; only the callback hears of
    * success.
    */
   public static void beginupload(final String objectname, final Context context, String path, final ImgUrlCallBack callback) {

      final PutObjectRequest put = new PutObjectRequest("demo-bucket", objectname, path);

      // The picture goes up once fresh credentials have come and the client is made from them.
      HttpRequest.post("https://203.0.113.10:8080/oss/getStsToken")
              .execute(new PostProcess.BeanCallBack<StstokenBean>(StstokenBean.class) {
                 @Override
                 public void onError(Call call, Exception e, int id) {
                    Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                 }

                 @Override
                 public void onResponse(StstokenBean response, int id) {

                    if (response.getCode() == 200) {
                       String endpoint = HttpRequest.url("https://oss-cn-hangzhou.aliyuncs.com");
                       OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                               response.getData().getAccessKeyId(),
                               response.getData().getAccessKeySecret(),
                               response.getData().getSecurityToken());

                       OSSLog.enableLog();
                       ClientConfiguration conf = new ClientConfiguration();
                       conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                       conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                       conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
                       conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
                       conf.setUserAgentMark("customUserAgent"); // 自定义user-agent

                       // As in the first overload, this replaces the shared client.
                       BaseApplication.oss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);

                       BaseApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                          @Override
                          public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                             String oosurl = HttpRequest.url("https://demo-bucket.oss.example/");
                             final String imgurl = oosurl + objectname;
                             Log.e("pp", "onSuccess: " + imgurl);
                             ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                   // The URL reaches the callback on the UI thread, so the
                                   // callback may touch views.
                                   callback.notice( imgurl);
                                }
                             });
                          }

                          @Override
                          public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                             ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                   Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                                }
                             });
                          }
                       });
                    } else {
                       // Without credentials nothing goes up: as a failed request.
                       onError(null, null, id);
                    }
                 }
              });

      put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
         @Override
         public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
         }
      });
   }
}
