// Stand-in for com.jabistudio.androidjhlabs.filter.HalftoneFilter (no registry serves it): hands on
// to com.jhlabs.image.HalftoneFilter of com.jhlabs:filters, with the mask given as ARGB pixels.
package com.jabistudio.androidjhlabs.filter;

public class HalftoneFilter extends JhlabsFilter<com.jhlabs.image.HalftoneFilter> {

	private int[] mask;
	private int maskWidth;
	private int maskHeight;

	public HalftoneFilter() {
		super(new com.jhlabs.image.HalftoneFilter());
	}

	public void setMask(int[] mask) {
		this.mask = mask;
	}

	public void setMaskWidth(int maskWidth) {
		this.maskWidth = maskWidth;
	}

	public void setMaskHeight(int maskHeight) {
		this.maskHeight = maskHeight;
	}

	@Override
	public int[] filter(int[] src, int width, int height) {
		op.setMask(image(mask, maskWidth, maskHeight));
		return super.filter(src, width, height);
	}
}
