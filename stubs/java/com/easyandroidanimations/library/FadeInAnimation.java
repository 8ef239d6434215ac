// Stand-in for EasyAndroidAnimations' FadeInAnimation: fades a view from transparent to opaque.
package com.easyandroidanimations.library;

import android.view.View;

public class FadeInAnimation extends Animation {
    public FadeInAnimation(View view) {
        super(view, 0f, 1f);
    }
}
