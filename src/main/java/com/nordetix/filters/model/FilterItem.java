package com.nordetix.filters.model;

import android.graphics.ColorMatrix;

import com.nordetix.filtereditor.R;

import java.util.Arrays;
import java.util.List;

/**
 * One filter: its name and the color matrix that applies it.
 */
public class FilterItem {

	private final int nameId;
	private final ColorMatrix matrix;

	public FilterItem(int nameId, ColorMatrix matrix) {
		this.nameId = nameId;
		this.matrix = matrix;
	}

	public int getNameId() {
		return nameId;
	}

	public ColorMatrix getMatrix() {
		return matrix;
	}

	/**
	 * The filters the panel offers; the first gives the image back as it is.
	 */
	public static List<FilterItem> getDefaults() {
		ColorMatrix mono = new ColorMatrix();
		mono.setSaturation(0);
		ColorMatrix sepia = new ColorMatrix();
		sepia.setSaturation(0);
		ColorMatrix tint = new ColorMatrix();
		tint.setScale(1f, 0.85f, 0.65f, 1f);
		sepia.postConcat(tint);
		ColorMatrix invert = new ColorMatrix(new float[] {
				-1, 0, 0, 0, 255,
				0, -1, 0, 0, 255,
				0, 0, -1, 0, 255,
				0, 0, 0, 1, 0 });
		return Arrays.asList(new FilterItem(R.string.filter_original, new ColorMatrix()), new FilterItem(R.string.filter_mono, mono),
				new FilterItem(R.string.filter_sepia, sepia), new FilterItem(R.string.filter_invert, invert));
	}
}
