/*
 * Shares one instance of each common interpolator with classes in this package, and blends two
 * integers by a progress fraction. The fields are static and final, so every caller uses the same
 * interpolator objects.
 */
package com.welbevia.wastickers3.customTabLayout;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class InterpolatorUtils {

    static final Interpolator linearInterpolator = new LinearInterpolator();
    static final Interpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    static final Interpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    static final Interpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
    static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Moves from source toward target by the rounded fraction of their gap. A progress of 0 gives
     * source and 1 gives target. Example: source 10, target 20, progress 0.25 gives 10 +
     * round(2.5) = 13.
     */
    static int interpolate(int source, int target, float progress) {
        return source + Math.round(progress * (target - source));
    }
}
