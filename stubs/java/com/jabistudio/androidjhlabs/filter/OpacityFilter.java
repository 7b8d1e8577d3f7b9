// Stand-in for com.jabistudio.androidjhlabs.filter.OpacityFilter (no registry serves it): hands on to
// com.jhlabs.image.OpacityFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class OpacityFilter extends JhlabsFilter<com.jhlabs.image.OpacityFilter> {

	public OpacityFilter(int opacity) {
		super(new com.jhlabs.image.OpacityFilter(opacity));
	}

	public void setOpacity(int opacity) {
		op.setOpacity(opacity);
	}
}
