package com.sellavio.lib360.video;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stand-in for the GL render thread of GLSurfaceView, which has no EGL under Robolectric: the
 * renderer is kept, and each requestRender calls its onSurfaceChanged (when the view's size
 * changed) and onDrawFrame on the calling thread, so PlaySurfaceView's frames reach
 * OpenGLESDisplay.
 */
@Implements(GLSurfaceView.class)
public class ShadowRenderingGLSurfaceView extends ShadowGLSurfaceView {
	@RealObject
	private GLSurfaceView realView;
	private GLSurfaceView.Renderer renderer;
	private int width = -1;
	private int height = -1;

	@Implementation
	protected void setEGLContextClientVersion(int version) {
	}

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
		// Unlike GLSurfaceView, this is called at once on this thread, with null GL and config.
		renderer.onSurfaceCreated(null, null);
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected synchronized void requestRender() {
		if (renderer == null) {
			return;
		}
		if (realView.getWidth() != width || realView.getHeight() != height) {
			width = realView.getWidth();
			height = realView.getHeight();
			renderer.onSurfaceChanged(null, width, height);
		}
		renderer.onDrawFrame(null);
	}
}
