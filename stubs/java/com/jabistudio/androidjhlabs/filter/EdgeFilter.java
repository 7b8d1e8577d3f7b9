// Stand-in for com.jabistudio.androidjhlabs.filter.EdgeFilter (no registry serves it): hands on to
// com.jhlabs.image.EdgeFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class EdgeFilter extends JhlabsFilter<com.jhlabs.image.EdgeFilter> {

	public EdgeFilter() {
		super(new com.jhlabs.image.EdgeFilter());
	}
}
