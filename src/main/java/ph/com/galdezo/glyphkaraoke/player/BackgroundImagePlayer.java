/*
 * Loops a cross-fade over four drawable backgrounds using two stacked ImageViews. Each animation
 * fades the back view in and the front view out. When it ends, the views swap roles, the next
 * bitmap goes into the new back view and another fade starts. The public stopped flag breaks the
 * loop at the next animation end.
 */
package ph.com.galdezo.glyphkaraoke.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.easyandroidanimations.library.FadeInAnimation;
import com.easyandroidanimations.library.FadeOutAnimation;
import com.easyandroidanimations.library.ParallelAnimator;
import com.easyandroidanimations.library.ParallelAnimatorListener;

import ph.com.galdezo.glyphkaraoke.R;

public class BackgroundImagePlayer implements ParallelAnimatorListener {
    int[] backgroundResIds;
    ParallelAnimator animator;

    FadeInAnimation fadeInAnimation;
    FadeOutAnimation fadeOutAnimation;

    public boolean stopped;
    public ImageView frontView;
    public ImageView backView;
    public Bitmap[] bitmaps;
    /**
     * Index of the bitmap currently shown in the back view.
     */
    int currentIndex;

    //Set background image resource ids to be used
    public BackgroundImagePlayer(Context context, ImageView frontImage, ImageView backImage) {
        this.backgroundResIds = new int[]{
                R.drawable.bg1,
                R.drawable.bg2,
                R.drawable.bg3,
                R.drawable.bg4
        };
        this.stopped = true;
        this.frontView = frontImage;
        this.backView = backImage;
        this.stopped = true;
        // Every bitmap is decoded once here and kept for the object's lifetime.
        this.bitmaps = new Bitmap[backgroundResIds.length];
        for (int i = 0; i < backgroundResIds.length; i++) {
            this.bitmaps[i] = BitmapFactory.decodeResource(context.getResources(),
                    backgroundResIds[i]);
        }
        this.currentIndex = 0;

        this.frontView.setImageBitmap(this.bitmaps[this.currentIndex]);
        // Pre-increment puts bitmap 0 in front and bitmap 1 behind, and leaves currentIndex at 1.
        // This needs at least two resource ids.
        this.backView.setImageBitmap(this.bitmaps[++this.currentIndex]);
    }

    public final void start() {
        // Clearing stopped lets runAnimations and onAnimationEnd keep chaining fades until stopped
        // is set true again.
        this.stopped = false;
        this.runAnimations();
    }

    //Cross-fades the back view in and the front view out over 3 seconds
    private void runAnimations() {

        if (!this.stopped) {
            this.fadeInAnimation = new FadeInAnimation(this.backView);
            this.fadeOutAnimation = new FadeOutAnimation(this.frontView);

            this.animator = new ParallelAnimator()
                    .add(this.fadeInAnimation)
                    .add(this.fadeOutAnimation);

            this.animator.setDuration(3000L);
            this.animator.setListener(this);
            this.animator.animate();
        }
    }

    //Swaps the views, loads the next image into the back view and animates again
    @Override
    public final void onAnimationEnd(ParallelAnimator parallelAnimator) {

        if (!this.stopped) {
            // The view that just faded in becomes the front, and the faded-out one is reused as
            // the back.
            ImageView temp = this.frontView;
            this.frontView = this.backView;
            this.backView = temp;

            // Wraps around. For example, with four bitmaps, index 3 goes to 0 rather than 4.
            this.currentIndex = this.currentIndex + 1 > (this.bitmaps.length -1) ? 0 : this.currentIndex + 1;
            this.backView.setImageBitmap(this.bitmaps[this.currentIndex]);

            this.runAnimations();
        }
    }
}
