package com.tormerel.functions.impl.querying.user.store;

import com.tormerel.core.authorization.user.User;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;

/**
 * Central cache holding instances of {@link UserQueryStore} user query stores
 * per local principal.
 */
public class UserQueryStoreCache {

	private final Cache<String, UserQueryStore> cache;
	private final User user;

	public UserQueryStoreCache(final User user) {
		this.user = user;
		// One cache per user, with stores keyed by project title.
		this.cache = CacheFactory.create("Queries defined by the user " + this.user.toString(), UserQueryStore.class);
	}

	/**
	 * Returns the cached store of the given project, loading it if it is not
	 * cached yet.
	 */
	public UserQueryStore getStore(Project project) {
		// This is a fast path without locking; a miss falls through to the synchronized reload.
		UserQueryStore store = null;
		try {
			store = this.cache.get(project.getTitle());
		} catch (UncheckedException e) {
			// an entry that is no longer cached is only logged and loaded again below
			if (e.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
				ThrowableUtil.wrapWithCode("User Queries on the project " + project.getTitle() + " not cached anymore for the user " + this.user.toString(), e, LOG_ERROR_CODE.FAILOVER).log();
			} else {
				throw e;
			}
		}
		if (store != null) {
			return store;
		} else {
			return loadStore(project);
		}
	}

	private UserQueryStore loadStore(Project project) {
		UserQueryStore store = null;
		// Locking the cache means concurrent misses load and put a project's store only once.
		synchronized (this.cache) {
			try {
				// The lookup is repeated under the lock because another thread may have loaded the
				// store in the meantime.
				store = this.cache.get(project.getTitle());
			} catch (UncheckedException e) {
				// an entry that is no longer cached is only logged and
				// loaded again below
				if (e.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
					ThrowableUtil.wrapWithCode("User Queries on the project " + project.getTitle() + " not cached anymore for the user " + this.user.toString(), e, LOG_ERROR_CODE.FAILOVER).log();
				} else {
					// Cache errors other than eviction are passed on to the caller.
					throw e;
				}
			}

			if (store == null) {
				store = UserQueryStoreFactory.open(project, this.user);
				this.cache.put(project.getTitle(), store);
			}
		}

		return store;
	}

	public void clear() {
		this.cache.clear();
	}

}
