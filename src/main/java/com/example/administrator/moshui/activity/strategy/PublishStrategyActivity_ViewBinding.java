/*
 * Connects PublishStrategyActivity's five annotated fields to its views and clears them again. The
 * one-argument constructor searches the activity's decor view. unbind nulls every field and throws
 * on a second call.
 */
package com.example.administrator.moshui.activity.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class PublishStrategyActivity_ViewBinding implements Unbinder {
  private PublishStrategyActivity target;

  @UiThread
  public PublishStrategyActivity_ViewBinding(PublishStrategyActivity target) {
    // The decor view holds the whole content layout, so all five ids are looked up from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishStrategyActivity_ViewBinding(PublishStrategyActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view has another
    // type.
    target.mIdEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mIdEtTitle'", EditText.class);
    target.mIdEtContent = Utils.findRequiredViewAsType(source, R.id.id_et_content, "field 'mIdEtContent'", EditText.class);
    target.mIdImgAddphoto = Utils.findRequiredViewAsType(source, R.id.id_img_addphoto, "field 'mIdImgAddphoto'", ImageView.class);
    target.mIdTvSelect = Utils.findRequiredViewAsType(source, R.id.id_tv_select, "field 'mIdTvSelect'", TextView.class);
    target.mIdTvSelectok = Utils.findRequiredViewAsType(source, R.id.id_tv_selectok, "field 'mIdTvSelectok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishStrategyActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and code that reads them would get a
    // NullPointerException.
    target.mIdEtTitle = null;
    target.mIdEtContent = null;
    target.mIdImgAddphoto = null;
    target.mIdTvSelect = null;
    target.mIdTvSelectok = null;
  }
}
