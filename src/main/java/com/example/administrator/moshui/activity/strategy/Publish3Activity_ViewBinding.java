/*
 * Wires each @BindView field of Publish3Activity to its view, found by id under the given root; by
 * default the root is the window's decor view. unbind nulls those fields again.
 * findRequiredViewAsType fails with an exception naming the field when a view is missing or has
 * the wrong type.
 */
package com.example.administrator.moshui.activity.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class Publish3Activity_ViewBinding implements Unbinder {
  private Publish3Activity target;

  @UiThread
  public Publish3Activity_ViewBinding(Publish3Activity target) {
    // Uses the whole window as the search root, so every bound id must be somewhere in the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Publish3Activity_ViewBinding(Publish3Activity target, View source) {
    this.target = target;

    // Each lookup casts to the declared field type. For example, id_rg1 must be a RadioGroup.
    target.mIdEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mIdEtTitle'", EditText.class);
    target.mIdRb1 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_1, "field 'mIdRb1'", RadioButton.class);
    target.mIdRb2 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_2, "field 'mIdRb2'", RadioButton.class);
    target.mIdRb3 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_3, "field 'mIdRb3'", RadioButton.class);
    target.mIdRb4 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_4, "field 'mIdRb4'", RadioButton.class);
    target.mIdRb5 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_5, "field 'mIdRb5'", RadioButton.class);
    target.mIdRb6 = Utils.findRequiredViewAsType(source, R.id.id_rbtn_6, "field 'mIdRb6'", RadioButton.class);
    target.mIdRg1 = Utils.findRequiredViewAsType(source, R.id.id_rg1, "field 'mIdRg1'", RadioGroup.class);
    target.mIdRg2 = Utils.findRequiredViewAsType(source, R.id.id_rg2, "field 'mIdRg2'", RadioGroup.class);
    target.mIdImgAddphoto = Utils.findRequiredViewAsType(source, R.id.id_img_addphoto, "field 'mIdImgAddphoto'", ImageView.class);
    target.mIdEtContent = Utils.findRequiredViewAsType(source, R.id.id_et_content, "field 'mIdEtContent'", EditText.class);
    target.mIdLayoutAddphoto = Utils.findRequiredViewAsType(source, R.id.id_layout_addphoto, "field 'mIdLayoutAddphoto'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second unbind finds null and throws
    // instead of running twice.
    Publish3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view lets the activity drop its view references after unbinding. Any later use
    // of these fields would then meet null.
    target.mIdEtTitle = null;
    target.mIdRb1 = null;
    target.mIdRb2 = null;
    target.mIdRb3 = null;
    target.mIdRb4 = null;
    target.mIdRb5 = null;
    target.mIdRb6 = null;
    target.mIdRg1 = null;
    target.mIdRg2 = null;
    target.mIdImgAddphoto = null;
    target.mIdEtContent = null;
    target.mIdLayoutAddphoto = null;
  }
}
