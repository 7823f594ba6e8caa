/*
 * Finds GameTypeActivity's list view by id in a view tree and stores it in the activity's field,
 * then clears that field again on unbind.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class GameTypeActivity_ViewBinding implements Unbinder {
  private GameTypeActivity target;

  @UiThread
  public GameTypeActivity_ViewBinding(GameTypeActivity target) {
    // Uses the activity window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameTypeActivity_ViewBinding(GameTypeActivity target, View source) {
    this.target = target;

    // The lookup requires a ListView with this id; the quoted text names the field in the error if
    // it is missing.
    target.mIdListview = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'mIdListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTypeActivity target = this.target;
    // Unbind works once; a second call throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdListview = null;
  }
}
