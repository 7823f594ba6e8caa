/*
 * Binds the grid view mIdDgv of the collection screen to MyCollectActivity and nulls it on unbind.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    // Fails with an exception naming mIdDgv if id_dgv is missing from the layout or is not a
    // GridView.
    target.mIdDgv = Utils.findRequiredViewAsType(source, R.id.id_dgv, "field 'mIdDgv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws instead of running twice.
    this.target = null;

    target.mIdDgv = null;
  }
}
