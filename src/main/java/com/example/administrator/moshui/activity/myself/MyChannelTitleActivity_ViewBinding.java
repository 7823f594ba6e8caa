/*
 * Connects the four title EditText fields of MyChannelTitleActivity to their views by id, and
 * unbind clears them. The one-argument constructor searches the window's decor view. A missing id
 * or a view of the wrong type makes construction throw, and a second unbind throws
 * IllegalStateException.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class MyChannelTitleActivity_ViewBinding implements Unbinder {
  private MyChannelTitleActivity target;

  @UiThread
  public MyChannelTitleActivity_ViewBinding(MyChannelTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChannelTitleActivity_ViewBinding(MyChannelTitleActivity target, View source) {
    this.target = target;

    target.mIdEtTitile1 = Utils.findRequiredViewAsType(source, R.id.id_et_title1, "field 'mIdEtTitile1'", EditText.class);
    target.mIdEtTitile2 = Utils.findRequiredViewAsType(source, R.id.id_et_title2, "field 'mIdEtTitile2'", EditText.class);
    target.mIdEtTitile3 = Utils.findRequiredViewAsType(source, R.id.id_et_title3, "field 'mIdEtTitile3'", EditText.class);
    target.mIdEtTitile4 = Utils.findRequiredViewAsType(source, R.id.id_et_title4, "field 'mIdEtTitile4'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChannelTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so the activity must not read them again.
    target.mIdEtTitile1 = null;
    target.mIdEtTitile2 = null;
    target.mIdEtTitile3 = null;
    target.mIdEtTitile4 = null;
  }
}
