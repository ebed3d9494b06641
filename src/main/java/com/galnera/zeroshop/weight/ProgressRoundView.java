/*
 * Shows a row of four dots with one highlighted in turn, as a busy indicator. onLayout computes
 * each dot's position and radius from the view's size. A background thread, started when the view
 * is attached and interrupted when it is detached, moves the highlighted index. That thread then
 * calls postInvalidate, so onDraw repaints on the UI thread.
 */
package com.galnera.zeroshop.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

public class ProgressRoundView extends View {
    
    public ProgressRoundView(Context context) {
        super(context);
        initPaints();
    }
    
    public ProgressRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
    
    public ProgressRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }
    
    @SuppressLint("NewApi")
	public ProgressRoundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }
    
    /**
     * The eight-digit form carries an alpha byte ahead of the same color, so inactive dots are a
     * translucent version of the active color.
     */
    private final String activeColor = "#24B4B4";
    private final String inactiveColor = "#6624B4B4";
    private Paint activePaint;
    private Paint inactivePaint;
    private final int dotCount = 4;
    private ProgressDot[] circles;
    private float stepWidth;
    private float radius;
    private float centerY;
    private int viewWidth;
    private int viewHeight;
    private AnimationThread animationThread;
    /**
     * A value of -1 means no dot is highlighted until the thread first runs. The animation thread
     * writes this field and onDraw reads it.
     */
    int activeIndex = -1;
    
    public void initPaints() {
        circles = new ProgressDot[dotCount];
        activePaint = new Paint();
        activePaint.setColor(Color.parseColor(activeColor));
        activePaint.setAntiAlias(true);
        activePaint.setStyle(Style.FILL);
        inactivePaint = new Paint();
        inactivePaint.setColor(Color.parseColor(inactiveColor));
        inactivePaint.setAntiAlias(true);
        inactivePaint.setStyle(Style.FILL);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A thread is created only when none is held. onDetachedFromWindow clears the field, so
        // each new attach gets a new thread.
        if (animationThread == null) {
            animationThread = new AnimationThread();
        }
        if (animationThread.getState() != Thread.State.RUNNABLE) {
            animationThread.start();
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animationThread != null) {
            // The interrupt ends the run loop, either through the exception thrown by sleep or
            // through the loop's interrupt check.
            animationThread.interrupt();
            animationThread = null;
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the dot whose index equals activeIndex gets the solid paint; the rest get the
        // translucent one.
        for (int i = 0; i < dotCount; i++) {
            if (i == activeIndex) {
                canvas.drawCircle(circles[i].x, circles[i].y, circles[i].radius, activePaint);
            } else {
                canvas.drawCircle(circles[i].x, circles[i].y, circles[i].radius, inactivePaint);
            }
        }
    }
    
    @SuppressLint("DrawAllocation")
	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        
        // The width is split into 2*4+1 = 9 equal steps, and dot i is centered at (1.5 + 2i)
        // steps. A 180x40 view gives a step of 20, centers at 30, 70, 110 and 150, radius =
        // min(20, 20) = 20, and a dot radius of 10.
        stepWidth = viewWidth / (float)(2 * dotCount + 1);
        centerY = viewHeight / 2f;
        radius = stepWidth > centerY ? centerY : stepWidth;
        ProgressDot dot;
        for (int i = 0; i < dotCount; i++) {
            // New dot objects are created on every layout pass, replacing the ones from the
            // previous pass.
            dot = new ProgressDot(this);
            dot.radius = radius / 2;
            dot.x = (1.5f + i * 2) * stepWidth;
            dot.y = centerY;
            circles[i] = dot;
        }
    }
    
    // Advances the highlighted dot every 333 ms until interrupted
    class AnimationThread extends Thread {
        /**
         * Counts the ticks. Taking it modulo dotCount cycles the index 0, 1, 2, 3, 0 and so on.
         */
        private AtomicLong counter = new AtomicLong(0);
        public boolean isRunning = true;
        
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    activeIndex = (int)(counter.get() % dotCount);
                    counter.addAndGet(1);
                    // The index is set before the 333 ms sleep, and postInvalidate runs after it.
                    // The new highlight therefore appears once the delay has passed.
                    Thread.sleep(333);
                    postInvalidate();
                } catch (InterruptedException e) {
                    // Sets the interrupt flag again, because the exception clears it, and then
                    // leaves the loop.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            
        }
    }
    
}
