/*
 * Moves a view with a decaying velocity. Each frame turns the per-second velocities into a pixel
 * step for the elapsed time, reports it to the listener, and then shrinks both velocities by the
 * factor. The animation stops once either axis reaches the threshold. Velocities start at zero, so
 * unless they are set, the first frame ends it.
 */
package com.sellavio.ZoomImageView;

/**
 * 实现视图的快速动画
 */
public class FlingAnimation implements Animation {

	private float factor = 0.95f; // 值在[0,1]之间，值越大，动画的持续时间越长
	
	private float threshold = 10.0f; // 像素速度，低于这个速度，动画就停止
	
	private float velocityX;
	
	private float velocityY;
	
	private FlingAnimationListener listener;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean update(GestureImageView view, long deltaTime) {
		// deltaTime is in milliseconds and velocity is in pixels per second, so 16 ms at 1000 px/s
		// gives a 16 px step.
		float dX = (deltaTime / 1000.0f) * velocityX;
		float dY = (deltaTime / 1000.0f) * velocityY;
		
		// The decay is applied once per frame, not per unit of time, so the frame rate changes how
		// long a fling lasts.
		velocityX *= factor;
		velocityY *= factor;
		
		// 任一方向的速度降到阈值以下即结束
		boolean finished = (Math.abs(velocityX) <= threshold || Math.abs(velocityY) <= threshold);
		
		if (listener != null) {
			listener.onMove(dX, dY);
			if (finished) {
				listener.onComplete();
			}
		}
		
		return !finished;
	}
	
	/**
	 * 设置动画在x轴的速度
	 * 
	 * @param velocityX 像素/秒
	 */
	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}
	
	/**
	 * 设置动画在y轴的速度
	 * 
	 * @param velocityY 像素/秒
	 */
	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}
	
	public void setFactor(float factor) {
		this.factor = factor;
	}
	
	/**
	 * 设置事件监听者
	 * @param listener 
	 */
	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}
	
	
}
