package com.alronex;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class HelloOpenGLES20SurfaceView extends GLSurfaceView{
	public HelloOpenGLES20SurfaceView(Context context, AttributeSet attributes) {
		super(context, attributes);
		setEGLContextClientVersion(2);
	}

	/**
	 * This constructor, like the XML-inflated constructor above, requests an ES 2.0 context.
	 */
	public HelloOpenGLES20SurfaceView(Context context) {
		super(context);

		// Tell the surface view we want to create an OpenGL ES 2.0-compatible
		// context.
		// 必须设置context 为OpenGL ES2.0以上 ， 也就是最终的OpenglES版本！！
		setEGLContextClientVersion(2);

	}

	
}
