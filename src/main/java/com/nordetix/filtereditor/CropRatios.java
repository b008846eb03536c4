package com.nordetix.filtereditor;

import com.nordetix.filtereditor.config.EditorConfig;
import com.nordetix.filtereditor.crop.CropRatio;

import java.util.ArrayList;
import java.util.List;

public class CropRatios {

	/**
	 * The crop screen's ratios: 0 original (square), 1 and 2, 3 and 4, 5 and 6 the three two-way
	 * buttons (each pair one shape turned), 7 the bound for free crops, whose aspect is the scale
	 * a free crop's sides are given in.
	 */
	public static List<CropRatio> getRatios(EditorConfig config) {
		int max = config.getMaxSize();
		List<CropRatio> ratios = new ArrayList<CropRatio>();
		ratios.add(ratio(1, 1, max));
		ratios.add(ratio(4, 3, max));
		ratios.add(ratio(3, 4, max));
		ratios.add(ratio(3, 2, max));
		ratios.add(ratio(2, 3, max));
		ratios.add(ratio(16, 9, max));
		ratios.add(ratio(9, 16, max));
		ratios.add(new CropRatio(1000, 1000, max, max));
		return ratios;
	}

	// The longer side gets the max size.
	private static CropRatio ratio(int aspectX, int aspectY, int max) {
		if (aspectX >= aspectY) {
			return new CropRatio(aspectX, aspectY, max, max * aspectY / aspectX);
		}
		return new CropRatio(aspectX, aspectY, max * aspectX / aspectY, max);
	}
}
