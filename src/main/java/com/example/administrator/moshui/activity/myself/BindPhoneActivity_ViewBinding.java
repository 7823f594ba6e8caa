/*
 * Wires the four views of the phone-binding screen, two text fields and the send-code and submit
 * buttons, into the activity's fields, and clears them again in unbind.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Without an explicit root, the views are looked up in the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.mIdEt1 = Utils.findRequiredViewAsType(source, R.id.id_et1, "field 'mIdEt1'", EditText.class);
    target.mIdEt2 = Utils.findRequiredViewAsType(source, R.id.id_et2, "field 'mIdEt2'", EditText.class);
    target.mIdBtSencode = Utils.findRequiredViewAsType(source, R.id.id_sendcode, "field 'mIdBtSencode'", Button.class);
    target.mIdPost = Utils.findRequiredViewAsType(source, R.id.id_post, "field 'mIdPost'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind fails here, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdEt1 = null;
    target.mIdEt2 = null;
    target.mIdBtSencode = null;
    target.mIdPost = null;
  }
}
