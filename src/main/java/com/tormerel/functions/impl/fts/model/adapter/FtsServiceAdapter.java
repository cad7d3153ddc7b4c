/*
 * Wraps an FtsService as a joined data container keyed by the name of its ID column, which is
 * "id", and returns that service as the container to query.
 */
package com.tormerel.functions.impl.fts.model.adapter;

import com.tormerel.functions.impl.JoinedDataContainer;
import com.tormerel.functions.impl.fts.model.FtsService;
import com.tormerel.functions.impl.querying.Queryable;

public class FtsServiceAdapter extends JoinedDataContainer {

	private final FtsService service;

	public FtsServiceAdapter(FtsService service) {
		super(service.getIdColumn().getColumnName());
		this.service = service;
	}

	public FtsService requireContainer() {
		return service;
	}

	@Override
	public Queryable resolveContainer() {
		return requireContainer();
	}
}
