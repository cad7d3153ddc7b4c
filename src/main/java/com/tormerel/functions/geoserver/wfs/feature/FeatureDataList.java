package com.tormerel.functions.geoserver.wfs.feature;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.iterator.AbstractRowIterator;
import com.tormerel.functions.impl.AbstractResultColumn;

import java.util.List;

/**
 * Row iterator over a list of {@link FeatureRow FeatureRows}, bound to the
 * column set they belong to.
 *
 */
public class FeatureDataList extends AbstractRowIterator<FeatureRow> {

	private final AbstractResultColumn<?> source;

	/**
	 * The rows are expected to belong to the given column set, which is returned as the data set.
	 */
	FeatureDataList(List<FeatureRow> rows, AbstractResultColumn<?> source) {
		super(rows);
		this.source = source;
	}

	@Override
	public DisplayableColumnSet getDataSet() {
		return source;
	}

}
