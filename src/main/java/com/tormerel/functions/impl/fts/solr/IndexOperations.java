/*
 * Wraps the SolrJ calls the full-text index uses: queries, document adds, deletes, commits, a
 * connection check, per-subindex document counts and version lookups. Most methods open their own
 * client on the core URL and close it with try-with-resources, while query, addDocuments and
 * deleteByQuery use a client the caller owns. Every request gets authentication applied before it
 * is processed. Solr-side failures in the check and count paths are logged and turned into a
 * default result, while other exceptions are rethrown wrapped after the timed action is marked and
 * flushed.
 */
package com.tormerel.functions.impl.fts.solr;

import static com.tormerel.core.util.LOG_ERROR_CODE.FTS_WARNING;
import static com.tormerel.core.util.ThrowableUtil.create;
import static com.tormerel.core.util.ThrowableUtil.logAt;
import static com.tormerel.core.util.ThrowableUtil.wrap;
import static com.tormerel.core.util.ThrowableUtil.wrapWithCode;
import static com.tormerel.core.util.logging.ELogLevel.ERROR;
import static com.tormerel.functions.impl.fts.FtsSupport.applyAuthentication;
import static com.tormerel.functions.impl.fts.FtsSupport.createSolrClient;
import static com.tormerel.functions.impl.fts.FtsSupport.FtsLevel.LEVEL_TWO;
import static com.tormerel.functions.impl.fts.index.SolrUrlType.CORE_URL;
import static com.tormerel.functions.impl.fts.index.SolrUrlType.WEB_ADMIN_URL;
import static com.tormerel.functions.impl.fts.model.FtsColumn.SUBINDEX;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.FtsSupport;
import com.tormerel.functions.impl.fts.FtsSupport.FtsLevel;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.fts.admin.FtsSubindex;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.index.PingDocument;
import com.tormerel.functions.impl.fts.index.SolrClientFactory;
import com.tormerel.functions.impl.fts.solrversion.FtsSchemaVersion;
import com.tormerel.functions.impl.fts.solrversion.SolrServerVersion;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.util.version.VersionNumberMisc;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.BaseHttpSolrClient.RemoteSolrException;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.client.solrj.request.SolrPing;
import org.apache.solr.client.solrj.request.UpdateRequest;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.response.UpdateResponse;
import org.apache.solr.common.SolrInputDocument;

public final class IndexOperations {

	/**
	 * Number of hits when MIN and MAX name two different documents.
	 */
	private static final int PAIR_RESULT_COUNT = 2;

	/**
	 * Number of hits when MIN equals MAX, so both filters match the same document.
	 */
	public static final int SINGLE_RESULT_COUNT = 1;

	public static final int MAX_ROWS = 10000;

	/**
	 * -1 is SolrJ's unset commitWithin value, so requests built with it ask for no commit
	 * deadline.
	 */
	public static final int COMMIT_WITHIN_DEFAULT = -1;

	private IndexOperations() {
		// private utility constructor
	}

	/**
	 * Delegates to QueryExecutor, which sends the query as an authenticated POST; the caller owns
	 * and closes the client.
	 */
	public static QueryResponse query(final SolrQuery query, final HttpSolrClient client)
			throws SolrServerException, IOException {
		return QueryExecutor.execute(query, client);
	}

	/**
	 * All documents travel in one UpdateRequest, so they are sent in a single call to the server.
	 */
	public static UpdateResponse addDocuments(final List<SolrInputDocument> documents, final HttpSolrClient client)
			throws SolrServerException, IOException {
		UpdateRequest request = new UpdateRequest();
		request.add(documents);
		request.setCommitWithin(COMMIT_WITHIN_DEFAULT);
		applyAuthentication(request);

		return request.process(client);
	}

	/**
	 * Removes every document the query matches, with no commit deadline; the caller owns the
	 * client.
	 */
	public static UpdateResponse deleteByQuery(final String deleteQuery, final HttpSolrClient client)
			throws SolrServerException, IOException {
		UpdateRequest request = new UpdateRequest();
		request.deleteByQuery(deleteQuery);
		request.setCommitWithin(COMMIT_WITHIN_DEFAULT);
		applyAuthentication(request);

		return request.process(client);
	}

	/**
	 * Runs a full facet query on each call, so a loop over many names repeats the whole fetch. A
	 * name with no indexed documents, or a failed fetch that returned an empty map, yields 0
	 * rather than null.
	 */
	public static Long getCount(final String subindexName, final TimedAction timedAction) {
		return Optional.ofNullable(SubindexStatistics.fetchCounts(timedAction).get(subindexName)).orElseGet(() -> 0L);
	}

	public static Map<String, Long> getSubindexCounts(final TimedAction timedAction) {
		return SubindexStatistics.fetchCounts(timedAction);
	}

