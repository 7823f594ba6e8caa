/*
 * Binds PhotoPickerActivity's annotated fields to views found under the activity's decor view. It
 * also routes clicks on the back icon to the activity's onClick through a debouncing listener, so
 * rapid repeated taps are collapsed. unbind reverses all of this exactly once: it nulls the fields
 * and detaches the listener.
 */
package com.example.administrator.moshui.function.photopick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class PhotoPickerActivity_ViewBinding implements Unbinder {
  private PhotoPickerActivity target;

  /**
   * Keeps the back icon view so unbind can remove its click listener after the target reference is
   * gone.
   */
  private View view2131689733;

  @UiThread
  public PhotoPickerActivity_ViewBinding(PhotoPickerActivity target) {
    // The window's decor view is the root searched, so the ids must exist in the layout set by
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPickerActivity_ViewBinding(final PhotoPickerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description if the id is absent from the layout,
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.ic_img_back, "field 'mIcImgBack' and method 'onClick'");
    target.mIcImgBack = Utils.castView(view, R.id.ic_img_back, "field 'mIcImgBack'", ImageView.class);
    view2131689733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIdTxtPickAlbum = Utils.findRequiredViewAsType(source, R.id.id_txt_pick_album, "field 'mIdTxtPickAlbum'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPickerActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcImgBack = null;
    target.mIdTxtPickAlbum = null;
    target.mContentLayout = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
  }
}
