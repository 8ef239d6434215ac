// Stand-in for EasyAndroidAnimations' Animation base: a view and the alpha range it fades through.
package com.easyandroidanimations.library;

import android.view.View;

public abstract class Animation {

    final View view;
    final float fromAlpha;
    final float toAlpha;

    Animation(View view, float fromAlpha, float toAlpha) {
        this.view = view;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }
}
