// Stand-in for com.jabistudio.androidjhlabs.filter.InvertFilter (no registry serves it): hands on to
// com.jhlabs.image.InvertFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class InvertFilter extends JhlabsFilter<com.jhlabs.image.InvertFilter> {

	public InvertFilter() {
		super(new com.jhlabs.image.InvertFilter());
	}
}
