/*
 * The layout attributes go only to View here, so percent, colours, startAngle or strokeWidth set
 * in XML change nothing. The arc is one flat colour, and the stroke is always 8% of the smaller
 * side, with 1px as the least.
 */
package com.timqi.sectorprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ring progress view of the SectorProgressView library (com.timqi), which no
 * registry here serves, with the members this app uses: a track ring and an arc of mPercent per
 * cent from the top, clockwise, in the theme colour.
 */
public class ColorfulRingProgressView extends View {
    protected float mPercent = 0;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        setThemeColor(Color.WHITE);
    }

    public float getPercent() {
        return mPercent;
    }

    public void setPercent(float percent) {
        mPercent = percent;
        refreshTheLayout();
    }

    public void setPercent(int percent) {
        setPercent((float) percent);
    }

    /** The arc takes the colour, the track the same colour at a quarter opacity. */
    public void setThemeColor(int color) {
        arcPaint.setColor(color);
        trackPaint.setColor((color & 0x00FFFFFF) | 0x40000000);
        invalidate();
    }

    protected void refreshTheLayout() {
        invalidate();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(1f, size * 0.08f);
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        float inset = stroke / 2f;
        ringBounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(ringBounds, 0f, 360f, false, trackPaint);
        canvas.drawArc(ringBounds, -90f, 360f * mPercent / 100f, false, arcPaint);
    }
}
