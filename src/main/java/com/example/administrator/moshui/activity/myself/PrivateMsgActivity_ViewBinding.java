/*
 * Binds the single EditText of PrivateMsgActivity into mIdEtContent, searching the decor view when
 * only the activity is given. unbind nulls the field again. A missing id or a wrong view class
 * makes construction fail.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class PrivateMsgActivity_ViewBinding implements Unbinder {
  private PrivateMsgActivity target;

  @UiThread
  public PrivateMsgActivity_ViewBinding(PrivateMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateMsgActivity_ViewBinding(PrivateMsgActivity target, View source) {
    this.target = target;

    target.mIdEtContent = Utils.findRequiredViewAsType(source, R.id.id_et_content, "field 'mIdEtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateMsgActivity target = this.target;
    // A second unbind throws here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdEtContent = null;
  }
}
