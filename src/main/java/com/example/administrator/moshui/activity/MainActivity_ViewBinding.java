/*
 * Connects MainActivity's view fields to its layout. The constructor finds each view by id under
 * the given root and assigns it to the matching field; ButterKnife's required lookup fails when a
 * view is missing or has the wrong type. unbind sets every field back to null.
 */
package com.example.administrator.moshui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window's decor view, so it must run after setContentView has inflated the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mIdGroup = Utils.findRequiredViewAsType(source, R.id.id_group, "field 'mIdGroup'", RadioGroup.class);
    target.mIdFLayoutContainer = Utils.findRequiredViewAsType(source, R.id.id_fLayout_container, "field 'mIdFLayoutContainer'", FrameLayout.class);
    target.mIdRbtn1 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_1, "field 'mIdRbtn1'", RadioButton.class);
    target.mIdRbtn2 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_2, "field 'mIdRbtn2'", RadioButton.class);
    target.mIdRbtn3 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_3, "field 'mIdRbtn3'", RadioButton.class);
    target.mIdRbtn4 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_4, "field 'mIdRbtn4'", RadioButton.class);
    target.mIdRbtn5 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_5, "field 'mIdRbtn5'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding works once: the target is cleared first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdGroup = null;
    target.mIdFLayoutContainer = null;
    target.mIdRbtn1 = null;
    target.mIdRbtn2 = null;
    target.mIdRbtn3 = null;
    target.mIdRbtn4 = null;
    target.mIdRbtn5 = null;
  }
}
