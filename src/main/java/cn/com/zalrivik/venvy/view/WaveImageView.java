/*
 * Draws a wave-line image through a moving rectangular window, so the line appears to sweep across
 * the view. setup must be called first with the size and direction; until then onDraw draws
 * nothing. startAnimation sets the starting offset and launches a WaveRunnable thread, which steps
 * the shared volatile offset and asks WaveHandler to redraw. Each onDraw loads the wave bitmap,
 * mirrored for RIGHT, draws it into a layer, and masks it with a fresh bitmap holding a rectangle
 * at the current offset using DST_IN.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.widget.ImageView;

import cn.com.zalrivik.venvy.constant.Direction;
import cn.com.zalrivik.venvy.parser.ResourceUtil;

public final class WaveImageView extends ImageView {
	private static final Xfermode dstInXfermode;
	/**
	 * Left edge of the window as a percentage of the width. The window is 20 units wide and a
	 * sweep moves between -20 and 100.
	 */
	volatile float offset = 100.0f;
	private Bitmap cachedBitmap;
	private Context context;
	Direction direction;
	private int width = 0;
	private int height = 0;
	private boolean ready = false;
	/**
	 * True while no sweep thread is running. startAnimation clears it and WaveRunnable sets it
	 * again when it finishes.
	 */
	volatile boolean idle = true;
	Handler handler = new WaveHandler(this);

	private Paint maskPaint;

	public WaveImageView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		Drawable child;
		if (this.ready) {
			Bitmap waveRight = null;
			// For RIGHT the source is mirrored horizontally with an x scale of -1. For LEFT it is
			// used as is.
			if (this.direction == Direction.RIGHT) {
				Bitmap source = ((BitmapDrawable) this.context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_waveline"))).getBitmap();
				Matrix matrix = new Matrix();
				matrix.preScale(-1.0f, 1.0f);
				waveRight = Bitmap.createBitmap(source, 0, 0,
						source.getWidth(), source.getHeight(), matrix, false);
			} else if (this.direction == Direction.LEFT) {
				waveRight = ((BitmapDrawable) this.context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_waveline"))).getBitmap();
			}
			child = new BitmapDrawable(waveRight);
			if (child instanceof NinePatchDrawable) {
				return;
			}
			// The paint is built once and reused. DST_IN keeps the wave's pixels only where the
			// mask is opaque.
			if (this.maskPaint == null) {
				Paint paint = new Paint();
				paint.setFilterBitmap(false);
				paint.setAntiAlias(true);
				paint.setXfermode(dstInXfermode);
				this.maskPaint = paint;
			}
			// The separate layer confines the DST_IN blend to the wave just drawn, so it does not
			// erase what the canvas already held.
			int storedCount = canvas
					.saveLayer(0.0f, 0.0f, this.width, this.height, null,
							Canvas.MATRIX_SAVE_FLAG
									| Canvas.CLIP_SAVE_FLAG
									| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
									| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
									| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			child.setBounds(0, 0, this.width, this.height);
			child.draw(canvas);
			// A new mask is built every frame because the offset moves. The previous mask is
			// recycled first to free its pixels.
			if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
				cachedBitmap.recycle();
				cachedBitmap = createWaveBitmap(width, height);
			} else {
				cachedBitmap = createWaveBitmap(width, height);
			}
			canvas.drawBitmap(cachedBitmap, 0f, 0f, maskPaint);
			canvas.restoreToCount(storedCount);
		}
	}

	private Bitmap createWaveBitmap(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A default Paint is opaque, which is all DST_IN needs from the mask's alpha.
		Paint p = new Paint();
		RectF rectF = null;
		// A negative offset clamps the left edge at 0. For example, offset -10 on a width of 200
		// gives a window from 0 to 20.
		if (offset < 0) {
			rectF = new RectF(0, 0, (offset + 20f) / 100.0f * w, h);
		} else if (offset > 80f) {
			rectF = new RectF(offset / 100.0f * w, 0, w, h);
		} else {
			rectF = new RectF(offset / 100.0f * w, 0, (offset + 20f) / 100.0f
					* w, h);
		}
		canvas.drawRect(rectF, p);
		return bitmap;
	}

	static {
		dstInXfermode = new PorterDuffXfermode(Mode.DST_IN);
	}

	public final void setup(int width, int height, Direction direction) {
		this.width = width;
		this.height = height;
		this.ready = true;
		this.direction = direction;
	}

	/**
	 * Because the method is synchronized, the idle check and reset are atomic, so two calls cannot
	 * both start a thread, and a call made during a sweep is ignored. RIGHT starts at -20 and
	 * moves up; LEFT starts at 100 and moves down.
	 */
	public final synchronized void startAnimation() {
		if (idle) {
			idle = false;
			if (direction == Direction.RIGHT) {
				offset = -20.0f;

			} else if (direction == Direction.LEFT) {
				offset = 100.0f;
			}
			new Thread(new WaveRunnable(this)).start();
		}

	}
}
