/*
 * Opens the user query store of a user and project from persisted data. If nothing was persisted,
 * it starts an empty container stamped with the version, user and project. Otherwise it drops
 * every QUERY whose id matches no QUERY_Config id of the project. The data is saved again only
 * when something was dropped.
 */
package com.tormerel.functions.impl.querying.user.store;

import com.tormerel.core.authorization.license.ProductEdition;
import com.tormerel.core.authorization.user.User;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.output.persisted.UserQueriesResource;
import com.tormerel.functions.impl.querying.user.data.QUERY;
import com.tormerel.functions.impl.querying.user.data.USER_QUERIES;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * User queries factory create a shared/cached {@link UserQueryStore} instances
 * 
 */
public class UserQueryStoreFactory {

    public static UserQueryStore open(Project project, User user) {
	USER_QUERIES q = UserQueriesResource.loadQueries(project, user);
	boolean save = false;

	if (q == null) {
	    q = new USER_QUERIES();
	    q.setVersion(ProductEdition.WEBOFFICE.getVersion2());
	    q.setUser(user.getIdentifier());
	    q.setProject(project.getTitle());
	} else {
	    List<String> queryIds = new ArrayList<String>();

	    // Ids are compared as strings. A config id of 12 becomes "12", so a stored QUERY with id
	    // "012" would not match and would be removed.
	    QUERY_Config[] cfgs = project.getConfigs(QUERY_Config.class);
	    for (QUERY_Config config : cfgs) {
		queryIds.add(String.valueOf(config.getId_Query()));
	    }

	    // remove all user query entries which does not belong to the
	    // configs
	    Iterator<QUERY> itr = q.getQUERIES().iterator();
	    while (itr.hasNext()) {
		QUERY query = itr.next();
		if (!queryIds.contains(query.getId())) {
		    itr.remove();
		    save = true;
		}
	    }
	}

	UserQueryStore store = new UserQueryStore(q);
	// A newly created container is not saved here. The store writes it later, through save, when a
	// query is stored or removed.
	if (save) {
	    save(q);
	}

	return store;
    }

    static void save(USER_QUERIES q) {
	UserQueriesResource.saveQueries(q);
    }

    /**
     * The private constructor blocks instances; every member is static.
     */
    private UserQueryStoreFactory() {
    }
}
