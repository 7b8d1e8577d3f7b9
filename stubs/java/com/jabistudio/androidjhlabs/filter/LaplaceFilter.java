// Stand-in for com.jabistudio.androidjhlabs.filter.LaplaceFilter (no registry serves it): hands on to
// com.jhlabs.image.LaplaceFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class LaplaceFilter extends JhlabsFilter<com.jhlabs.image.LaplaceFilter> {

	public LaplaceFilter() {
		super(new com.jhlabs.image.LaplaceFilter());
	}
}
