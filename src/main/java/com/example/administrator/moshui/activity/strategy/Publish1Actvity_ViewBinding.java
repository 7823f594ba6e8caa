/*
 * Connects Publish1Actvity's two EditText fields to their views. The one-argument constructor
 * searches the activity window's decor view, and the other searches the given root. Each lookup is
 * required and fails if the id is missing or the view has another type. unbind nulls both fields.
 */
package com.example.administrator.moshui.activity.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class Publish1Actvity_ViewBinding implements Unbinder {
  private Publish1Actvity target;

  @UiThread
  public Publish1Actvity_ViewBinding(Publish1Actvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Publish1Actvity_ViewBinding(Publish1Actvity target, View source) {
    this.target = target;

    target.mIdEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mIdEtTitle'", EditText.class);
    target.mIdEtContent = Utils.findRequiredViewAsType(source, R.id.id_et_content, "field 'mIdEtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Publish1Actvity target = this.target;
    // Because target is nulled just below, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdEtTitle = null;
    target.mIdEtContent = null;
  }
}
