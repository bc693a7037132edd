package com.zendavex.gmall.cart_module.widget;

import android.view.animation.Interpolator;

/**
 * Damped spring: overshoots and settles at 1. A smaller factor gives a faster oscillation.
 */
public class SpringScaleInterpolator implements Interpolator {
    private final float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
