/*
 * Binds BaseEditActivity's single EditText by id and clears it on unbind; a second unbind throws
 * because target is already null.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class BaseEditActivity_ViewBinding implements Unbinder {
  private BaseEditActivity target;

  @UiThread
  public BaseEditActivity_ViewBinding(BaseEditActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseEditActivity_ViewBinding(BaseEditActivity target, View source) {
    this.target = target;

    // Throws if R.id.id_et is missing or is not an EditText.
    target.mIdEt = Utils.findRequiredViewAsType(source, R.id.id_et, "field 'mIdEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdEt = null;
  }
}