	/**
	 * Returns true only when both boundary documents exist: one hit if min equals max, two
	 * otherwise. Solr errors are logged as a warning and give false, while any other exception is
	 * rethrown wrapped.
	 */
	public static boolean hasIndexedFeatures(final TimedAction timedAction, final FtsSubindex subindex,
			final Object min, final Object max) {

		timedAction.addMessage("Start checking for indexed features with MIN '" + min + "' and MAX '" + max
				+ "' OBJECTID for the subindex '" + subindex.getSubindexName() + "'");

		boolean found = false;
		try (HttpSolrClient client = createSolrClient(CORE_URL)) {

			// Both ids are built from the encoded subindex name, so they match the stored document
			// ids.
			final String minKey = FtsSupport.buildDocumentId(subindex.getEncodedSubindexName(), String.valueOf(min));

			final String maxKey = FtsSupport.buildDocumentId(subindex.getEncodedSubindexName(), String.valueOf(max));

			final String minFilter = FtsSupport.qualify(FtsColumn.FTS_ID, minKey);

			final String maxFilter = FtsSupport.qualify(FtsColumn.FTS_ID, maxKey);

			final SolrQuery query = new SolrQuery();
			// Matches at most the two boundary documents, so two rows are enough to see both.
			query.setQuery(minFilter + " OR " + maxFilter); // NOSONAR search query
			query.setStart(0);
			query.setRows(PAIR_RESULT_COUNT);
			query.setFacet(false);

			final QueryResponse response = query(query, client);
			// An empty result leaves found false and only records zero hits.
			if (!Objects.isVoid(response.getResults())) {
				timedAction.addMessage("Number of found results: " + response.getResults());
				found = isExpectedCount(min, max, response.getResults().size());
			} else {
				timedAction.addMessage("Number of found results: 0");
			}

			timedAction.addMessage("Finished checking for features with MIN and MAX OBJECTID");

		} catch (SolrServerException | RemoteSolrException ex) {
			// A Solr-side failure is not rethrown; the warning is logged and the method reports
			// false.
			timedAction.addMessage("checking for features with MIN and MAX OBJECTID failed with an Error");
			timedAction.setInfoLevel();
			timedAction.flush(Logs.FTS_INDEX);
			wrapWithCode("checking for features with MIN and MAX OBJECTID failed. " + FtsSupport.formatError(ex), ex,
					FTS_WARNING).log();
		} catch (Exception ex) {
			// Any non-Solr failure aborts the check and reaches the caller wrapped.
			timedAction.addMessage("checking for features with MIN and MAX OBJECTID failed with an Error: " + ex);
			timedAction.setInfoLevel();
			timedAction.flush(Logs.FTS_INDEX);
			throw wrap("Error: checking for features with MIN and MAX OBJECTID failed. Cause: " + ex, ex);
		}

		return found;
	}

