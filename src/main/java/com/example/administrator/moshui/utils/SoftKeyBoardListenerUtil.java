/*
 * Detects the soft keyboard opening and closing by watching the height of the window's visible
 * frame on every global layout of the decor view. The first layout only records a baseline. After
 * that, a drop of more than 200 pixels is reported as keyBoardShow and a rise of more than 200 as
 * keyBoardHide, each with the size of the change, and the new height becomes the baseline.
 * setListener is the entry point, because it builds the instance and sets the private listener.
 */
package com.example.administrator.moshui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListenerUtil {
	/**
	* 设置键盘状态监听
	 */
	public interface OnSoftKeyBoardChangeListener{
		void keyBoardHide(int height);
		void keyBoardShow(int height);
	}
	
	
	/**
	 * Zero means no height has been recorded yet; otherwise this is the height at the last report.
	 */
	private int rootViewVisibleHeight;
	private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
	private View rootView;
	
	
	
	public SoftKeyBoardListenerUtil(final Activity activity) {
		rootView = activity.getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						//检测键盘是否显示
				        Rect r = new Rect();
				        rootView.getWindowVisibleDisplayFrame(r);
				        int visibleHeight = r.height();
				        
				        if(rootViewVisibleHeight == 0){
				        	rootViewVisibleHeight = visibleHeight;
				        	return;
				        }
				        
				        if(rootViewVisibleHeight == visibleHeight){
				        	return;
				        }
				        
				        //根据键盘状态
				        if(rootViewVisibleHeight - visibleHeight > 200){
				        	// E.g. baseline 1800 and visible 1000: 800 > 200, so keyBoardShow(800)
				        	// is called and 1000 becomes the baseline; a return to 1800 then gives
				        	// keyBoardHide(800).
				        	if(onSoftKeyBoardChangeListener!=null){
				        		onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight-visibleHeight);
				        	}
				        	rootViewVisibleHeight = visibleHeight;
				        	return;
				        }
				        
				        // Changes of 200 or less leave the baseline as it is, so several small
				        // changes can add up to a report later.
				        if(visibleHeight - rootViewVisibleHeight > 200){
				        	if(onSoftKeyBoardChangeListener!=null){
				        		onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight-rootViewVisibleHeight);
				        	}
				        	rootViewVisibleHeight = visibleHeight;
				        	return;
				        }
					}
				});
		
	}
	
	private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener){
		this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
	}
	
	/**
	 * The instance is not kept here; the layout listener on the decor view holds it.
	 */
	public static void setListener(final Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener){
		SoftKeyBoardListenerUtil softKeyBoardListenerUtil = new SoftKeyBoardListenerUtil(activity);
		softKeyBoardListenerUtil.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
	}
}
