/*
 * Draws a charge gauge from three bitmaps scaled to one width: a fill shifted right by waveOffset,
 * a mask composited against it, and a frame on top. setProgress turns a percent into that offset.
 * setAnimationState(1) starts a ChargeAnimationTask thread that reads and writes running,
 * animThread, waveOffset, progress and bitmapWidth and posts redraws. stopAnimation clears running
 * and interrupts that thread. recycle nulls the bitmaps and paint, so the view must not draw after
 * it.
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
import com.evrotia.goscreenlock.theme.joke.getjar.util.SystemUtils;

public final class ChargeView extends View {
    /**
     * The task keeps looping only while this still points at its own thread, so replacing or
     * nulling it ends the loop.
     */
    volatile Thread animThread;
    private Bitmap chargeMaskBitmap = null;
    private Bitmap fillBitmap = null;
    private Bitmap chargeBitmap = null;
    private Paint paint = null;
    float bitmapWidth;
    private float bitmapHeight;
    /**
     * Horizontal pixel shift of the fill bitmap inside the gauge.
     */
    int waveOffset = 0;
    private float originX = 0;
    private float originY = 0;
    int progress = 0;
    boolean running = false;
    private final Runnable animTask = new ChargeAnimationTask(this);

    public ChargeView(Context context) {
    	super(context);

    	Bitmap chargeMask = BitmapFactory.decodeResource(getResources(), R.drawable.charge_2);
        Bitmap fillSource = BitmapFactory.decodeResource(getResources(), R.drawable.blue);
        Bitmap chargeSource = BitmapFactory.decodeResource(getResources(),
                R.drawable.charge_now);

        // All three bitmaps share one width, half the screen less 35dp in pixels, so they line up;
        // each keeps its source height.
        chargeMaskBitmap = Bitmap.createScaledBitmap(chargeMask,
                SystemUtils.screenWidth / 2 - SystemUtils.dpToPx(35.0F),
                chargeMask.getHeight(), true);
        fillBitmap = Bitmap.createScaledBitmap(fillSource, SystemUtils.screenWidth / 2
                - SystemUtils.dpToPx(35.0F), fillSource.getHeight(), true);
        chargeBitmap = Bitmap.createScaledBitmap(chargeSource,
        		SystemUtils.screenWidth / 2 - SystemUtils.dpToPx(35.0F),
                chargeSource.getHeight(), true);

        bitmapWidth = chargeBitmap.getWidth();
        bitmapHeight = chargeBitmap.getHeight();
        paint = new Paint();
    }

    // Draws the shifted fill, cuts it with the charge mask, then overlays the charge frame.
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float l = originX;
        float t = originY;
        float r = originX + bitmapWidth;
        float b = originY + bitmapHeight;
        // The layer confines the SRC_OUT step to the fill and mask, leaving whatever is behind the
        // view untouched.
        int saved = canvas.saveLayer(l, t, r, b, null, Canvas.ALL_SAVE_FLAG);

        // With progress 40 and a width of 435, the offset is 174 and the fill starts 174 pixels
        // in.
        canvas.drawBitmap(fillBitmap, originX + waveOffset, originY, paint);
        // SRC_OUT keeps mask pixels only where the layer has no fill and drops the overlap, so the
        // fill's shift decides which part of the mask remains.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(chargeMaskBitmap, originX, originY, paint);
        // Cleared so the frame is drawn normally over the result.
        paint.setXfermode(null);
        
        canvas.drawBitmap(chargeBitmap, originX, originY, paint); 

        canvas.restoreToCount(saved);
    }

    /**
     * A state of 1 starts a new animation thread, and the one before it ends. Any other value
     * stops it.
     */
    public final void setAnimationState(int state) {
        if (state == 1) {
            running = true;
            // The earlier thread is not interrupted here; it leaves at its next loop check.
            animThread = new Thread(animTask);
            animThread.start();
        } else {
            running = false;
            stopAnimation();
        }
    }

    public final void setProgress(int percent) {
        progress = percent;
        // Float division keeps small percents: 33 percent of a 400-pixel width gives 132. The new
        // offset appears on the next draw.
        waveOffset = (int) ((percent / 100f) * bitmapWidth);
    }

    private void stopAnimation() {
        running = false;

        if (animThread != null) {
            // The interrupt cuts the task's sleep short; it then sees running is false, resets the
            // offset from progress and posts a redraw.
            animThread.interrupt();
        }

        animThread = null;
    }

    public final void pauseAnimation() {
        stopAnimation();
    }

    /**
     * Stops the thread before freeing the bitmaps; the null and isRecycled checks make a second
     * call skip each one.
     */
    public final void recycle() {
        stopAnimation();

        if (fillBitmap != null && !fillBitmap.isRecycled()) {
            fillBitmap.recycle();
            fillBitmap = null;
        }

        if (chargeMaskBitmap != null && !chargeMaskBitmap.isRecycled()) {
            chargeMaskBitmap.recycle();
            chargeMaskBitmap = null;
        }

        if (chargeBitmap != null && !chargeBitmap.isRecycled()) {
            chargeBitmap.recycle();
            chargeBitmap = null;
        }

        if (paint != null) {
            paint = null;
        }

        if (animThread != null) {
            animThread = null;
        }
    }
}
