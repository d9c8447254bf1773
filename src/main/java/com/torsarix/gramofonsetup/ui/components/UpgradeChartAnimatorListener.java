/*
 * Copies each animated value into the chart's progress field and invalidates the chart, so the
 * next onDraw redraws the wedge at the new fraction.
 */
package com.torsarix.gramofonsetup.ui.components;

import android.animation.ValueAnimator;

class UpgradeChartAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final UpgradeChartView chart;

    UpgradeChartAnimatorListener(UpgradeChartView chart) {
        this.chart = chart;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        chart.progress = (float) animation.getAnimatedValue();
        chart.invalidate();
    }
}
