package com.nordetix.jigsaw.model;

import java.io.Serializable;

/**
 * How a jigsaw layout places its images; the editor uses the plain one, a single image that fills
 * the layout.
 */
public class JigsawLayoutModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
