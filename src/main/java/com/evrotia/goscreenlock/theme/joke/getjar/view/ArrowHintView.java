/*
 * Draws a looping arrow hint in which a second arrow image slides down through the first and
 * leaves a gap where they overlap. The motion comes from an ArrowAnimTask thread. start spawns
 * that thread, which bumps scrollOffset and posts redraws. stop and release end it by clearing
 * running and animThread, and release also recycles both bitmaps, after which the view must not
 * draw.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.evrotia.goscreenlock.theme.joke.getjar.R;

/**
 * This class draws an arrowhead animation on the screen
 */
public final class ArrowHintView extends View {
	private Bitmap arrowUpBitmap = null;
	private Bitmap arrowDownBitmap = null;
	private Paint paint = null;
	/**
	 * Written by ArrowAnimTask on its own thread: the vertical shift of arrow_3, cycling from -20
	 * to just past arrowHeight in steps of 2.
	 */
	int scrollOffset = 0;
	private float originX = 0;
	private float originY = 0;
	/**
	 * Height of arrow_1, used as the wrap limit for scrollOffset.
	 */
	int arrowHeight = 0;
	boolean running = false;
	/**
	 * Marks the live animation thread; a task whose thread no longer matches leaves its loop.
	 */
	volatile Thread animThread;
	private final Runnable animTask = new ArrowAnimTask(this);

	public ArrowHintView(Context context) {
		super(context);
		arrowUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_1);
		arrowDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_3);
		paint = new Paint();
		arrowHeight = arrowUpBitmap.getHeight();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The offscreen layer is bounded to arrow_1, so the blend touches only these pixels and
		// any part of arrow_3 outside is clipped.
		int saveCount = canvas.saveLayer(originX, originY, originX + arrowUpBitmap.getWidth(),
				originY + arrowUpBitmap.getHeight(), null, Canvas.MATRIX_SAVE_FLAG
						| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.drawBitmap(arrowDownBitmap, originX, originY + scrollOffset, paint);
		// SRC_OUT keeps arrow_1 only where arrow_3 is absent, which cuts a moving gap.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		canvas.drawBitmap(arrowUpBitmap, originX, originY, paint);
		// Reset so that the next frame's first bitmap draws normally.
		paint.setXfermode(null);
		canvas.restoreToCount(saveCount);
	}

	private void stopAnimation() {
		running = false;
		if (animThread != null)
			animThread.interrupt();
		animThread = null;
	}

	public final void start() {
		running = true;
		// Each call makes a new thread; an older one stops at its next check because animThread no
		// longer points to it.
		animThread = new Thread(animTask);
		animThread.start();
	}

	public final void stop() {
		stopAnimation();
	}

	public final void release() {
		stopAnimation();
		if (arrowUpBitmap != null && !arrowUpBitmap.isRecycled()) {
			arrowUpBitmap.recycle();
			arrowUpBitmap = null;
		}
		if (arrowDownBitmap != null && !arrowDownBitmap.isRecycled()) {
			arrowDownBitmap.recycle();
			arrowDownBitmap = null;
		}
		if (paint != null) {
			paint = null;
		}
		if (animThread != null) {
			animThread = null;
		}
	}
}
