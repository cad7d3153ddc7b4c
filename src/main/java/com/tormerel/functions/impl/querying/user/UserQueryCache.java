/*
 * Builds one UserQuery for each UserQuerySource the first time it is asked for, and caches it for
 * later calls. Whether the query builder is offered and which stored queries are listed both
 * depend on the GroupProject authorizer given at construction. A source without a query config is
 * cached as null. getQuery reports such a source as an empty Optional, and getAllQueries leaves it
 * out. A source that is not supported still gets a query, but an error is logged while it is
 * created.
 */
package com.tormerel.functions.impl.querying.user;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public class UserQueryCache {
	private HashMap<UserQuerySource, UserQuery> queries;
	private final GroupProject authorizer;

	public UserQueryCache(GroupProject authorizer) {
		this.authorizer = authorizer;

		queries = new HashMap<>();
	}

	public Optional<UserQuery> getQuery(UserQuerySource source) {
		if (!queries.containsKey(source)) {
			// A null result is stored as well, so containsKey is true on later calls and
			// createQuery does not run again for that source.
			queries.put(source, createQuery(source));
		}

		return Optional.ofNullable(queries.get(source));
	}

	public List<UserQuery> getAllQueries() {
		// The nulls are removed from this copy only, so the cached entries for sources without a
		// config stay in place.
		List<UserQuery> queries = new ArrayList<>(this.queries.values());

		for (Iterator<UserQuery> query = queries.iterator(); query.hasNext();) {
			if (query.next() == null) {
				query.remove();
			}
		}

		return queries;
	}

	private UserQuery createQuery(UserQuerySource source) {
		QUERY_Config queryConfig = source.getQueryConfig();
		if (queryConfig == null) {
			return null;
		}

		// The builder is offered only when the config enables it and the authorizer also allows
		// this query config.
		boolean supportsQueryBuilder = queryConfig.isQuerybuilder() && authorizer.isAuthorizedFor(queryConfig);
		List<StoredQueryModel> storedQueries = createStoredQueries(queryConfig);

		if (!source.isSupported()) {
			// issue an error since not supported resources cannot be rendered
			String queryName = queryConfig.getExtcallid();
			// The extcallid is preferred for the message, and the localized query name is used
			// only when the extcallid is void.
			if (Objects.isVoid(queryName)) {
				queryName = ResourceLookup.resolveName(queryConfig.getQuery_Name());
			}
			String layerName = source.getDataSource().getName();

			// The error is logged and not thrown, so the query below is still returned for the
			// unsupported source.
			ThrowableUtil.wrapWithCode(
					"The search '" + queryName + "' on the layer '" + layerName + "' requires the SHAPE-field, which is hidden. "
							+ "Therefore, selection rendering will not be possible for this layer.",
					null, LOG_ERROR_CODE.SHAPE_FIELD_MISSING_FOR_QUERY, queryName, layerName).log();
		}

		return new UserQuery(source, supportsQueryBuilder, storedQueries);
	}

	private List<StoredQueryModel> createStoredQueries(QUERY_Config queryConfig) {
		// A config without a stored-queries section yields an empty list, never null.
		if (queryConfig.getSTOREDQUERIES() == null) {
			return new ArrayList<>();
		}

		List<StoredQueryModel> ret = new ArrayList<>();
		for (STOREDQUERY_Config sqConfig : queryConfig.getSTOREDQUERIES().getSTOREDQUERIES()) {
			// Each entry has its own try, so a stored query that fails to build is logged and
			// skipped while the others are still added. Stored queries the authorizer rejects are
			// dropped without a log entry.
			try {
				if (authorizer.isAuthorizedFor(sqConfig)) {
					ret.add(new StoredQueryModel(sqConfig));
				}
			} catch (Exception e) {
				ThrowableUtil.wrap("Failed to initialize the stored query " + describeStoredQuery(sqConfig), e).log();
			}
		}
		return ret;
	}

	private static String describeStoredQuery(STOREDQUERY_Config c) {
		// Takes the first name resource; falls back to a placeholder if the name has no resources.
		try {
			// Any RuntimeException, such as a missing name or an empty resource list, makes the
			// method return the placeholder.
			return c.getStoredquery_Name().getRESOURCES().get(0).getValue();
		} catch (RuntimeException e) {
			return "<unnamed>";
		}
	}
}
