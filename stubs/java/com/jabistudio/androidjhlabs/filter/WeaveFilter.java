// Stand-in for com.jabistudio.androidjhlabs.filter.WeaveFilter (no registry serves it): hands on to
// com.jhlabs.image.WeaveFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class WeaveFilter extends JhlabsFilter<com.jhlabs.image.WeaveFilter> {

	public WeaveFilter() {
		super(new com.jhlabs.image.WeaveFilter());
	}
}
