// Stand-in for com.jabistudio.androidjhlabs.filter.BlockFilter (no registry serves it): hands on to
// com.jhlabs.image.BlockFilter of com.jhlabs:filters.
package com.jabistudio.androidjhlabs.filter;

public class BlockFilter extends JhlabsFilter<com.jhlabs.image.BlockFilter> {

	public BlockFilter() {
		super(new com.jhlabs.image.BlockFilter());
	}

	public void setBlockSize(int blockSize) {
		op.setBlockSize(blockSize);
	}
}
