package com.sellavio.ZoomImageView;

/**
 * Receives per-frame offsets from FlingAnimation until a single onComplete ends the fling.
 */
public interface FlingAnimationListener {
	
	/**
	 * 动画每一帧移动时调用
	 * 
	 * @param dx 在上一次x轴移动的距离
	 * @param dy 在上一次y轴移动的距离
	 */
	public void onMove(float dx, float dy);
	
	/**
	 * 动画结束的时候调用
	 */
	public void onComplete();

}
