// Stand-in for com.jabistudio.androidjhlabs.filter.PosterizeFilter (no registry serves it): hands on to
// com.jhlabs.image.PosterizeFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class PosterizeFilter extends JhlabsFilter<com.jhlabs.image.PosterizeFilter> {

	public PosterizeFilter() {
		super(new com.jhlabs.image.PosterizeFilter());
	}
}
