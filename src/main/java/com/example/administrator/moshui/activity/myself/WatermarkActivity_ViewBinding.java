/*
 * Connects the four views of a WatermarkActivity to its fields and releases them. The constructors
 * look up each id under the given root, or under the window's decor view, and cast it to the
 * field's type, failing if a view is missing. Unbind clears the same fields and rejects a second
 * call.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.utils.MyListView;

public class WatermarkActivity_ViewBinding implements Unbinder {
  private WatermarkActivity target;

  @UiThread
  public WatermarkActivity_ViewBinding(WatermarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatermarkActivity_ViewBinding(WatermarkActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'mListView'", MyListView.class);
    target.mIdTvMarkType = Utils.findRequiredViewAsType(source, R.id.id_tv_marktype, "field 'mIdTvMarkType'", TextView.class);
    target.mIdTvMarkdata = Utils.findRequiredViewAsType(source, R.id.id_tv_markdata, "field 'mIdTvMarkdata'", TextView.class);
    target.mIdLayoutMark = Utils.findRequiredViewAsType(source, R.id.id_layout_mark, "field 'mIdLayoutMark'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatermarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used, so a later unbind hits the
    // check above and throws.
    this.target = null;

    target.mListView = null;
    target.mIdTvMarkType = null;
    target.mIdTvMarkdata = null;
    target.mIdLayoutMark = null;
  }
}
