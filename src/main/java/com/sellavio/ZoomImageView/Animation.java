package com.sellavio.ZoomImageView;

/**
 * 动画接口
 */
public interface Animation {
	
	/**
	 * 此方法将在每一帧被调用，执行定义的动画
	 * 
	 * @param view 施加到动画的对象
	 * @param deltaTime 上一帧距现在的时间
	 * @return 如果动画需要继续展示就返回true
	 */
	public boolean update(GestureImageView view, long deltaTime);

}
