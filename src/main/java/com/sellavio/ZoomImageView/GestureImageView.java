/*
 * One matrix holds the whole picture transform. fitImage resets it whenever the drawable or view
 * size changes, and drags, pinches, double taps and flings add to it. Each change ends in
 * keepInView, which shifts the matrix back so the picture covers or is centred in the view.
 * TouchGestureDetector turns raw touches into onDrag, onScale and onFling calls on this view. A
 * fling runs as an Animation stepped every frame by the animator runnable until its update returns
 * false or a new touch stops it. The optional listener hears of touches, zoom changes and the
 * picture's top-left position.
 */
package com.sellavio.ZoomImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed with two fingers or a double tap, dragged, and flung. The picture
 * starts fitted to the view; it is never made smaller than that fit or larger than MAX_SCALE times
 * it.
 */
public class GestureImageView extends ImageView implements OnGestureListener {

	private static final float MAX_SCALE = 5.0f;

	private final Matrix matrix = new Matrix();
	/**
	 * The factor that fits the drawable's intrinsic size into the view; scale is applied on top of
	 * it.
	 */
	private float fitScale = 1.0f;
	private float scale = 1.0f; // relative to the fitted size
	private GestureDetector gestureDetector;
	private GestureImageViewListener gestureImageViewListener;
	private Animation animation;
	/**
	 * Time of the last animation step, so that each update receives the milliseconds elapsed since
	 * the previous frame.
	 */
	private long lastFrameMillis;

	private final Runnable animator = new Runnable() {
		@Override
		public void run() {
			// A local copy is used so that, if update starts another animation, the check below
			// clears the field only when it still holds the one that finished.
			Animation current = animation;
			if (current == null) {
				return;
			}
			long now = System.currentTimeMillis();
			// update returning true means keep running, and the next step is posted for the next
			// frame.
			if (current.update(GestureImageView.this, now - lastFrameMillis)) {
				lastFrameMillis = now;
				postOnAnimation(this);
			} else if (animation == current) {
				animation = null;
			}
		}
	};

