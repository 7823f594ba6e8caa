/*
 * Looks up each view that UpdataSecondActivity marks with @BindView, by id under a root view, and
 * assigns it to the matching field. unbind sets those fields back to null and allows only one
 * call.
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

public class UpdataSecondActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound. It is set to null on unbind, which is what blocks a second
   * unbind.
   */
  private UpdataSecondActivity target;

  @UiThread
  public UpdataSecondActivity_ViewBinding(UpdataSecondActivity target) {
    // Uses the window's decor view as the root, so it only finds the views if setContentView has
    // already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdataSecondActivity_ViewBinding(UpdataSecondActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails when a view is missing or has the wrong type. The quoted
    // field name is used in that error message.
    target.mIdLayoutR1 = Utils.findRequiredViewAsType(source, R.id.id_layout_r1, "field 'mIdLayoutR1'", RelativeLayout.class);
    target.mIdLayoutR2 = Utils.findRequiredViewAsType(source, R.id.id_layout_r2, "field 'mIdLayoutR2'", RelativeLayout.class);
    target.mIdLayoutR3 = Utils.findRequiredViewAsType(source, R.id.id_layout_r3, "field 'mIdLayoutR3'", RelativeLayout.class);
    target.mIdLayoutR4 = Utils.findRequiredViewAsType(source, R.id.id_layout_r4, "field 'mIdLayoutR4'", RelativeLayout.class);
    target.mIdLayoutR5 = Utils.findRequiredViewAsType(source, R.id.id_layout_r5, "field 'mIdLayoutR5'", RelativeLayout.class);
    // The field mIdTvData1 is bound to the id id_tv_data, which has no numeric suffix.
    target.mIdTvData1 = Utils.findRequiredViewAsType(source, R.id.id_tv_data, "field 'mIdTvData1'", TextView.class);
    target.mIdTvData3 = Utils.findRequiredViewAsType(source, R.id.id_tv_data3, "field 'mIdTvData3'", TextView.class);
    target.mIdTvData5 = Utils.findRequiredViewAsType(source, R.id.id_tv_data5, "field 'mIdTvData5'", TextView.class);
    target.mIdImgBg = Utils.findRequiredViewAsType(source, R.id.id_img_bg, "field 'mIdImgBg'", ImageView.class);
    target.mIdImgColor = Utils.findRequiredViewAsType(source, R.id.id_img_color, "field 'mIdImgColor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdataSecondActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the activity is released even
    // though the local copy is still used below.
    this.target = null;

    target.mIdLayoutR1 = null;
    target.mIdLayoutR2 = null;
    target.mIdLayoutR3 = null;
    target.mIdLayoutR4 = null;
    target.mIdLayoutR5 = null;
    target.mIdTvData1 = null;
    target.mIdTvData3 = null;
    target.mIdTvData5 = null;
    target.mIdImgBg = null;
    target.mIdImgColor = null;
  }
}
