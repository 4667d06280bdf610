/*
 * Builds, in onCreate, a dialog of colour swatches laid out as rows of five inside a vertical
 * LinearLayout. Each swatch gets its own SwatchClickListener that holds that swatch's colour. A
 * tap passes the colour to the listener given to the constructor and then dismisses the dialog.
 * The initial colour is shown first, so it can be picked again unchanged.
 */
package mhtml.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog of solid colour swatches. The first swatch is the initial colour. Tapping a swatch
 * hands its ARGB colour to the listener once and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private final OnColorChangedListener mListener;
	private final int mInitialColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		mListener = listener;
		mInitialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Pick a colour");
		// mInitialColor comes first, followed by nine fixed colours; the ten entries fill exactly
		// two rows of five.
		int[] colors = { mInitialColor, Color.BLACK, Color.WHITE, Color.RED, Color.GREEN,
				Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, 0xFFFF8800 };
		LinearLayout grid = new LinearLayout(getContext());
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setBackgroundColor(Color.GRAY);
		LinearLayout row = null;
		// Converts 40 dp to pixels, so at density 2.0 a swatch is 80 by 80 pixels; the margins set
		// below stay raw pixels.
		int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
		for (int i = 0; i < colors.length; i++) {
			int color = colors[i];
			// A new row starts at indices 0 and 5. Index 0 always creates one, so row is set
			// before its first use.
			if (i % 5 == 0) {
				row = new LinearLayout(getContext());
				grid.addView(row);
			}
			View swatch = new View(getContext());
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new SwatchClickListener(color));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(4, 4, 4, 4);
			row.addView(swatch, params);
		}
		setContentView(grid);
	}

	/**
	 * Holds one swatch's colour so that swatch's click reports its own value.
	 */
	private class SwatchClickListener implements View.OnClickListener {
		private final int color;

		SwatchClickListener(int color) {
			this.color = color;
		}

		@Override
		public void onClick(View v) {
			// The listener is called before dismiss, so the colour is delivered before the dialog
			// closes.
			mListener.colorChanged(color);
			dismiss();
		}
	}
}
