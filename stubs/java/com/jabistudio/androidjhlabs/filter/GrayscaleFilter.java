// Stand-in for com.jabistudio.androidjhlabs.filter.GrayscaleFilter (no registry serves it): hands on to
// com.jhlabs.image.GrayscaleFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class GrayscaleFilter extends JhlabsFilter<com.jhlabs.image.GrayscaleFilter> {

	public GrayscaleFilter() {
		super(new com.jhlabs.image.GrayscaleFilter());
	}
}
