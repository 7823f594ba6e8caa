/*
 * Connects Publish2Activity's eleven view fields (the title EditText, six radio buttons, two radio
 * groups, the image and its surrounding layout) to views in the layout. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one searches the
 * given root. Each field is filled by a required lookup that fails if the id is missing or the
 * view has another type, so the layout must keep all eleven ids. unbind clears the target
 * reference and all eleven fields.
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

public class Publish2Activity_ViewBinding implements Unbinder {
  private Publish2Activity target;

  @UiThread
  public Publish2Activity_ViewBinding(Publish2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Publish2Activity_ViewBinding(Publish2Activity target, View source) {
    this.target = target;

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
    target.mIdLayoutAddphoto = Utils.findRequiredViewAsType(source, R.id.id_layout_addphoto, "field 'mIdLayoutAddphoto'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Publish2Activity target = this.target;
    // Because target is nulled just below, a second unbind call throws here, so unbind must run
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mIdLayoutAddphoto = null;
  }
}
