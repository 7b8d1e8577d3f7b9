// Stand-in for com.jabistudio.androidjhlabs.filter.SmearFilter (no registry serves it): hands on to
// com.jhlabs.image.SmearFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class SmearFilter extends JhlabsFilter<com.jhlabs.image.SmearFilter> {

	public SmearFilter() {
		super(new com.jhlabs.image.SmearFilter());
	}

	public void setShape(int shape) {
		op.setShape(shape);
	}
}
