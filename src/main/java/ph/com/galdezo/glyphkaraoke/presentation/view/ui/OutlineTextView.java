/*
 * Draws the text twice on every frame: first as a black stroke with round joins, then filled in
 * the view's own colors on top, which leaves a black edge around each glyph. A flag that is set
 * only while onDraw runs turns invalidate into a no-op.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text with a black outline, so lyrics stay readable over any background.
 */
public class OutlineTextView extends TextView {

	/**
	 * True only between the start and end of onDraw. It keeps the color changes made during
	 * drawing from scheduling another frame.
	 */
	private boolean drawingOutline;

	public OutlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Saved before the outline pass turns the color black, and set back for the fill pass.
		ColorStateList textColors = getTextColors();
		Paint paint = getPaint();
		drawingOutline = true;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		// The width is 3 dp, so on a screen with density 2.0 the stroke is 6 pixels.
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		setTextColor(Color.BLACK);
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		setTextColor(textColors);
		super.onDraw(canvas);
		drawingOutline = false;
	}

	@Override
	public void invalidate() {
		// setTextColor invalidates; during onDraw that would redraw endlessly.
		if (!drawingOutline) super.invalidate();
	}
}
