// Stand-in for EasyAndroidAnimations' FadeOutAnimation: fades a view from opaque to transparent.
package com.easyandroidanimations.library;

import android.view.View;

public class FadeOutAnimation extends Animation {
    public FadeOutAnimation(View view) {
        super(view, 1f, 0f);
    }
}
