package com.sellavio.ZoomImageView;

/**
 * Callbacks a view uses to report touches, scale changes and position changes.
 */
public interface GestureImageViewListener {

	/**
	 * 当用户手指点击屏幕时调用此方法
	 * @param x 触摸点x坐标
	 * @param y 触摸点y坐标
	 */
	public void onTouch(float x, float y);

	public void onScale(float scale);

	public void onPosition(float x, float y);


}
