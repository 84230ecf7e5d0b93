/* Stand-in for the XCL-Charts library (org.xclcharts): formats a data point's label. */
package org.xclcharts.common;

public interface IFormatterDoubleCallBack {
	String doubleFormatter(Double value);
}
