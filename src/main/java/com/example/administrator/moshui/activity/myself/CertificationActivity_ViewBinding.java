/*
 * Binds the two text fields mIdEtName and mIdEtSfz of the certification screen to the activity and
 * nulls them on unbind.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the layout has no view with that
    // id or the view is not an EditText.
    target.mIdEtName = Utils.findRequiredViewAsType(source, R.id.id_et_name, "field 'mIdEtName'", EditText.class);
    target.mIdEtSfz = Utils.findRequiredViewAsType(source, R.id.id_et_sfz, "field 'mIdEtSfz'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // unbind may run once per binding; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdEtName = null;
    target.mIdEtSfz = null;
  }
}
