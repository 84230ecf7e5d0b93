package com.sellavio.ZoomImageView;

/**
 * Receives each zoom step and a single call when the zoom animation ends.
 */
public interface ZoomAnimationListener {
	
	/**
	 * 缩放的时候调用
	 * 
	 * @param factor 缩放因子
	 * @param centerX 缩放集中的x坐标
	 * @param centerY 缩放集中的y坐标
	 */
	public void onZoom(float factor, float centerX, float centerY);
	
	/**
	 * 缩放完成的时候调用
	 */
	public void onComplete();

}
