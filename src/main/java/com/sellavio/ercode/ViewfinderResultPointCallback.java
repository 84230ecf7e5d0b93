/*
 * Passes each possible result point that the ZXing decoder reports during a scan to the
 * ErcodeScanView given at construction, through its addPossibleResultPoint.
 */
package com.sellavio.ercode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.sellavio.view.ErcodeScanView;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

  private final ErcodeScanView viewfinderView;

  public ViewfinderResultPointCallback(ErcodeScanView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
	  viewfinderView.addPossibleResultPoint(point);
  }

}
