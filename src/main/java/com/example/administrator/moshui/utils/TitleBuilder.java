/*
 * Wraps the title bar found by R.id.rl_titlebar in an Activity or an inflated View and offers
 * chainable setters for its title, left and right images and texts, colours, click listeners and
 * underline. The constructors look up the child views once, and if the bar is absent every field
 * stays null. Click listeners are attached according to which left or right view is visible at
 * that moment, so they must be set after the image and text setters. build() returns the bar
 * itself.
 */
package com.example.administrator.moshui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.administrator.moshui.R;

public class TitleBuilder {
   private Activity context;
   private View rootView;
   private TextView tvTitle;
   private ImageView ivLeft;
   private TextView tvLeft;
   private TextView tvRight;
   private ImageView ivRight1;
   private ImageView ivRight2;
   private RelativeLayout layoutLeft;
   private View underline;

   public View getRootView() {
      return rootView;
   }

   public TextView getTvTitle() {
      return tvTitle;
   }

   public ImageView getIvLeft() {
      return ivLeft;
   }

   /**
    * Returns the first right image, the one set by setRightImage.
    */
   public ImageView getIvRight() {
      return ivRight1;
   }

   public TextView getTvLeft() {
      return tvLeft;
   }

   public TextView getTvRight() {
      return tvRight;
   }

   public TitleBuilder(Activity context) {
      this.context = context;
      // If the layout has no rl_titlebar, rootView and all children stay null and every setter
      // throws a NullPointerException.
      rootView = context.findViewById(R.id.rl_titlebar);
      if(rootView != null){
         tvTitle = (TextView) rootView.findViewById(R.id.titlebar_tv);
         ivLeft = (ImageView) rootView.findViewById(R.id.titlebar_iv_left);
         ivRight2 = (ImageView) rootView.findViewById(R.id.titlebar_iv_right_2);
         tvLeft = (TextView) rootView.findViewById(R.id.titlebar_tv_left);
         tvRight = (TextView) rootView.findViewById(R.id.titlebar_tv_right);
         ivRight1 = (ImageView) rootView.findViewById(R.id.titlebar_iv_right);
         underline = rootView.findViewById(R.id.id_view_underline);
         layoutLeft = (RelativeLayout) rootView.findViewById(R.id.titlebar_layout_left);
      }
   }

   /**
    * The same lookup under a view; the Activity field is left unset here.
    */
   public TitleBuilder(View context) {
      rootView = context.findViewById(R.id.rl_titlebar);
      if(rootView != null){
         tvTitle = (TextView) rootView.findViewById(R.id.titlebar_tv);
         ivLeft = (ImageView) rootView.findViewById(R.id.titlebar_iv_left);
         ivRight2 = (ImageView) rootView.findViewById(R.id.titlebar_iv_right_2);
         tvLeft = (TextView) rootView.findViewById(R.id.titlebar_tv_left);
         tvRight = (TextView) rootView.findViewById(R.id.titlebar_tv_right);
         ivRight1 = (ImageView) rootView.findViewById(R.id.titlebar_iv_right);
         underline = rootView.findViewById(R.id.id_view_underline);
         layoutLeft = (RelativeLayout) rootView.findViewById(R.id.titlebar_layout_left);
      }
   }

   public TitleBuilder setTitleBgRes(int resid) {
      rootView.setBackgroundResource(resid);
      return this;
   }

   public TitleBuilder setTitleBgColor(int color) {
      this.rootView.setBackgroundColor(color);
      return this;
   }

   public TitleBuilder setTitleText(String text) {
      // An empty or null text hides the title rather than leaving an empty view.
      tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
      tvTitle.setText(text);
      return this;
   }

   public TitleBuilder setLeftImage(int resId) {
      // A resource id of 0 or less hides the image.
      ivLeft.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
      ivLeft.setImageResource(resId);
      return this;
   }

   /**
    * Loads the picture as a bitmap, draws it as a circle and sizes the left image to 300 by 300
    * pixels; the image's parent must be a RelativeLayout for the cast.
    */
   public TitleBuilder setLeftUrl(String url, final Context context) {
      ivLeft.setVisibility(View.VISIBLE);
      // Clears any earlier drawable so it is not shown while Glide loads.
      ivLeft.setImageResource(0);
      Glide.with(context).load(url).asBitmap().into(new BitmapImageViewTarget(ivLeft) {
         @Override
         protected void setResource(Bitmap resource) {
            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            ivLeft.setImageDrawable(circularBitmapDrawable);
         }
      });
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLeft.getLayoutParams();
      params.height = 300;
      params.width = 300;
      ivLeft.setLayoutParams(params);
      return this;
   }

   public TitleBuilder setLeftText(String text) {
      tvLeft.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
      tvLeft.setText(text);
      return this;
   }

   public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
      // Attached to the surrounding left layout, not the image, and only if the image is visible
      // at call time; a left text alone gets no listener.
      if (ivLeft.getVisibility() == View.VISIBLE)
         layoutLeft.setOnClickListener(listener);
      return this;
   }

   public TitleBuilder setRightImage(int resId) {
      // Always shown, unlike setRightImage1, which hides its image for a resId of 0 or less.
      ivRight1.setVisibility(View.VISIBLE);
      ivRight1.setImageResource(resId);
      return this;
   }

   public TitleBuilder setRightImage1(int resId) {
      ivRight2.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
      ivRight2.setImageResource(resId);
      return this;
   }

   public TitleBuilder setRightText(String text) {
      tvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
      tvRight.setText(text);
      return this;
   }

   public TitleBuilder setRightTextColor(Context context, int resId) {
      // resId is a colour resource, resolved through the given context.
      tvRight.setTextColor(context.getResources().getColor(resId));
      return this;
   }

   public TitleBuilder setTitleTextColor(Context context, int resId) {
      tvTitle.setTextColor(context.getResources().getColor(resId));
      return this;
   }

   public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
      // Goes to the right text when it is visible, otherwise to the first right image.
      if (tvRight.getVisibility() == View.VISIBLE)
         tvRight.setOnClickListener(listener);
      else
         ivRight1.setOnClickListener(listener);
      return this;
   }

   public TitleBuilder setRightOnClickListener1(View.OnClickListener listener) {
      ivRight2.setOnClickListener(listener);
      return this;
   }

   public View build() {
      return this.rootView;
   }

   public TitleBuilder hideUnderLine(){
      // Requires the layout to contain id_view_underline.
      underline.setVisibility(View.GONE);
      return this;
   }
}
