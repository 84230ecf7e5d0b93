/*
 * Stand-in for the XCL-Charts library (org.xclcharts), which no registry serves: the enums that the
 * app's charts (com.sellavio.gxsCharts) name.
 */
package org.xclcharts.renderer;

public class XEnum {
	public enum AnchorStyle { CIRCLE, RECT, TOBOTTOM, TORIGHT }
	public enum CircleType { FULL, HALF }
	public enum CrurveLineStyle { BEELINE }
	public enum DataAreaStyle { STROKE }
	public enum Direction { VERTICAL }
	public enum DotStyle { HIDE, RING }
	public enum DyInfoStyle { CAPRECT }
	public enum HorizontalAlign { RIGHT }
	public enum LabelBoxStyle { CAPRECT, RECT, TEXT }
	public enum LineStyle { DOT }
	public enum PanMode { HORIZONTAL }
	public enum VerticalAlign { TOP }
}
