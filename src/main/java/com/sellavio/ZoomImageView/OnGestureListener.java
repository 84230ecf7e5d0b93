package com.sellavio.ZoomImageView;

/**
 * 手势监听器
 */
public interface OnGestureListener {

	/**
	 * 视图拖动
	 * @param dX 在x轴移动的距离
	 * @param dY 在y轴移动的距离
	 */
	public void onDrag(float dX, float dY);

	/**
	 * 视图快速移动
	 * @param fromX 在x轴移动的距离
	 * @param fromY 在y轴移动的距离
	 * @param velocityX 在x轴移动的速度
	 * @param velocityY 在y轴移动的速度
	 */
	public void onFling(float fromX, float fromY, float velocityX, float velocityY);

	/**
	 * 视图进行缩放
	 * @param scaleFactor 缩放比例
	 * @param focusX 缩放焦点x坐标
	 * @param focusY 缩放焦点y坐标
	 */
	public void onScale(float scaleFactor, float focusX, float focusY);

}
