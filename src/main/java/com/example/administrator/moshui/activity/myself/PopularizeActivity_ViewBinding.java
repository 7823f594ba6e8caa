/*
 * Binds ten views of PopularizeActivity from its layout into the activity's fields and clears them
 * again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails when the id
 * is absent or the view is not of the stated class. The quoted string names the field in that
 * failure message. The one-argument constructor searches the window's decor view, so it needs
 * setContentView to have run first. unbind may run only once.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PopularizeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null state to reject a second call.
   */
  private PopularizeActivity target;

  @UiThread
  public PopularizeActivity_ViewBinding(PopularizeActivity target) {
    // The decor view is the root of the whole window, so every id placed by setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopularizeActivity_ViewBinding(PopularizeActivity target, View source) {
    this.target = target;

    target.mIdLayoutR1 = Utils.findRequiredViewAsType(source, R.id.id_layout_r1, "field 'mIdLayoutR1'", RelativeLayout.class);
    target.mIdLayoutR2 = Utils.findRequiredViewAsType(source, R.id.id_layout_r2, "field 'mIdLayoutR2'", RelativeLayout.class);
    target.mIdLayoutR3 = Utils.findRequiredViewAsType(source, R.id.id_layout_r3, "field 'mIdLayoutR3'", RelativeLayout.class);
    target.mIdLayoutR4 = Utils.findRequiredViewAsType(source, R.id.id_layout_r4, "field 'mIdLayoutR4'", RelativeLayout.class);
    target.mIdTvR3 = Utils.findRequiredViewAsType(source, R.id.id_tv_r3, "field 'mIdTvR3'", TextView.class);
    target.mIdTvR4 = Utils.findRequiredViewAsType(source, R.id.id_tv_r4, "field 'mIdTvR4'", TextView.class);
    target.mIdSdvBanner = Utils.findRequiredViewAsType(source, R.id.id_sdv_banner, "field 'mIdSdvBanner'", SimpleDraweeView.class);
    target.mIdImgData = Utils.findRequiredViewAsType(source, R.id.id_img_data, "field 'mIdImgData'", ImageView.class);
    target.mIdTvFree = Utils.findRequiredViewAsType(source, R.id.id_tv_free, "field 'mIdTvFree'", TextView.class);
    target.mIdTvSc = Utils.findRequiredViewAsType(source, R.id.id_tv_sc, "field 'mIdTvSc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before it is cleared, so the fields below can still be nulled
    // through the copy while any repeated call fails fast.
    PopularizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the binding is
    // released.
    target.mIdLayoutR1 = null;
    target.mIdLayoutR2 = null;
    target.mIdLayoutR3 = null;
    target.mIdLayoutR4 = null;
    target.mIdTvR3 = null;
    target.mIdTvR4 = null;
    target.mIdSdvBanner = null;
    target.mIdImgData = null;
    target.mIdTvFree = null;
    target.mIdTvSc = null;
  }
}
