/*
 * Builds a map from decoded subindex name to indexed document count by running one match-all query
 * with a facet on the subindex field. Each count is also written to the timed action as a
 * two-column table. A missing client or a Solr-side error gives an empty or partial map, while any
 * other failure is rethrown wrapped.
 */
package com.tormerel.functions.impl.fts.solr;

import static com.tormerel.core.util.LOG_ERROR_CODE.FTS_WARNING;
import static com.tormerel.core.util.ThrowableUtil.wrap;
import static com.tormerel.core.util.ThrowableUtil.wrapWithCode;
import static com.tormerel.functions.impl.fts.FtsSupport.createSolrClient;
import static com.tormerel.functions.impl.fts.FtsUtils.decodeSubindexName;
import static com.tormerel.functions.impl.fts.index.SolrUrlType.CORE_URL;
import static com.tormerel.functions.impl.fts.model.FtsColumn.SUBINDEX;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.FtsSupport;

import java.util.HashMap;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.BaseHttpSolrClient.RemoteSolrException;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

class SubindexStatistics {

	private SubindexStatistics() {
		// private utility constructor
	}

	/**
	 * Creates a new client and runs a new query on each call. Nothing is cached between calls.
	 */
	static Map<String, Long> fetchCounts(final TimedAction timedAction) {
		timedAction.addMessage("Start Fetching statistics about current FTS-Index subindices");

		final Map<String, Long> map = new HashMap<>();
		try (HttpSolrClient client = createSolrClient(CORE_URL)) {
			// Try-with-resources skips close for a null resource, so returning here is allowed and
			// gives an empty map.
			if (client == null) {
				return map;
			}

			final SolrQuery query = new SolrQuery();
			query.setQuery("*:*");
			query.setStart(0);
			// Only facet counts are needed; the one returned row is not read.
			query.setRows(1);
			query.setFacet(true);
			// A minimum count of 1 keeps empty subindices out of the map, and a limit of -1 lists
			// every subindex instead of Solr's default facet limit.
			query.setFacetMinCount(1);
			query.setFacetLimit(-1);
			query.addFacetField(SUBINDEX.getFieldName());

			final QueryResponse response = QueryExecutor.execute(query, client);
			timedAction.addMessage("Statistics of currently indexed objects (from FTS-Index):");
			// Indent markers surround the table rows so they are set apart from the other
			// messages.
			timedAction.toggleIndentMarker();
			timedAction.addMaskedMessage("subindex", "indexed objects");

			response.getFacetFields().forEach(field -> collectFacet(field, timedAction, map));

			timedAction.toggleIndentMarker();
			timedAction.addMessage("--- end of table");
			timedAction.addMessage("Finished Fetching statistics about current FTS-Index subindices");
		} catch (final SolrServerException | RemoteSolrException ex) {
			// A Solr-side failure is logged as a warning and does not reach the caller, who
			// receives whatever the map holds.
			timedAction.addMessage("Fetching statistics about current FTS-Index subindices failed with an Error");
			timedAction.setInfoLevel();
			timedAction.flush(Logs.FTS_INDEX);

			wrapWithCode("Fetching statistics about current FTS-Index subindices failed. " + FtsSupport.formatError(ex),
					ex, FTS_WARNING).log();
		} catch (final Exception ex) {
			timedAction.addMessage("Fetching statistics about current FTS-Index subindices failed with an Error: " + ex);
			timedAction.setInfoLevel();
			timedAction.flush(Logs.FTS_INDEX);
			throw wrap("Error: Fetching statistics about current FTS-Index subindices failed. Cause: " + ex, ex);
		}
		return map;
	}

	/**
	 * Adds one map entry and one table row per facet value. Values whose name decodes to null are
	 * skipped, and if two encoded names decode to the same name, the later count replaces the
	 * earlier one.
	 */
	private static void collectFacet(final FacetField field, final TimedAction timedAction,
			final Map<String, Long> map) {
		if (field.getValues() != null) {
			for (final FacetField.Count count : field.getValues()) {
				final String decodedName = decodeSubindexName(count.getName());
				if (null != decodedName) {
					map.put(decodedName, count.getCount());
					timedAction.addMessage(decodedName, String.valueOf(count.getCount()));
				}
			}
		}
	}
}
