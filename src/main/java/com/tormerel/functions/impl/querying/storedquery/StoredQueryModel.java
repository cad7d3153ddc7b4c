/*
 * Wraps one stored-query configuration node and exposes its name, flags, conditions and hidden
 * comparisons through read-only accessors. Most methods read straight from the wrapped node.
 * getProject and getComparisons instead reach the group project through the session. Equality and
 * the hash code depend only on the wrapped node, so two models built over the same node compare
 * equal. getId, getLayer, getParameters, getExtent and getLayerConfig return the same values as
 * other accessors in this class.
 */
package com.tormerel.functions.impl.querying.storedquery;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameterException;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.PARAM_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.config.project.STOREDQUERIES_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.config.project.Syn_Comparison;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class StoredQueryModel {

	/**
	 * The wrapped node; equals and hashCode accept a null node, while the other accessors
	 * dereference it.
	 */
	private final STOREDQUERY_Config storedQuery;

	public StoredQueryModel(STOREDQUERY_Config storedQuery) {
		this.storedQuery = storedQuery;
	}

	STOREDQUERY_Config getStoredQuery() {
		return storedQuery;
	}

	public String getIdAsString() {
		return String.valueOf(getStoredQuery().getId_Storedquery());
	}

	public List<ProjectConfigParameter> getConditions() {
		return getStoredQuery().getConditions();
	}

	public Project getProject() {
		return GroupProjectSession.requireGroupProject().markStarted();
	}

	public List<StoredQueryModel> getSiblingQueries() {
		// Climbs to the QUERY ancestor and takes its stored-queries node; either one missing
		// leaves queries null.
		STOREDQUERIES_Config queries = Optional.ofNullable(getStoredQuery().getAncestor(QUERY_Config.class))
				.map(QUERY_Config::getSTOREDQUERIES).orElseGet(() -> null);

		if (queries == null) {
			return Collections.emptyList();
		}

		// Each sibling is wrapped in a new model, and this query itself is among them; equality by
		// node lets callers still find it in the list.
		return queries.getSTOREDQUERIES().stream().map(StoredQueryModel::new).collect(Collectors.toList());
	}

	public String getNameValue() {
		List<RESOURCE_Config> resources = getStoredQuery().getStoredquery_Name().getRESOURCES();
		// The name is the first resource value in the name bundle, so a bundle with entries
		// [first, second] yields the value of first; with no resources it is the empty string.
		if (resources.isEmpty()) {
			return "";
		}
		return resources.get(0).getValue();
	}

	public RESOURCE_BUNDLE getNameBundle() {
		return getStoredQuery().getStoredquery_Name();
	}

	public boolean isUseSearchAsFilter() {
		return getStoredQuery().isUse_Search_As_Filter();
	}

	public boolean isAutoSubmit() {
		return getStoredQuery().isAuto_Submit();
	}

	public boolean isConcatenated() {
		return getStoredQuery().isConcatenated();
	}

	/**
	 * Whether the search form of the query forces all its search items (a concatenated query searches all
	 * of them together); same as {@link #isConcatenated()}.
	 */
	public boolean getLayerConfig() {
		return isConcatenated();
	}

	public boolean isCurrentextFilterDefault() {
		return getStoredQuery().isCurrentext_Filter_Default();
	}

	public boolean isCurrentextFilterEnable() {
		return getStoredQuery().isCurrentext_Filter_Enable();
	}

	public boolean isUseInClientsWithoutSearchform() {
		return getStoredQuery().isUse_In_Clients_Without_Searchform();
	}

	public boolean isCacheSearchResultsInClient() {
		return getStoredQuery().isCache_Search_Results_In_Client();
	}

	public boolean isFinishEnterSearch() {
		return getStoredQuery().isFinish_Enter_Search();
	}

	public List<Syn_Comparison> getComparisons() {
		try {
			final List<PARAM_Config> configured = getProject().getConfigParameters(PARAM_Config.class);
			// A null parameter list from the project becomes a null array, so the query then has
			// no comparisons.
			PARAM_Config[] allConditions = configured == null ? null : configured.toArray(new PARAM_Config[0]);

			if (allConditions == null) {
				return Collections.emptyList();
			}

			return collectComparisons(allConditions, getStoredQuery());
		} catch (UncheckedException e) {
			// Unchecked failures while looking up the project or collecting are logged as
			// configuration warnings and yield an empty list instead of propagating.
			Logs.CONFIG.warn(e);
			return Collections.emptyList();
		}
	}

	@VisibleForTesting
	protected static List<Syn_Comparison> collectComparisons(PARAM_Config[] allConditions,
			STOREDQUERY_Config storedquery) {
		// Keeps each hidden parameter whose nearest STOREDQUERY ancestor equals the given query
		// and collects its parent comparison once, in order of first occurrence. For example, two
		// hidden parameters under one comparison add a single entry. A parent that is not a
		// Syn_Comparison throws ClassCastException.
		List<Syn_Comparison> result = new ArrayList<>(allConditions.length);
		for (PARAM_Config c : allConditions) {
			if (storedquery.equals(c.getAncestor(STOREDQUERY_Config.class)) && c.isHide()) {
				Syn_Comparison comparison = (Syn_Comparison) c.getParent();
				if (!result.contains(comparison)) {
					result.add(comparison);
				}
			}
		}
		return result;
	}

	public String getSearchIcon() {
		return getStoredQuery().getSearch_Icon();
	}

	public ConfigParameterException disable(String msg, LOG_ERROR_CODE errorCode) {
		return getStoredQuery().disable(msg, null, errorCode);
	}

	public boolean isDisabled() {
		return getStoredQuery().isDisabled();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes only the wrapped node, giving 31 plus its hash, or 31 for a null node, which
		// matches equals.
		result = prime * result + ((getStoredQuery() == null) ? 0 : getStoredQuery().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing classes means an instance of a subclass never equals an instance of this
		// class.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return sameQueryAs((StoredQueryModel) obj);
	}

	private boolean sameQueryAs(StoredQueryModel other) {
		// Equal when both nodes are null or when the nodes are equal.
		if (getStoredQuery() == null) {
			if (other.getStoredQuery() != null) {
				return false;
			}
		} else if (!getStoredQuery().equals(other.getStoredQuery())) {
			return false;
		}
		return true;
	}

	public Boolean isDisplayInToc() {
		return getStoredQuery().isDisplay_In_Toc();
	}

	/**
	 * Same as {@link #getIdAsString()}.
	 */
	public String getId() {
		return getIdAsString();
	}

	/**
	 * The query configuration the stored query belongs to (its QUERY ancestor), or null.
	 */
	public QUERY_Config getConfig() {
		return getStoredQuery().getAncestor(QUERY_Config.class);
	}

	/**
	 * The conditions of this stored query (its comparisons and condition groups) in configuration
	 * order, as its search form lays them out; same as {@link #getConditions()}.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<PARAM_Config> getParameters() {
		// The raw cast exposes the same list without checking its elements, so an entry that is
		// not a PARAM_Config only fails when a caller reads it.
		return (List) getConditions();
	}

	/**
	 * The saved parameters (conditions) of the stored query; same as {@link #getConditions()}.
	 */
	public List<ProjectConfigParameter> getLayer() {
		return getConditions();
	}

	/**
	 * Whether the stored query searches the current extent by default; same as {@link #isCurrentextFilterDefault()}.
	 */
	public Boolean getExtent() {
		return isCurrentextFilterDefault();
	}
}
