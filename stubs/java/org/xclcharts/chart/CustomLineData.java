/* Stand-in for the XCL-Charts library (org.xclcharts): a custom reference line (the app sets none). */
package org.xclcharts.chart;

public class CustomLineData {
}
