/*
 * Holds a query configuration together with its source and the stored queries built from it, and
 * derives ids and lookup keys from that configuration. The constructor builds each UserStoredQuery
 * with this object as its owner, and those constructors read the configuration and source back
 * through it. Stored queries that fail to build are logged and left out. Equality and hashing use
 * the configured query id and the currently visible stored queries; equality also compares
 * authorization and source.
 */
package com.tormerel.functions.impl.querying.user;

import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Query_Name_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.connectivity.TemplateSource;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class UserQuery implements ProjectIdentifiable, TemplateSource {

	private final UserQuerySource source;
	private final boolean checkAuthorization;
	/**
	 * Only the stored queries that were built without error; filled once by the constructor.
	 */
	private final List<UserStoredQuery> storedQueries;

	public UserQuery(UserQuerySource source, boolean checkAuthorization, List<StoredQueryModel> storedQueries) {

		super();
		this.source = source;
		this.checkAuthorization = checkAuthorization;

		this.storedQueries = new ArrayList<>();
		// Must run after source is assigned, since each UserStoredQuery reads getSource() and
		// getQueryConfig() while it is being constructed.
		this.initStoredQueries(storedQueries);

	}

	private void initStoredQueries(List<StoredQueryModel> storedQueries) {

		for(StoredQueryModel builder: storedQueries) {

			try {
				
				UserStoredQuery query = new UserStoredQuery(this, builder);
				
				this.storedQueries.add(query);
				
			} catch(Exception e) {
				
				// Any failure is logged and that stored query is skipped, so one bad stored query
				// does not stop the others. This includes a stored query that disables itself over
				// an unsupported comparison.
				ThrowableUtil.wrap("Failed to initialize the stored query "+builder.getNameValue(), e).log();
				
			}

		}

	}

	public QUERY_Config getQueryConfig() {

		return this.getSource().getQueryConfig();

	}
	
	public boolean isAuthorized() {
		
		// The license check runs only when checkAuthorization is set; otherwise the result is
		// false without any check.
		return this.checkAuthorization && new com.tormerel.core.authorization.toolchecks.querybuilder.QueryBuilderChecker().checkWithArguments().checkLicense();
		
	}

	public UserQuerySource getSource() {

		return this.source;

	}

	public String getQueryId() {

		// Calls toString on the configured id directly, unlike getIdentifier, which tolerates a
		// missing id.
		return this.getQueryConfig().getId_Query().toString();

	}

	@Override
	public String getExternalCallId() {

		return this.getQueryConfig().getExtcallid();

	}

	/**
	 * Builds a layer key from the data source and resource identifiers; for example, data source
	 * 12 and resource 3 give "M12L3". Returns null when there is no configuration or the source is
	 * not an AuthorizableUserLayer.
	 */
	public String getKey() {

		if(this.getQueryConfig()!=null && this.getSource() instanceof AuthorizableUserLayer) {

			AuthorizableUserLayer layer = (AuthorizableUserLayer)this.getSource();

			StringBuilder sb = new StringBuilder();

			sb.append("M").append(layer.getDataSource2().getIdentifier());
			sb.append("L").append(layer.getResource().getIdentifier());

			return sb.toString();

		} else {

			return null;

		}

	}

	public boolean matches(String other) {

		// The external call id is tried first, then the layer key. Both comparisons ignore case,
		// and a null id never matches.
		String id = this.getExternalCallId();

		if(id!=null && id.equalsIgnoreCase(other)) {

			return true;

		}

		id = this.getKey();

		return id!=null && id.equalsIgnoreCase(other);

	}

	public Query_Name_Config getQueryName() {

		return this.getQueryConfig().getQuery_Name();

	}

	/**
	 * Returns a new list with only the enabled configured fields, or an empty list when none are
	 * configured.
	 */
	public List<SEARCHFIELD_Config> getSearchFields() {

		if(this.getQueryConfig().getSEARCHFIELDS()==null) {

			return Collections.emptyList();

		}

		List<SEARCHFIELD_Config> fields = this.getQueryConfig().getSEARCHFIELDS().getSEARCHFIELDS();

		List<SEARCHFIELD_Config> visible = new ArrayList<>();

		for(SEARCHFIELD_Config field: fields) {

			if(!field.isDisabled()) {

				visible.add(field);

			}

		}

		return visible;

	}

	public List<UserStoredQuery> getVisibleStoredQueries() {

		// Filtered on each call, since a stored query's configuration can be disabled after
		// construction.
		return this.storedQueries.stream().filter(query -> !query.getQueryConfig().isDisabled()).collect(Collectors.toList());

	}

	@Override
	public String getIdentifier() {

		// String.valueOf turns a missing id into "null" instead of throwing.
		return String.valueOf(this.getQueryConfig().getId_Query());

	}

	@Override
	public String toString() {

		return "my query "+this.getIdentifier();

	}

	@Override
	public int hashCode() {

		// With identifier hash h and list hash l, the result is 16337 + 31*h + l, in int
		// arithmetic that may overflow.
		final int prime = 31;

		int result = 17;

		result = prime*result+this.getIdentifier().hashCode();

		result = prime*result+this.getVisibleStoredQueries().hashCode();

		return result;

	}

	@Override
	public boolean equals(Object obj) {

		if(this==obj) {

			return true;

		}

		if(obj==null || getClass()!=obj.getClass()) {

			return false;

		}

		UserQuery other = (UserQuery)obj;

		boolean equal = this.getIdentifier().equals(other.getIdentifier());
		equal = equal && this.getVisibleStoredQueries().equals(other.getVisibleStoredQueries());
		// Authorization and source must also agree here. They are left out of hashCode, which only
		// narrows equality and keeps equal objects' hashes equal.
		equal = equal && this.isAuthorized()==other.isAuthorized();
		equal = equal && this.getSource().equals(other.getSource());

		return equal;

	}


	/**
	 * Same as {@link #getQueryConfig()}.
	 */
	public QUERY_Config getConfig() {
		return this.getQueryConfig();
	}

	/**
	 * Same as {@link #getExternalCallId()}.
	 */
	public String getExtCallId() {
		return this.getExternalCallId();
	}

	/**
	 * Same as {@link #getExternalCallId()}.
	 */
	public String getExtcallId() {
		return this.getExternalCallId();
	}

	/**
	 * Same as {@link #getExternalCallId()}.
	 */
	public String getExternalId() {
		return this.getExternalCallId();
	}

	/**
	 * Same as {@link #getQueryId()}.
	 */
	public String getId() {
		return this.getQueryId();
	}

	/**
	 * The key of the queried layer; same as {@link #getKey()}.
	 */
	public String getKeyName() {
		return this.getKey();
	}

	/**
	 * All stored queries of this query, the disabled ones too (see {@link #getVisibleStoredQueries()}).
	 */
	public List<UserStoredQuery> getStoredQueries() {
		return Collections.unmodifiableList(this.storedQueries);
	}

	/**
	 * Same as {@link #getSearchFields()}.
	 */
	public List<SEARCHFIELD_Config> getSearchFieldConfigs() {
		return this.getSearchFields();
	}

	/**
	 * The name the query is found by (its external call id); same as {@link #getExternalCallId()}.
	 */
	public String getName() {
		return this.getExternalCallId();
	}

	/**
	 * The configuration the query belongs to; same as {@link #getQueryConfig()}.
	 */
	public QUERY_Config getContainer() {
		return this.getQueryConfig();
	}

	/**
	 * The configuration holding the cache settings of the query (cache_search_values); same as
	 * {@link #getQueryConfig()}.
	 */
	public QUERY_Config getCacheConfig() {
		return this.getQueryConfig();
	}

	/**
	 * The queried layer or table; same as {@link #getSource()}.
	 */
	public UserQuerySource getLayer() {
		return this.getSource();
	}
}
