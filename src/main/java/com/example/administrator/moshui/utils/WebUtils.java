/*
 * Slides a view sideways by its own width as soon as it is built: in from the left when shown, out
 * to the left when hidden.
 */
package com.example.administrator.moshui.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class WebUtils {
   private Boolean Show;
   private View view_bottom;

   public WebUtils(Boolean show, View view) {
      this.Show = show;
      this.view_bottom = view;
      ShowOrHideBottom();
   }
   /**
    * E.g. width 300 with show true moves from -300 to 0 over 400 ms; fillAfter keeps the end
    * position, and a view not yet laid out has width 0 and does not move.
    */
   private void ShowOrHideBottom() {
      TranslateAnimation animation;
      if(Show){
         animation = new TranslateAnimation(-view_bottom.getWidth(),0.0f,0.0f,0.0f);
      }else{
         animation = new TranslateAnimation(0.0f,-view_bottom.getWidth(),0.0f,0.0f);
      }
      animation.setDuration(400);
      animation.setFillAfter(true);
      view_bottom.startAnimation(animation);
   }
}
