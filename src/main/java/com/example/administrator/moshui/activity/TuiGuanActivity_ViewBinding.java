/*
 * Fills TuiGuanActivity's single image field by id from the given root view, which defaults to the
 * window's decor view, and clears it again in unbind. A missing or wrongly typed view makes the
 * lookup fail. A second unbind throws IllegalStateException, because the first unbind already
 * cleared the target.
 */
package com.example.administrator.moshui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class TuiGuanActivity_ViewBinding implements Unbinder {
  private TuiGuanActivity target;

  @UiThread
  public TuiGuanActivity_ViewBinding(TuiGuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuiGuanActivity_ViewBinding(TuiGuanActivity target, View source) {
    this.target = target;

    target.mIdImg = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'mIdImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiGuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdImg = null;
  }
}
