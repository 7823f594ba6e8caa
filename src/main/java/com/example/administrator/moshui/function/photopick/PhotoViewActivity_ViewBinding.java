/*
 * Binds PhotoViewActivity's title, spinner, pager, OK button and layouts to views under the
 * activity's decor view. Clicks on the back icon and the tick icon both go to the activity's
 * single onClick, which switches on the view id, through debouncing listeners. unbind nulls all
 * eight fields and removes both listeners, and may run only once per binding.
 */
package com.example.administrator.moshui.function.photopick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bilibili.boxing_impl.view.HackyViewPager;
import com.example.administrator.moshui.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  /**
   * Holds the back icon so unbind can clear its listener.
   */
  private View view2131689733;

  /**
   * Holds the tick icon so unbind can clear its listener.
   */
  private View view2131689736;

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    // Searches the whole window, so setContentView must have run before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time, naming the field, if the id is missing or the view
    // has the wrong type.
    target.mIdTxtTitle = Utils.findRequiredViewAsType(source, R.id.id_txt_title, "field 'mIdTxtTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    // The pager is bound as the library's HackyViewPager class, so the layout's view must be of
    // that type.
    target.mGallery = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mGallery'", HackyViewPager.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.image_items_ok, "field 'mOkBtn'", Button.class);
    target.mItemChooseLayout = Utils.findRequiredViewAsType(source, R.id.item_choose_layout, "field 'mItemChooseLayout'", FrameLayout.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", LinearLayout.class);
    // The back icon and the tick icon each need the raw view twice: once cast into their field and
    // once to attach the listener.
    view = Utils.findRequiredView(source, R.id.ic_img_back, "field 'mIcImgBack' and method 'onClick'");
    target.mIcImgBack = Utils.castView(view, R.id.ic_img_back, "field 'mIcImgBack'", ImageView.class);
    view2131689733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_img_select, "field 'mIdImgSelect' and method 'onClick'");
    target.mIdImgSelect = Utils.castView(view, R.id.id_img_select, "field 'mIdImgSelect'", ImageView.class);
    view2131689736 = view;
    // Both click handlers call the same onClick, so adding a new clickable id also needs a case in
    // the activity's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTxtTitle = null;
    target.mProgressBar = null;
    target.mGallery = null;
    target.mOkBtn = null;
    target.mItemChooseLayout = null;
    target.mImageLayout = null;
    target.mIcImgBack = null;
    target.mIdImgSelect = null;

    // Clearing both listeners releases the anonymous handlers that reference the activity.
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
    view2131689736.setOnClickListener(null);
    view2131689736 = null;
  }
}
