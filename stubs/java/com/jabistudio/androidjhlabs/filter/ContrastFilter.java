// Stand-in for com.jabistudio.androidjhlabs.filter.ContrastFilter (no registry serves it): hands on to
// com.jhlabs.image.ContrastFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class ContrastFilter extends JhlabsFilter<com.jhlabs.image.ContrastFilter> {

	public ContrastFilter() {
		super(new com.jhlabs.image.ContrastFilter());
	}

	public void setBrightness(float brightness) {
		op.setBrightness(brightness);
	}
}
