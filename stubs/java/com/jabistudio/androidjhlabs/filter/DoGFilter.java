// Stand-in for com.jabistudio.androidjhlabs.filter.DoGFilter (no registry serves it): hands on to
// com.jhlabs.image.DoGFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class DoGFilter extends JhlabsFilter<com.jhlabs.image.DoGFilter> {

	public DoGFilter() {
		super(new com.jhlabs.image.DoGFilter());
	}

	public void setInvert(boolean invert) {
		op.setInvert(invert);
	}
}
