/*
 * Draws line numbers in grey monospace type down the left margin of an editable text field, then
 * lets EditText draw the text itself. Each constructor stores the context and calls init, so the
 * paint is ready before the first draw. On each draw only lines that begin a new paragraph get a
 * number, and the left padding widens as the line count gains digits.
 */
package mhtml.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText {
	private Rect rect;
	private Paint paint;
	private final Context context;

	public LinedEditText(Context context) {
		super(context);

		this.context = context;
		init();
	}

	public LinedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LinedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		rect = new Rect();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.GRAY);
		// The size is given in pixels.
		paint.setTextSize(36);
		paint.setTypeface(Typeface.MONOSPACE);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int count = getLineCount();
		int a = 1;
		for (int i = 0; i < count; i++) {

			int baseline = getLineBounds(i, null);
			if (i == 0) {
				// rect is still an empty Rect, so rect.left is 0 and the numbers sit at the view's
				// left edge.
				canvas.drawText("" + a, rect.left, baseline, paint);
				a = a + 1;
			} else {
				// getLayout().getLineStart(y) starting index of line y
				char x = getText().charAt(getLayout().getLineStart(i) - 1);
				if (x == '\n') {
					canvas.drawText("" + a, rect.left, baseline, paint);
					a = a + 1;
				}

			}

		}

		// adjust text area when line numbers increase or decrease
		if (count < 100) {
			// The padding keeps the text clear of the numbers; 150 lines gives 90 pixels, while
			// 100000 or more lines leaves the padding unchanged.
			this.setPadding(60, getPaddingTop(), getPaddingRight(),
					getPaddingBottom());
		} else if (count > 99 && count < 1000) {
			this.setPadding(90, getPaddingTop(), getPaddingRight(),
					getPaddingBottom());
		} else if (count > 999 && count < 10000) {
			this.setPadding(105, getPaddingTop(), getPaddingRight(),
					getPaddingBottom());
		} else if (count > 9999 && count < 100000) {
			this.setPadding(123, getPaddingTop(), getPaddingRight(),
					getPaddingBottom());
		}

		// Runs last, so the text and cursor are painted after the numbers.
		super.onDraw(canvas);
	}

}
