/*
 * Wires the web view, the two option buttons and their container of an XieyiActivity to its fields
 * by id, and nulls them on unbind. Each lookup fails with a message naming the field if the view
 * is missing or of another type. Unbind may run once, as target is cleared first and checked on
 * entry.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class XieyiActivity_ViewBinding implements Unbinder {
  private XieyiActivity target;

  @UiThread
  public XieyiActivity_ViewBinding(XieyiActivity target) {
    // The default root is the window decor view, which holds the views only after setContentView
    // has filled it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XieyiActivity_ViewBinding(XieyiActivity target, View source) {
    this.target = target;

    target.mIdWebview = Utils.findRequiredViewAsType(source, R.id.id_webview, "field 'mIdWebview'", WebView.class);
    target.mIdQd = Utils.findRequiredViewAsType(source, R.id.id_tv_qd, "field 'mIdQd'", TextView.class);
    target.mIdQx = Utils.findRequiredViewAsType(source, R.id.id_tv_qx, "field 'mIdQx'", TextView.class);
    target.mIdLayoutSelect = Utils.findRequiredViewAsType(source, R.id.id_layout_select, "field 'mIdLayoutSelect'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XieyiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdWebview = null;
    target.mIdQd = null;
    target.mIdQx = null;
    target.mIdLayoutSelect = null;
  }
}
