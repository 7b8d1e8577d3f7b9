// Stand-in for com.jabistudio.androidjhlabs.filter.GaussianFilter (no registry serves it): hands on to
// com.jhlabs.image.GaussianFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class GaussianFilter extends JhlabsFilter<com.jhlabs.image.GaussianFilter> {

	public GaussianFilter() {
		super(new com.jhlabs.image.GaussianFilter());
	}
}
