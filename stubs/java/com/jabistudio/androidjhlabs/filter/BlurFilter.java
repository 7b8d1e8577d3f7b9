// Stand-in for com.jabistudio.androidjhlabs.filter.BlurFilter (no registry serves it): hands on to
// com.jhlabs.image.BlurFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class BlurFilter extends JhlabsFilter<com.jhlabs.image.BlurFilter> {

	public BlurFilter() {
		super(new com.jhlabs.image.BlurFilter());
	}
}
