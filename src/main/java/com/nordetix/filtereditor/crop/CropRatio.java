package com.nordetix.filtereditor.crop;

import java.io.Serializable;

/**
 * A crop's aspect and the largest size, in pixels, of the image saved from it.
 */
public class CropRatio implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int aspectX;
	private final int aspectY;
	private final int maxWidth;
	private final int maxHeight;

	public CropRatio(int aspectX, int aspectY, int maxWidth, int maxHeight) {
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public int getAspectX() {
		return aspectX;
	}

	public int getAspectY() {
		return aspectY;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	/**
	 * Such as "4:3"; used as the event name of the choice.
	 */
	@Override
	public String toString() {
		return aspectX + ":" + aspectY;
	}
}
