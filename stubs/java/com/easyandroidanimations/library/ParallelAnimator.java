// Stand-in for EasyAndroidAnimations' ParallelAnimator: runs its fades together, then tells the listener.
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each added fade into an alpha ObjectAnimator, plays them all together for the set
 * duration, then calls the listener if one is set.
 */
public class ParallelAnimator {

    private final List<Animation> animations = new ArrayList<>();
    private long duration = 500;
    private ParallelAnimatorListener listener;

    public ParallelAnimator add(Animation animation) {
        animations.add(animation);
        return this;
    }

    public ParallelAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ParallelAnimator setListener(ParallelAnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void animate() {
        List<Animator> animators = new ArrayList<>();
        for (Animation a : animations) animators.add(ObjectAnimator.ofFloat(a.view, View.ALPHA, a.fromAlpha, a.toAlpha));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (listener != null) set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(ParallelAnimator.this);
            }
        });
        set.start();
    }
}
