package com.sellavio.ZoomImageView;

/**
 * Receives per-frame offsets while a move animation runs.
 */
public interface MoveAnimationListener {
	
	/**
	 * 此方法在动画的时候调用
	 * 
	 * @param dX 在x轴上移动距离
	 * @param dY 在y轴上移动距离
	 */
	public void onMove(float dX, float dY);

}
