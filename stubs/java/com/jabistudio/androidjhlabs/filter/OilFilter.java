// Stand-in for com.jabistudio.androidjhlabs.filter.OilFilter (no registry serves it): hands on to
// com.jhlabs.image.OilFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class OilFilter extends JhlabsFilter<com.jhlabs.image.OilFilter> {

	public OilFilter() {
		super(new com.jhlabs.image.OilFilter());
	}
}
