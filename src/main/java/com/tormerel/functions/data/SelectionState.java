package com.tormerel.functions.data;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * The records related to a selected record: the name of the relate (template) they were found
 * with, their rows and the result definition (fields) of the related table.
 */
public class SelectionState {

	private final String templateName;
	private final RowIterator dataSource;
	private final AbstractQueryResult result;

	public SelectionState(final String templateName, final RowIterator dataSource, final AbstractQueryResult result) {
		this.templateName = templateName;
		this.dataSource = dataSource;
		this.result = result;
	}

	/**
	 * @return the name of the relate, or null if it has none
	 */
	public String getTemplateName() {
		return templateName;
	}

	/**
	 * @return the rows of the related records
	 */
	public RowIterator getDataSource() {
		return dataSource;
	}

	/**
	 * @return the result definition of the related records
	 */
	public AbstractQueryResult getResult() {
		return result;
	}
}
