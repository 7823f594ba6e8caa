/*
 * Connects each view field of WebViewActivity to the view with the matching id in the given root,
 * and clears them again on unbind. The one-argument constructor uses the activity's decor view as
 * that root. findRequiredViewAsType fails with a message naming the field when an id is missing or
 * of another type, so layout and fields must stay in step. unbind nulls every bound field and the
 * target, and a second call throws because the target is already gone.
 */
package com.example.administrator.moshui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.view.ObservableScrollView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searches the whole window, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mIdWeb = Utils.findRequiredViewAsType(source, R.id.id_web, "field 'mIdWeb'", ObservableScrollView.class);
    target.lvBottom = Utils.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lvBottom'", LinearLayout.class);
    target.mIdLayoutR1 = Utils.findRequiredViewAsType(source, R.id.id_layout_r1, "field 'mIdLayoutR1'", RelativeLayout.class);
    target.mIdLayoutR2 = Utils.findRequiredViewAsType(source, R.id.id_layout_r2, "field 'mIdLayoutR2'", RelativeLayout.class);
    target.mIdLayoutR3 = Utils.findRequiredViewAsType(source, R.id.id_layout_r3, "field 'mIdLayoutR3'", RelativeLayout.class);
    target.mIdLayoutR4 = Utils.findRequiredViewAsType(source, R.id.id_layout_r4, "field 'mIdLayoutR4'", RelativeLayout.class);
    target.mIdImgR1 = Utils.findRequiredViewAsType(source, R.id.id_img_r1, "field 'mIdImgR1'", ImageView.class);
    target.mIdTvR2 = Utils.findRequiredViewAsType(source, R.id.id_tv_r2, "field 'mIdTvR2'", TextView.class);
    target.mIdTvR3 = Utils.findRequiredViewAsType(source, R.id.id_tv_r3, "field 'mIdTvR3'", TextView.class);
    target.mIdTvR4 = Utils.findRequiredViewAsType(source, R.id.id_tv_r4, "field 'mIdTvR4'", TextView.class);
    target.mIdTvCwatermark = Utils.findRequiredViewAsType(source, R.id.id_tv_cwatermark, "field 'mIdTvCwatermark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdWeb = null;
    target.lvBottom = null;
    target.mIdLayoutR1 = null;
    target.mIdLayoutR2 = null;
    target.mIdLayoutR3 = null;
    target.mIdLayoutR4 = null;
    target.mIdImgR1 = null;
    target.mIdTvR2 = null;
    target.mIdTvR3 = null;
    target.mIdTvR4 = null;
    target.mIdTvCwatermark = null;
  }
}
