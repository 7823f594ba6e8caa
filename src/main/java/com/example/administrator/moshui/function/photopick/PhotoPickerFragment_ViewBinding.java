/*
 * Connects PhotoPickerFragment's fields to views inside the fragment's root view, and sends clicks
 * on the preview and OK buttons to the fragment's single onClick. The fragment tells the two
 * buttons apart by view id. Each click goes through a debouncing listener. unbind clears every
 * field and both listeners, and may be called only once.
 */
package com.example.administrator.moshui.function.photopick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.moshui.R;

public class PhotoPickerFragment_ViewBinding implements Unbinder {
  private PhotoPickerFragment target;

  /**
   * Holds the preview button so its listener can be removed in unbind.
   */
  private View view2131689827;

  /**
   * Holds the OK button so its listener can be removed in unbind.
   */
  private View view2131689828;

  /**
   * A fragment has no window to search, so the caller passes the inflated root view as source.
   * This is the only constructor.
   */
  @UiThread
  public PhotoPickerFragment_ViewBinding(final PhotoPickerFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id or a view of another type fails at bind time
    // instead of leaving a null field.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.media_recycleview, "field 'mRecycleView'", RecyclerView.class);
    target.mEmptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'mEmptyTxt'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingView'", ProgressBar.class);
    // The same view object is both stored in mPreBtn and given the click listener, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.choose_preview_btn, "field 'mPreBtn' and method 'onClick'");
    target.mPreBtn = Utils.castView(view, R.id.choose_preview_btn, "field 'mPreBtn'", Button.class);
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reusing the local view variable is harmless because the previous button was already saved in
    // its own field.
    view = Utils.findRequiredView(source, R.id.choose_ok_btn, "field 'mOkBtn' and method 'onClick'");
    target.mOkBtn = Utils.castView(view, R.id.choose_ok_btn, "field 'mOkBtn'", Button.class);
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMultiPickerLayout = Utils.findRequiredViewAsType(source, R.id.multi_picker_layout, "field 'mMultiPickerLayout'", FrameLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPickerFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails fast instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mEmptyTxt = null;
    target.mLoadingView = null;
    target.mPreBtn = null;
    target.mOkBtn = null;
    target.mMultiPickerLayout = null;
    target.mContainer = null;

    // Removing both listeners breaks the references from the buttons back to the fragment.
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;
  }
}