	public GestureImageView(Context context) {
		super(context);
		init(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// MATRIX scale type makes the view draw with the matrix given to setImageMatrix.
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new TouchGestureDetector(context);
		gestureDetector.setOnGestureListener(this);
	}

	public void setGestureImageViewListener(GestureImageViewListener listener) {
		this.gestureImageViewListener = listener;
	}

	/** Zoom relative to the fitted picture: 1 is fitted. */
	public float getScale() {
		return scale;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new drawable is refitted, and the zoom resets to 1.
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	// centre the picture, scaled to fit the view
	private void fitImage() {
		Drawable d = getDrawable();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		// Skips a missing drawable, a view not yet laid out, or a drawable without an intrinsic
		// size; onSizeChanged retries after layout.
		if (d == null || viewWidth == 0 || viewHeight == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		// Example: a 400x800 picture in a 1080x1920 view gives min(2.7, 2.4) = 2.4, so it is drawn
		// 960x1920 and shifted (60, 0) to centre it.
		fitScale = Math.min((float) viewWidth / d.getIntrinsicWidth(),
				(float) viewHeight / d.getIntrinsicHeight());
		scale = 1.0f;
		matrix.reset();
		matrix.postScale(fitScale, fitScale);
		matrix.postTranslate((viewWidth - d.getIntrinsicWidth() * fitScale) / 2,
				(viewHeight - d.getIntrinsicHeight() * fitScale) / 2);
		setImageMatrix(matrix);
	}

	public void animationStart(Animation animation) {
		this.animation = animation;
		lastFrameMillis = System.currentTimeMillis();
		// Dropping any pending step first keeps at most one animator runnable queued.
		removeCallbacks(animator);
		postOnAnimation(animator);
	}

	public void animationStop() {
		animation = null;
		removeCallbacks(animator);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new touch stops a running fling at once.
			animationStop();
			if (gestureImageViewListener != null) {
				gestureImageViewListener.onTouch(event.getX(), event.getY());
			}
		}
		// The detector's onDown returns true, so the down is consumed and the rest of the gesture
		// comes to this view.
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public void onDrag(float dX, float dY) {
		matrix.postTranslate(dX, dY);
		keepInView();
	}

	@Override
	public void onFling(float fromX, float fromY, float velocityX, float velocityY) {
		FlingAnimation fling = new FlingAnimation();
		fling.setVelocityX(velocityX);
		fling.setVelocityY(velocityY);
		fling.setListener(new FlingAnimationListener() {
			@Override
			public void onMove(float dx, float dy) {
				// Each fling step goes through onDrag, so fling movement is kept in view exactly
				// as a drag is.
				onDrag(dx, dy);
			}

			@Override
			public void onComplete() {
			}
		});
		animationStart(fling);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		// Example: at scale 4, a factor of 1.5 would give 6, which is clamped to 5, so the factor
		// actually applied is 1.25. Pinching in at scale 1 applies a factor of 1 and changes
		// nothing.
		float newScale = Math.max(1.0f, Math.min(MAX_SCALE, scale * scaleFactor));
		float factor = newScale / scale;
		scale = newScale;
		// Scaling about the focus point keeps the spot under the fingers in place.
		matrix.postScale(factor, factor, focusX, focusY);
		keepInView();
		if (gestureImageViewListener != null) {
			gestureImageViewListener.onScale(scale);
		}
	}

	// no gap between picture and view edge where the picture is larger than the view; centred
	// where it is smaller
	private void keepInView() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		// The drawable's bounds are mapped through the matrix to get where the picture sits on
		// screen now.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float dx = clampShift(rect.left, rect.right, getWidth());
		float dy = clampShift(rect.top, rect.bottom, getHeight());
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
		if (gestureImageViewListener != null) {
			// Reports the top-left after the correcting shift.
			gestureImageViewListener.onPosition(rect.left + dx, rect.top + dy);
		}
	}

	private static float clampShift(float start, float end, int size) {
		// Example of a picture narrower than the view: 0..500 in 1000 gives (1000 - 500) / 2 - 0 =
		// 250, which centres it. When wider, a gap at the start is closed by moving back by start,
		// and a gap at the end by moving forward by size - end.
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	/**
	 * Turns touch events into drag, fling and scale calls; a double tap zooms in to 2x or back to
	 * the fitted size.
	 */
	private static class TouchGestureDetector implements GestureDetector {
		private OnGestureListener listener;
		private final ScaleGestureDetector scaleDetector;
		private final android.view.GestureDetector moveDetector;

		TouchGestureDetector(Context context) {
			scaleDetector = new ScaleGestureDetector(context,
					new ScaleGestureDetector.SimpleOnScaleGestureListener() {
						@Override
						public boolean onScale(ScaleGestureDetector detector) {
							if (listener != null) {
								listener.onScale(detector.getScaleFactor(), detector.getFocusX(),
										detector.getFocusY());
							}
							return true;
						}
					});
			moveDetector = new android.view.GestureDetector(context,
					new android.view.GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onDown(MotionEvent e) {
							return true;
						}

						@Override
						public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
								float distanceY) {
							// Drags and flings are ignored during a pinch, so the two don't move
							// the picture at once.
							if (listener != null && !scaleDetector.isInProgress()) {
								listener.onDrag(-distanceX, -distanceY);
							}
							return true;
						}

						@Override
						public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
								float velocityY) {
							if (listener != null && !scaleDetector.isInProgress()) {
								listener.onFling(e2.getX(), e2.getY(), velocityX, velocityY);
							}
							return true;
						}

						@Override
						public boolean onDoubleTap(MotionEvent e) {
							// A double tap needs the current scale, so it acts only when the
							// listener is a GestureImageView. Example: at 1 the factor is 2,
							// giving 2x; at 3 the factor is 1/3, giving back 1.
							if (listener instanceof GestureImageView) {
								float current = ((GestureImageView) listener).getScale();
								listener.onScale(current > 1.0f ? 1.0f / current : 2.0f / current,
										e.getX(), e.getY());
							}
							return true;
						}
					});
		}

		@Override
		public boolean isScaling() {
			return scaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Both detectors see every event, so pinch state and scroll, fling and double-tap
			// tracking stay in step.
			boolean handled = scaleDetector.onTouchEvent(event);
			handled |= moveDetector.onTouchEvent(event);
			return handled;
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			this.listener = listener;
		}
	}
}
