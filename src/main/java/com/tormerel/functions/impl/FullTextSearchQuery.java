/*
 * Wraps a GET_RESULTS client request for full-text search and fixes three values when it is
 * constructed. These are whether any registered query container carries a full-text result filter,
 * the suggestion id, and the AND/OR operator that combines search terms. The operator is read from
 * the authorized subindex, from the matching thematic configuration, or from the project-wide
 * full-text configuration, and falls back to OR. For suggestion requests the row limit comes from
 * the suggestion settings, and getCondition adds an equality test between the primary column and
 * the suggestion id.
 */
package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.Boolean_Operator;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.AuthorizationContext;
import com.tormerel.core.config.project.Boolean_Operator_List;
import com.tormerel.core.config.project.FULLTEXT_SEARCH_Config;
import com.tormerel.core.config.project.THEMATIC_FTS_Config;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectInstances;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.fts.SearchScope;
import com.tormerel.functions.impl.fts.FtsQueryRegistry;
import com.tormerel.functions.impl.fts.FullTextSearchUtil;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.suggestion.settings.SuggestionSettings;
import com.tormerel.functions.impl.querying.user.QueryContainer;

public class FullTextSearchQuery extends ResultsQuery
{
	/**
	 * Computed once during construction, so later changes to the registry are not reflected.
	 */
	private boolean hasResults;
	private String suggestionId;
	/**
	 * The OR default is overwritten in every constructor by the result of loadStoredQuery.
	 */
	private Boolean_Operator operator = Boolean_Operator.OR;

	/**
	 * This copy constructor passes only the client to the superclass. Suggestion id, result flag
	 * and operator are taken from that client as in the other constructors.
	 */
	public FullTextSearchQuery(final FullTextSearchQuery f)
	{
		super(f.getClient());
		hasMarkedReturnKey(f.getClient());
	}

	public FullTextSearchQuery(final GET_RESULTS_Client client, final Condition condition)
	{
		super(client, condition);
		hasMarkedReturnKey(client);
	}

	public FullTextSearchQuery(final GET_RESULTS_Client client)
	{
		super(client);
		hasMarkedReturnKey(client);
	}

	/**
	 * Runs at the end of every constructor. For a suggestion subaction it first caps the row
	 * limit, then records the result flag, the suggestion id and the operator.
	 */
	private void hasMarkedReturnKey(final GET_RESULTS_Client client)
	{
		if (client.getSubaction() == Subaction_List.GET___RESULTS___SUGGESTION)
		{
			applyMaxSuggestions();
		}
		hasResults = hasFullTextResults();
		suggestionId = client.getSuggestion_Id();
		operator = loadStoredQuery(getClient().getSubindex_Id());
	}

	/**
	 * A non-void subindex id that is an authorized subindex uses that subindex's operator, any
	 * other non-void id is looked up in the thematic configs, and a void id uses the global
	 * config. Example: an id that is neither authorized nor mapped gives OR.
	 */
	private static Boolean_Operator loadStoredQuery(final String subindexId)
	{
		Project project = AuthorizationContext.requireGroupProject().markStarted();
		Boolean_Operator result;
		if (!Objects.isVoid(subindexId)) //Thematic search
		{
			if (FullTextSearchUtil.isAuthorizedSubindex(subindexId))
				result = parseOperator(subindexId);
			else
				//Its a thematic search: read the operator from the project search_operator property
				result = thematicOperator(subindexId, project);
		}
		else
			result = globalOperator(project);
		return result;
	}

	private static Boolean_Operator parseOperator(final String subindexId)
	{
		// Only an AND setting maps to AND; every other value yields OR.
		Boolean_Operator result = Boolean_Operator.OR;
        if (FullTextSearchUtil.getAuthorizedSubindex(subindexId).getSearchOperator() == Boolean_Operator_List.AND) {
            result = Boolean_Operator.AND;
        }
		return result;
	}

	private static Boolean_Operator thematicOperator(final String subindexId, final Project project)
	{
		Boolean_Operator result = Boolean_Operator.OR;
		// An id unknown to SubindexManager returns OR without scanning the thematic configs.
		if (SubindexManager.getInstance().getSubindex(subindexId) != null)
		{
			for (THEMATIC_FTS_Config mapping : project.getConfigs(THEMATIC_FTS_Config.class))
			{
				// The first mapping whose derived subindex name equals the id decides the result,
				// and the break stops the scan so later mappings are ignored.
				if (subindexId.equals(FullTextSearchUtil.getThematicSubindexName(mapping, project)))
				{
					if (mapping.getSearch_Operator() == Boolean_Operator_List.AND) {
                        result = Boolean_Operator.AND;
                    }
					break;
				}
			}
		}
		return result;
	}

	private static Boolean_Operator globalOperator(final Project project)
	{
		Boolean_Operator result = Boolean_Operator.OR;
		//Unqualified: full-text search: read from global full-text search custom
        if (project.getConfig(FULLTEXT_SEARCH_Config.class).getSearch_Operator() == Boolean_Operator_List.AND) {
            result = Boolean_Operator.AND;
        }
		return result;
	}

	private static boolean hasFullTextResults()
	{
		// Returns true at the first container whose full-text result filter converts to a non-null
		// condition. With no containers, or none with such a filter, the result is false.
		for (QueryContainer per : FtsQueryRegistry.listContainers(AuthorizationContext.requireGroupProject(), SearchScope.ANY))
		{
			if (per.getFilter(FilterPurpose.FILTERING_FULL_TEXT_QUERY_RESULT).toCondition() != null)
				return true;
		}
		return false;
	}

	@Override
	protected void applyMaxSuggestions()
	{
		// The cap is read from the suggestion settings of the project resolved from this query's
		// config parameter.
		final Project project = ProjectInstances.resolve(getConfigParameter());
		getResultDescription().setMaxRows(SuggestionSettings.getMaxSuggestions(project));
		getResultDescription().lock();
	}

	@Override
	public boolean isPaged()
	{
		return false;
	}

	@Override
	public Condition getCondition()
	{
		// With no suggestion id the inherited condition is returned unchanged and may be null.
		// Otherwise the primary-key match is returned alone or ANDed with it. Example: suggestion
		// id '42' and inherited condition C give C AND primary column = '42'.
		if (Objects.isVoid(asQueryable()))
			return super.getCondition();
		else
		{
			if (super.getCondition() == null)
				return suggestionCondition();
			else
				return BooleanExpression.and(super.getCondition(), suggestionCondition());
		}
	}

	private CompOneParam suggestionCondition()
	{
		// A new condition object is built on every call.
		return new CompOneParam(getDataTable().getPrimaryColumn(), ComparisonOperator.EQUAL_TO, false, asQueryable());
	}

	public boolean isSuggestionSearch()
	{
		return getClient().getSubaction() == Subaction_List.GET___RESULTS___SUGGESTION;
	}

	public boolean storedUserQuery()
	{
		// Returns the flag captured at construction, not the registry's current state.
		return hasResults;
	}

	public String asQueryable()
	{
		return suggestionId;
	}

	public Boolean_Operator getOperator()
	{
		return operator;
	}

	public String describe()
	{
		StringBuilder result = new StringBuilder();
		// A null client falls through to the global description.
		if (getClient() != null && FullTextSearchUtil.isThematicSearch(getClient()))
		{
			result.append("thematic full-text search '").append(getClient().getSubindex_Id()).append("'");
		}
		else
		{
			result.append("global full-text search");
		}
		return result.toString();
	}
}
