package com.nordetix.filtereditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label with two states (0 off, 1 on), each with its own text and color.
 */
public class StatefulTextView extends TextView {

	private int[] texts = new int[2];
	private int[] colors = new int[2];
	private int state;

	public StatefulTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStateStyles(int text0, int text1, int color0, int color1) {
		texts = new int[] { text0, text1 };
		colors = new int[] { color0, color1 };
		setState(state);
	}

	public void setState(int state) {
		this.state = state;
		setText(texts[state]);
		setTextColor(colors[state]);
	}
}
