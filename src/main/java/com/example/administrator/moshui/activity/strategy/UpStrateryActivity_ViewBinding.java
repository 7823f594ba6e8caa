/*
 * Binds the strategy list screen's five RelativeLayout fields and its CanDragListView to the views
 * with matching ids under a source view, and clears those fields again on unbind. The one-argument
 * constructor uses the activity's window decor view as the source. unbind can run only once per
 * binding, because a second call finds the target cleared and throws IllegalStateException.
 */
package com.example.administrator.moshui.activity.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.utils.CanDragListView;

public class UpStrateryActivity_ViewBinding implements Unbinder {
  private UpStrateryActivity target;

  @UiThread
  public UpStrateryActivity_ViewBinding(UpStrateryActivity target) {
    // Searching from the decor view covers the whole window, so this constructor must run after
    // the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpStrateryActivity_ViewBinding(UpStrateryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent from the source or the view is not of the
    // given class; the quoted field name appears in that failure message.
    target.mIdLayoutL1 = Utils.findRequiredViewAsType(source, R.id.id_layout_l1, "field 'mIdLayoutL1'", RelativeLayout.class);
    target.mIdLayoutL2 = Utils.findRequiredViewAsType(source, R.id.id_layout_l2, "field 'mIdLayoutL2'", RelativeLayout.class);
    target.mIdLayoutL3 = Utils.findRequiredViewAsType(source, R.id.id_layout_l3, "field 'mIdLayoutL3'", RelativeLayout.class);
    target.mIdLayoutL4 = Utils.findRequiredViewAsType(source, R.id.id_layout_l4, "field 'mIdLayoutL4'", RelativeLayout.class);
    target.mIdLayoutL5 = Utils.findRequiredViewAsType(source, R.id.id_layout_l5, "field 'mIdLayoutL5'", RelativeLayout.class);
    target.mIdListview = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'mIdListview'", CanDragListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpStrateryActivity target = this.target;
    // The target reference doubles as the bound flag, which makes a second unbind an error rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity's views be released even while this binding object
    // stays referenced.
    target.mIdLayoutL1 = null;
    target.mIdLayoutL2 = null;
    target.mIdLayoutL3 = null;
    target.mIdLayoutL4 = null;
    target.mIdLayoutL5 = null;
    target.mIdListview = null;
  }
}
