// Stand-in for com.jabistudio.androidjhlabs.filter.StampFilter (no registry serves it): hands on to
// com.jhlabs.image.StampFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class StampFilter extends JhlabsFilter<com.jhlabs.image.StampFilter> {

	public StampFilter() {
		super(new com.jhlabs.image.StampFilter());
	}
}
