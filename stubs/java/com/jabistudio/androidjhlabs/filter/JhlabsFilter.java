// Stand-in for the com.jabistudio.androidjhlabs filter library, which no registry serves: each
// filter hands its int[] ARGB pixels on to the filter of the same name in com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

abstract class JhlabsFilter<T extends BufferedImageOp> {

	final T op;

	JhlabsFilter(T op) {
		this.op = op;
	}

	static BufferedImage image(int[] pixels, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		return image;
	}

	public int[] filter(int[] src, int width, int height) {
		return op.filter(image(src, width, height), null).getRGB(0, 0, width, height, null, 0, width);
	}
}
