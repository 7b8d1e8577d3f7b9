// Stand-in for com.jabistudio.androidjhlabs.filter.ColorHalftoneFilter (no registry serves it): hands on to
// com.jhlabs.image.ColorHalftoneFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class ColorHalftoneFilter extends JhlabsFilter<com.jhlabs.image.ColorHalftoneFilter> {

	public ColorHalftoneFilter() {
		super(new com.jhlabs.image.ColorHalftoneFilter());
	}

	public void setdotRadius(float dotRadius) {
		op.setdotRadius(dotRadius);
	}
}
