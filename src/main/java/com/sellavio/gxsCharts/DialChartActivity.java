/*
 * Animates the second dial on screen by moving its pointer every 50 ms from 0 up to 0.6.
 */
package com.sellavio.gxsCharts;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sellavio.easysee360.R;

import java.util.Random;

public class DialChartActivity extends Activity{

	DialChart01View chart = null;
	DialChart05View chart5 = null;
	float pf = 0;
	float pf2 = 0.6f;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{				
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_dial_chart);
		
		chart = (DialChart01View)findViewById(R.id.circle_view);
		chart5 = (DialChart05View)findViewById(R.id.circle_view2);
		
		
		pf = 0;
		int max = 100;
		int min = 1;

		Random random = new Random();
		int p = (random.nextInt(max)%100)+min;

		float f = p/100.0f;
		
		timehandler.sendEmptyMessageDelayed(0, 50);
	}

	
	/**
	 * Each message 0 adds 0.01 to pf, redraws the dial, and schedules the next tick while pf is
	 * below pf2. The run takes about 60 ticks, roughly three seconds.
	 */
	private Handler timehandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				pf += 0.01f;
				chart5.setCurrentStatus(pf);
				chart5.invalidate();

				if (pf < pf2) {
					timehandler.sendEmptyMessageDelayed(0, 50);
				}
			}
		}
	};
	

}
