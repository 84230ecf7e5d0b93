/* Stand-in for the XCL-Charts library (org.xclcharts): one slice (label, percentage, colour). */
package org.xclcharts.chart;

public class PieData {
	private final String label;
	private final double percentage;
	private final int color;

	public PieData(String label, double percentage, int color) {
		this.label = label;
		this.percentage = percentage;
		this.color = color;
	}

	public String getLabel() { return label; }

	public double getPercentage() { return percentage; }

	public int getSliceColor() { return color; }
}
