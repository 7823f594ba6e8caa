/*
 * ButterKnife binding for EditPopularizeActivity. It finds id_et in the given view (by default the
 * window's decor view) and assigns it as an EditText to mIdEtData. unbind nulls the field and the
 * target, so calling it twice throws IllegalStateException.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class EditPopularizeActivity_ViewBinding implements Unbinder {
  private EditPopularizeActivity target;

  @UiThread
  public EditPopularizeActivity_ViewBinding(EditPopularizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPopularizeActivity_ViewBinding(EditPopularizeActivity target, View source) {
    this.target = target;

    target.mIdEtData = Utils.findRequiredViewAsType(source, R.id.id_et, "field 'mIdEtData'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPopularizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdEtData = null;
  }
}
