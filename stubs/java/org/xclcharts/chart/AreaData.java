/* Stand-in for the XCL-Charts library (org.xclcharts): one series of an area chart. */
package org.xclcharts.chart;

import android.graphics.Shader;

import org.xclcharts.renderer.XEnum;

import java.util.List;

public class AreaData extends LineData {
	private final int areaColor;

	public AreaData(String key, List<Double> points, int lineColor, int areaColor, int areaEndColor) {
		super(key, points, lineColor);
		this.areaColor = areaColor;
	}

	@Override
	public int getAreaColor() { return areaColor; }

	/**
	 * Ignored, and areaEndColor is never stored, so no gradient to it can be drawn.
	 */
	public void setApplayGradient(boolean apply) { }

	public void setGradientDirection(XEnum.Direction direction) { }

	public void setGradientMode(Shader.TileMode mode) { }
}
