/*
 * Binds SettingActivity's signature text and its row, plus two switches, from the activity's
 * layout, and nulls all four on unbind.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view covers the whole window, so the views are found wherever the content view
    // placed them.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The fields are filled in order; a missing id or wrong view type stops binding with an
    // exception naming that field, leaving the later fields unset.
    target.mIdTvsignature = Utils.findRequiredViewAsType(source, R.id.id_tv_signature, "field 'mIdTvsignature'", TextView.class);
    target.mIdLayoutsignature = Utils.findRequiredViewAsType(source, R.id.id_layout_signature, "field 'mIdLayoutsignature'", RelativeLayout.class);
    target.mIdSwich1 = Utils.findRequiredViewAsType(source, R.id.id_swich1, "field 'mIdSwich1'", Switch.class);
    target.mIdSwich2 = Utils.findRequiredViewAsType(source, R.id.id_swich2, "field 'mIdSwich2'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A cleared binding throws rather than unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTvsignature = null;
    target.mIdLayoutsignature = null;
    target.mIdSwich1 = null;
    target.mIdSwich2 = null;
  }
}
