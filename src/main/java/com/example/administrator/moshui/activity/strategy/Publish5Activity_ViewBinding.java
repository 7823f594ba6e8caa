/*
 * Connects Publish5Activity's annotated fields to its views and clears them again. The
 * one-argument constructor uses the activity's decor view as the search root. unbind nulls the
 * fields and throws if called a second time.
 */
package com.example.administrator.moshui.activity.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class Publish5Activity_ViewBinding implements Unbinder {
  private Publish5Activity target;

  @UiThread
  public Publish5Activity_ViewBinding(Publish5Activity target) {
    // The decor view contains the whole content layout, so every bound id is found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Publish5Activity_ViewBinding(Publish5Activity target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception thrown when the id is missing or has
    // another type.
    target.mIdEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mIdEtTitle'", EditText.class);
    target.mIdEtContent = Utils.findRequiredViewAsType(source, R.id.id_et_content, "field 'mIdEtContent'", EditText.class);
    target.mIdLayoutAddphoto = Utils.findRequiredViewAsType(source, R.id.id_layout_addphoto, "field 'mIdLayoutAddphoto'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Publish5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail on the check above.
    this.target = null;

    target.mIdEtTitle = null;
    target.mIdEtContent = null;
    target.mIdLayoutAddphoto = null;
  }
}
