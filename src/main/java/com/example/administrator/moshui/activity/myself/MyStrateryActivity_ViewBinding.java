/*
 * Fills MyStrateryActivity's grid field by id from a root view, and nulls it on unbind.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class MyStrateryActivity_ViewBinding implements Unbinder {
  private MyStrateryActivity target;

  @UiThread
  public MyStrateryActivity_ViewBinding(MyStrateryActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStrateryActivity_ViewBinding(MyStrateryActivity target, View source) {
    this.target = target;

    // Throws if id_dgv is absent or is not a GridView.
    target.mIdDgv = Utils.findRequiredViewAsType(source, R.id.id_dgv, "field 'mIdDgv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStrateryActivity target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdDgv = null;
  }
}
