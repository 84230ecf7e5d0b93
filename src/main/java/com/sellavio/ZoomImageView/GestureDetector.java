package com.sellavio.ZoomImageView;

import android.view.MotionEvent;

/**
 * 手势检测接口
 */
public interface GestureDetector {

	/**
	 * 如果正在缩放返回true
	 */
	public boolean isScaling();
	
	/**
	 * 接受一个动作
	 * @param event 动作事件
	 * @return 如果手势监听器已经融合此次事件，返回true
	 */
	public boolean onTouchEvent(MotionEvent event);
	
	/**
	 * Sets the receiver for drag, fling and scale events produced by onTouchEvent.
	 */
	public void setOnGestureListener(OnGestureListener listener);

}
