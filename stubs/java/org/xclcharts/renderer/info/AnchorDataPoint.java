/* Stand-in for the XCL-Charts library (org.xclcharts): a marked data point (series, point, style). */
package org.xclcharts.renderer.info;

import org.xclcharts.renderer.XEnum;

public class AnchorDataPoint {
	public final int dataSeriesID;
	public final int dataChildID;
	public XEnum.AnchorStyle anchorStyle;
	public XEnum.DataAreaStyle areaStyle;
	public int bgColor;
	public float lineWidth = 2;

	public AnchorDataPoint(int dataSeriesID, int dataChildID, XEnum.AnchorStyle style) {
		this.dataSeriesID = dataSeriesID;
		this.dataChildID = dataChildID;
		this.anchorStyle = style;
	}

	public void setBgColor(int color) { bgColor = color; }

	public void setAnchorStyle(XEnum.AnchorStyle style) { anchorStyle = style; }

	public void setAreaStyle(XEnum.DataAreaStyle style) { areaStyle = style; }

	public void setLineWidth(float width) { lineWidth = width; }
}
