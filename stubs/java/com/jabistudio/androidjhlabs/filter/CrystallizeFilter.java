// Stand-in for com.jabistudio.androidjhlabs.filter.CrystallizeFilter (no registry serves it): hands on to
// com.jhlabs.image.CrystallizeFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class CrystallizeFilter extends JhlabsFilter<com.jhlabs.image.CrystallizeFilter> {

	public CrystallizeFilter() {
		super(new com.jhlabs.image.CrystallizeFilter());
	}

	public void setScale(float scale) {
		op.setScale(scale);
	}
}
