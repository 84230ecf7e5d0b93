// Stand-in for the feedback SDK's FeedbackAgent (no registry serves it): there is no feedback server, so sync finds no replies.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}
}
