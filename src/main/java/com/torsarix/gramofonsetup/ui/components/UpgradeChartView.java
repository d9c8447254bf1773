/*
 * Draws a circle in the background colour and, over it, a gradient-filled pie wedge that grows
 * clockwise from the top as progress goes from 0 to 1. animateProgress drives progress with a
 * ValueAnimator whose listener writes the field and invalidates the view, and onDraw reads it on
 * each frame. Both paints are created on the first draw that needs them and then reused.
 */
package com.torsarix.gramofonsetup.ui.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.torsarix.gramofonsetup.R;

public class UpgradeChartView extends View {
    /**
     * Fraction of the full circle to fill, from 0 to 1; it starts at 0.7, so a view that is never
     * animated shows a wedge covering 70 percent.
     */
    float progress = 0.7f;
    private Paint backgroundPaint;
    private Paint gradientPaint;

    public UpgradeChartView(Context context) {
        super(context);
    }

    public UpgradeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpgradeChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void animateProgress(long duration) {
        // Reset before the animator starts, so a frame drawn before the first update shows no
        // wedge.
        progress = 0;
        ValueAnimator setProgressAnimator = ValueAnimator.ofFloat(0, 1);
        setProgressAnimator.setDuration(duration);
        setProgressAnimator.setInterpolator(new LinearInterpolator());
        setProgressAnimator.addUpdateListener(new UpgradeChartAnimatorListener(this));
        setProgressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int withHeight = this.getMeasuredHeight();
        final int withWidth = this.getMeasuredWidth();

        // The chart is a square of the smaller dimension, centred in the view; for example, 300
        // wide by 200 tall gives size 200, half 100, hOffset 50 and vOffset 0.
        final int size = Math.min(withHeight, withWidth);
        final int half = size / 2;
        final int hOffset = (withWidth - size) / 2;
        final int vOffset = (withHeight - size) / 2;

        if (backgroundPaint == null) {
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setColor(getResources().getColor(R.color.upgrade_background));
        }

        canvas.drawCircle(hOffset + half, vOffset + half, half, backgroundPaint);

        // At zero progress the wedge is skipped, leaving only the background circle.
        if (progress != 0) {
            RectF arcRect = new RectF(hOffset, vOffset, hOffset + size, vOffset + size);
            // For example, progress 0.25 gives a 90 degree sweep.
            float sweep = 360 * progress;
            // The gradient spans the width measured at the first draw that reaches here; a later
            // resize keeps that span.
            if (gradientPaint == null) {
                gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                gradientPaint.setShader(new LinearGradient(0, half, withWidth, half, getResources().getColor(R.color.upgrade_gradient_start), getResources().getColor(R.color.upgrade_gradient_end), Shader.TileMode.MIRROR));
            }

            // Start angle -90 is twelve o'clock, and useCenter true closes the arc into a wedge
            // through the centre.
            canvas.drawArc(arcRect, -90, sweep, true, gradientPaint);
        }
    }
}
