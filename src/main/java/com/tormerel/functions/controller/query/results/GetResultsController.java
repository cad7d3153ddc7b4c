package com.tormerel.functions.controller.query.results;

import com.google.inject.Inject;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.results.transfer.ResultsTransferHandler;

/**
 * Handles a get results request that transfers a selection, e.g. from a maptip: the results are
 * queried and presented as a {@link ResultsTransferHandler} does, and the selection it builds for
 * the transferred records is kept ({@link #getTransferSelection()}).
 */
public class GetResultsController extends ResultsTransferHandler {

	@Inject
	public GetResultsController(final RequestResolver resolver) {
		super(resolver);
	}
}
