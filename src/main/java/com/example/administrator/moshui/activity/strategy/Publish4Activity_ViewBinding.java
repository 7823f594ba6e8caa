/*
 * Wires the five @BindView fields of Publish4Activity to their views, found by id under the given
 * root, which by default is the window's decor view. unbind sets them back to null. A missing view
 * or one of the wrong type makes findRequiredViewAsType throw an exception naming the field.
 */
package com.example.administrator.moshui.activity.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class Publish4Activity_ViewBinding implements Unbinder {
  private Publish4Activity target;

  @UiThread
  public Publish4Activity_ViewBinding(Publish4Activity target) {
    // Searches the whole window, so each bound id must be in the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Publish4Activity_ViewBinding(Publish4Activity target, View source) {
    this.target = target;

    target.mIdEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mIdEtTitle'", EditText.class);
    target.mIdEtPath = Utils.findRequiredViewAsType(source, R.id.id_et_path, "field 'mIdEtPath'", EditText.class);
    target.mIdImgAddphoto = Utils.findRequiredViewAsType(source, R.id.id_img_addphoto, "field 'mIdImgAddphoto'", ImageView.class);
    target.mIdEtContent = Utils.findRequiredViewAsType(source, R.id.id_et_content, "field 'mIdEtContent'", EditText.class);
    target.mIdLayoutAddphoto = Utils.findRequiredViewAsType(source, R.id.id_layout_addphoto, "field 'mIdLayoutAddphoto'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind finds null and throws instead of nulling the
    // fields twice.
    Publish4Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdEtTitle = null;
    target.mIdEtPath = null;
    target.mIdImgAddphoto = null;
    target.mIdEtContent = null;
    target.mIdLayoutAddphoto = null;
  }
}
