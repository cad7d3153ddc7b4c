package com.tormerel.functions.impl.querying.user.store;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.impl.querying.user.data.QUERY;
import com.tormerel.functions.impl.querying.user.data.USER_QUERIES;
import com.tormerel.functions.impl.querying.user.data.USER_QUERY;

import java.util.Iterator;

/**
 * User queries cache container for a single user and project.
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_SHORT, description = "User queries")
public class UserQueryStore {

	private USER_QUERIES queries;

	/**
	 * Persists a user query into the underlying store.
	 * 
	 * @param query
	 *            The user query to store
	 * @param queryId
	 *            The parent query id
	 */
	public synchronized void saveQuery(USER_QUERY query, String queryId, boolean overwrite) {
		// The id is the current time in milliseconds, so two saves in the same millisecond would
		// get the same id.
		long count = System.currentTimeMillis();
		query.setId(count);

		try {
			// Waiting one millisecond while holding the monitor keeps the next save on this store
			// from reusing the same timestamp id.
			Thread.sleep(1);
		} catch (InterruptedException e) {
			ErrorUtil.handleThrowable(e);
			// Restores the interrupt flag so callers can still see the interruption.
			Thread.currentThread().interrupt();
		}

		QUERY curQuery = null;

		Iterator<QUERY> qItr = queries.getQUERIES().iterator();
		while (qItr.hasNext()) {
			QUERY q = qItr.next();

			// Keeps scanning after a match, because name conflicts and empty groups have to be
			// checked in every group.
			if (q.getId().equals(queryId)) {
				curQuery = q;
			}

			// search for identical names
			Iterator<USER_QUERY> iterator = q.getUSER_QUERIES().iterator();
			while (iterator.hasNext()) {
				USER_QUERY uq = iterator.next();
				// Names must be unique across all groups of this user, not only within the target
				// group.
				if (uq.getName().equals(query.getName())) {
					if (!overwrite) {
						String message = "The user " + queries.getUser() + " already defined a query named " + query.getName();
						throw new UncheckedException(message, null, CLIENT_ERROR_CODE.USER_QUERY_NAME_CONFLICT);
					} else {
						// With overwrite, every query carrying the same name is dropped before the
						// new one is added.
						iterator.remove();
					}

				}
			}

			// cleanup empty QUERIES
			if (q.getUSER_QUERIES().isEmpty() && curQuery != q) {
				qItr.remove();
			}
		}

		// A group for the parent id is created on first use.
		if (curQuery == null) {
			curQuery = new QUERY();
			curQuery.setId(queryId);
			queries.getQUERIES().add(curQuery);
		}

		curQuery.getUSER_QUERIES().add(query);

		// Every change is written through right away, so the persisted file follows the in-memory
		// state.
		UserQueryStoreFactory.save(queries);
	}

	/**
	 * Removes the user query having the given id.
	 */
	public synchronized void removeQuery(long id) {
		Iterator<QUERY> qItr = queries.getQUERIES().iterator();
		while (qItr.hasNext()) {
			QUERY query = qItr.next();
			Iterator<USER_QUERY> iterator = query.getUSER_QUERIES().iterator();
			while (iterator.hasNext()) {
				USER_QUERY uq = iterator.next();
				// Ids are compared by value, and every entry with this id is removed, not only the
				// first.
				if (uq.getId() == id) {
					iterator.remove();
				}
			}

			// Groups that become empty are dropped, so no empty group is persisted.
			if (query.getUSER_QUERIES().isEmpty()) {
				qItr.remove();
			}
		}

		UserQueryStoreFactory.save(queries);
	}

	/**
	 * Loads user defined queries for a single configs query.
	 * 
	 * @param queryId
	 *            Parent query identifier
	 * @return Non <code>null</code> array of user queries
	 */
	public synchronized USER_QUERY[] getUserQueries(String queryId) {
		for (QUERY q : queries.getQUERIES()) {
			if (q.getId().equals(queryId)) {
				// Returns a copy of the list, so changing the array leaves the store unchanged.
				return q.getUSER_QUERIES().toArray(new USER_QUERY[q.getUSER_QUERIES().size()]);
			}
		}

		// An unknown query id yields an empty array, never null.
		return new USER_QUERY[0];
	}

	/**
	 * Finds user query in user query store having the given identifier.
	 * 
	 * @param id
	 *            The identifier
	 * @return <code>UserQuery</code>
	 * @throws UncheckedException
	 *             if no query was found.
	 */
	public synchronized USER_QUERY findQueryById(long id) {
		Iterator<QUERY> q = queries.getQUERIES().iterator();
		while (q.hasNext()) {
			QUERY query = q.next();
			Iterator<USER_QUERY> iterator = query.getUSER_QUERIES().iterator();
			while (iterator.hasNext()) {
				USER_QUERY userQuery = iterator.next();
				if (userQuery.getId() == id) {
					return userQuery;
				}
			}
		}

		throw new UncheckedException("No user query having the id " + id, null, CLIENT_ERROR_CODE.USER_QUERY_DOES_NOT_EXIST);
	}

	/**
	 * Finds query of a configs user query
	 * 
	 * @return The given query container or <code>null</code> if there's no
	 *         query holding the given user query.
	 */
	public synchronized QUERY findOwningQuery(USER_QUERY userQuery) {
		for (QUERY query : queries.getQUERIES()) {
			if (query.getUSER_QUERIES().contains(userQuery)) {
				return query;
			}
		}

		return null;
	}

	/**
	 * Package-private; instances are created through UserQueryStoreFactory.open.
	 */
	UserQueryStore(USER_QUERIES queries) {
		this.queries = queries;
	}

	/**
	 * The stored user query of the id; same as {@link #findQueryById(long)}.
	 */
	public USER_QUERY getConfig(long id) {
		return findQueryById(id);
	}

	/**
	 * The query holding the user query; same as {@link #findOwningQuery(USER_QUERY)}.
	 */
	public QUERY getQuery(USER_QUERY userQuery) {
		return findOwningQuery(userQuery);
	}
}
