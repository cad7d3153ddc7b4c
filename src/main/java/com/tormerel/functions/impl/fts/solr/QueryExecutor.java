/*
 * Runs a SolrQuery as an authenticated POST request against a client the caller supplies and owns.
 * The classes in this package send their searches through it so that authentication is applied to
 * each one.
 */
package com.tormerel.functions.impl.fts.solr;

import static com.tormerel.functions.impl.fts.FtsSupport.applyAuthentication;

import java.io.IOException;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.client.solrj.request.QueryRequest;
import org.apache.solr.client.solrj.response.QueryResponse;

class QueryExecutor {

	private QueryExecutor() {
		// private utility constructor
	}

	static QueryResponse execute(final SolrQuery query, final HttpSolrClient client)
			throws SolrServerException, IOException {
		// POST puts the query parameters in the request body instead of the URL.
		final QueryRequest request = new QueryRequest(query, SolrRequest.METHOD.POST);
		applyAuthentication(request);

		return request.process(client);
	}
}
