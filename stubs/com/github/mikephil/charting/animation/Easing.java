// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
// only the members the app calls. A chart renderer: it keeps what it is given and draws nothing.
package com.github.mikephil.charting.animation;

public class Easing {

    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInOutCubic = input -> input < 0.5f
            ? 4 * input * input * input
            : 1 - (float) Math.pow(-2 * input + 2, 3) / 2;
}
