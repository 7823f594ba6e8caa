/*
 * Looks up BianjiFirstChannelActivity's four @BindView fields in a view tree and assigns them,
 * then clears them on unbind. The activity's ButterKnife.bind(this) call creates it after
 * setContentView, so the ids must exist in activity_bianji_first_channel.
 */
package com.example.administrator.moshui.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class BianjiFirstChannelActivity_ViewBinding implements Unbinder {
  private BianjiFirstChannelActivity target;

  @UiThread
  public BianjiFirstChannelActivity_ViewBinding(BianjiFirstChannelActivity target) {
    // Binding from the decor view needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BianjiFirstChannelActivity_ViewBinding(BianjiFirstChannelActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, naming the quoted
    // field.
    target.mIdLayoutR1 = Utils.findRequiredViewAsType(source, R.id.id_layout_r1, "field 'mIdLayoutR1'", RelativeLayout.class);
    target.mIdLayoutR2 = Utils.findRequiredViewAsType(source, R.id.id_layout_r2, "field 'mIdLayoutR2'", RelativeLayout.class);
    target.mIdTvData = Utils.findRequiredViewAsType(source, R.id.id_tv_data, "field 'mIdTvData'", TextView.class);
    target.mIdImgBg = Utils.findRequiredViewAsType(source, R.id.id_img_bg, "field 'mIdImgBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BianjiFirstChannelActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops all four view references held by the activity.
    target.mIdLayoutR1 = null;
    target.mIdLayoutR2 = null;
    target.mIdTvData = null;
    target.mIdImgBg = null;
  }
}
