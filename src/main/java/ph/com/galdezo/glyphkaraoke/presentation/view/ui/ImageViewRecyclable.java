package ph.com.galdezo.glyphkaraoke.presentation.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Custom implementation of image view that recycles its bitmap
 * when trying to set a new one.
 */

public class ImageViewRecyclable extends ImageView {

	/**
	 * Only bitmaps passed through setImageBitmap are tracked; other setters bypass this field.
	 */
	private Bitmap bitmap;

	public ImageViewRecyclable(Context context) {
		super(context);
	}

	public ImageViewRecyclable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewRecyclable(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(final Bitmap bm) {
		// Setting the same bitmap again does not recycle it while it is shown. Passing null
		// recycles the previous bitmap.
		if (bitmap != null && bitmap != bm) {
			bitmap.recycle();
		}
		bitmap = bm;
		super.setImageBitmap(bitmap);
	}
}
