// Stand-in for the AndroidViewAnimations library (com.daimajia.androidanimations): plays Pulse/Shake on a view with an ObjectAnimator.
package com.daimajia.androidanimations.library;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class YoYo {
    private final Techniques technique;
    private int repeat;
    private long duration = 1000;

    private YoYo(Techniques technique) { this.technique = technique; }
    public static YoYo with(Techniques technique) { return new YoYo(technique); }
    public YoYo repeat(int times) { repeat = times; return this; }
    public YoYo duration(long ms) { duration = ms; return this; }

    /**
     * Unlike the library, whose playOn returns a YoYoString handle, this stub returns the started
     * ObjectAnimator.
     */
    public ObjectAnimator playOn(View view) {
        ObjectAnimator animator = technique == Techniques.Pulse
                ? ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f))
                : ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        animator.setDuration(duration);
        animator.setRepeatCount(repeat);
        animator.start();
        return animator;
    }
}