	/**
	 * With min 5 and max 5 one hit is needed; with min 1 and max 9 two hits are needed, so finding
	 * only one gives false. A null min always takes the two-hit branch.
	 */
	private static boolean isExpectedCount(final Object min, final Object max, final int count) {
		boolean result = false;
		if (min != null && min.equals(max)) {
			if (count == SINGLE_RESULT_COUNT) {
				result = true;
			}
		} else {
			if (count == PAIR_RESULT_COUNT) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Returns a status text instead of throwing. Every level pings the core, and LEVEL_TWO also
	 * writes and then deletes a ping document to test the update path.
	 */
	public static String checkConnection(final FtsLevel level) {
		String message = "Connection failed";
		try (HttpSolrClient client = createClient()) {
			// The ping document is added and then removed by a delete on the subindex field, so no
			// test data is left behind.
			if (level == LEVEL_TWO) {
				UpdateRequest request = new UpdateRequest();
				request.add(new PingDocument());
				request.setCommitWithin(COMMIT_WITHIN_DEFAULT);
				applyAuthentication(request);
				request.process(client);

				final String query = SUBINDEX.getFieldName() + ":FTS-INDEX_ping_signal";
				request = new UpdateRequest();
				request.deleteByQuery(query);
				request.setCommitWithin(COMMIT_WITHIN_DEFAULT);
				applyAuthentication(request);
				request.process(client);
			}
			// Only reached when the ping and, at LEVEL_TWO, both updates succeeded.
			message = "Connection OK";
		} catch (SolrServerException | RemoteSolrException ex) {
			// Solr errors produce a localized message pointing to the web admin URL in the
			// resolver's language.
			final String webadmErrorUrl = InjectorHolder.getInjector().getInstance(FtsSettings.class).getUrl(WEB_ADMIN_URL);
			final String language = InjectorHolder.getInjector().getInstance(LanguageResolver.class).getLanguage();
			message = FtsSupport.formatConnectionError(webadmErrorUrl, ex, language);
			wrapWithCode("Sending Ping to FTS-Index failed. " + FtsSupport.formatError(ex), ex, FTS_WARNING).log();
		} catch (Exception ex) {
			// Other failures produce a plain message with the web admin URL and are logged at
			// ERROR level.
			final String webadmErrorUrl = InjectorHolder.getInjector().getInstance(FtsSettings.class).getUrl(WEB_ADMIN_URL);
			message = "Connection to " + webadmErrorUrl + " failed";
			logAt(Logs.FTS_INDEX, "Error: Sending Ping to FTS-Index failed. Cause: " + ex, ex, ERROR);
		}

		return message;
	}

	/**
	 * Returns a client that has already answered a ping; the caller must close it.
	 */
	private static HttpSolrClient createClient() throws SolrServerException, IOException {
		final SolrPing ping = new SolrPing();
		applyAuthentication(ping);

		HttpSolrClient client;
		try {
			client = createSolrClient(CORE_URL);
			// A null client from createSolrClient makes ping.process throw NullPointerException,
			// which triggers the retry below.
			ping.process(client);
		} catch (final NullPointerException ex) {
			// Proxy settings are checked and the client factory reinitialized before a second
			// attempt, which is the only retry.
			ErrorUtil.handleThrowable(ex);
			ApplicationServices.getInstance().getProxyManager().checkDefault();
			SolrClientFactory.reinitialize();

			client = createSolrClient(CORE_URL);
			// A still-null client means the configured server URL cannot be used, so the check
			// fails with a configuration message.
			if (client == null) {
				throw create("The 'server_url' that is configured on the element 'FTS_INDEX' in the application config is not valid.");
			}
			ping.process(client);
		}
		return client;
	}

	/**
	 * Deletes every document whose subindex field equals the encoded name; unlike the count and
	 * check paths, Solr errors are rethrown here too.
	 */
	public static void deleteSubindex(final String subindexName, final TimedAction timedAction) {
		timedAction.addMessage("Starting Deleting subindex from FTS-Index");

		try (HttpSolrClient client = createSolrClient(CORE_URL)) {
			final String encodedName = FtsUtils.encodeSubindexName(subindexName);
			// The encoded name is quoted so it is matched as a single term in the delete query.
			final String query = SUBINDEX.getFieldName() + ":\"" + encodedName + "\""; // NOSONAR lucene query language
			final UpdateRequest request = new UpdateRequest();
			request.deleteByQuery(query);
			request.setCommitWithin(COMMIT_WITHIN_DEFAULT);
			applyAuthentication(request);

			request.process(client);
			timedAction.addMessage("Finished deleting documents from FTS-Index using deletion query (" + query + ")");
		} catch (SolrServerException | RemoteSolrException ex) {
			timedAction.addMessage("Deleting subindex from FTS-Index failed with an Error");
			timedAction.setInfoLevel();
			throw wrap("Error: Deleting subindex from FTS-Index failed. " + FtsSupport.formatError(ex), ex);
		} catch (Exception ex) {
			timedAction.addMessage("Deleting subindex from FTS-Index failed with an Error");
			timedAction.setInfoLevel();
			throw wrap("Error: Deleting subindex from FTS-Index failed. Cause: " + ex, ex);
		}
	}

	/**
	 * Uses a delete of ping documents as a carrier for the commit, so the server commits within
	 * the given deadline. The call returns before the commit completes.
	 */
	public static void commit(final int commitWithin, final TimedAction timedAction) {
		try (HttpSolrClient client = createSolrClient(CORE_URL)) {
			final String query = SUBINDEX.getFieldName() + ":FTS-INDEX_ping_signal";
			final UpdateRequest request = new UpdateRequest();
			request.deleteByQuery(query);
			// The caller's commitWithin replaces the default -1, which is what makes this request
			// ask for a commit.
			request.setCommitWithin(commitWithin);
			applyAuthentication(request);

			request.process(client);
			timedAction.addMessage("A COMMIT command has been sent to FTS-Index, but it might take a "
					+ "few seconds on FTS-index to finish (asynchronous request)");
		} catch (final Exception ex) {
			timedAction.addMessage("Performing a COMMIT on FTS-Index failed with an Error");
			timedAction.setInfoLevel();
			timedAction.flush(Logs.FTS_INDEX);
			throw wrap("Error: Commiting changes to FTS-Index failed. Cause: " + ex, ex);
		}
	}

	public static VersionNumberMisc getServerVersion() {
		return SolrServerVersion.getServerVersion();
	}

	public static VersionNumberMisc getClientVersion() {
		return FtsSchemaVersion.getSchemaVersion();
	}

	/**
	 * The version of the FTS-Index (Solr) server; same as {@link #getServerVersion()}.
	 */
	public static VersionNumberMisc getSolrVersion() {
		return getServerVersion();
	}

	/**
	 * The version of the index schema the application expects; same as {@link #getClientVersion()}.
	 */
	public static VersionNumberMisc getSchemaVersion() {
		return getClientVersion();
	}
}
