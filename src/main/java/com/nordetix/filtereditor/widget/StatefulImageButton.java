package com.nordetix.filtereditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button with three states (0 off, 1 and 2 on), each with its own image.
 */
public class StatefulImageButton extends ImageButton {

	private int[] drawables = new int[3];
	private int state;

	public StatefulImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStateDrawables(int drawable0, int drawable1, int drawable2) {
		drawables = new int[] { drawable0, drawable1, drawable2 };
		setState(state);
	}

	public void setState(int state) {
		this.state = state;
		setImageResource(drawables[state]);
	}

	public int getState() {
		return state;
	}
}
