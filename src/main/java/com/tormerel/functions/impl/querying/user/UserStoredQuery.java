/*
 * Represents one stored query of a UserQuery. In the constructor, the model's comparisons are
 * turned once into a client filter bean and then into a Condition that stays fixed for the
 * object's life. applyFilter ANDs that condition into callers' filters. getUniqueValues uses it to
 * fetch a search field's values, through a bounded big-list query when the field's comparison has
 * an enabled big input list. Static helpers flatten comparisons out of condition groups, order
 * them by hierarchical position and group search field ids by position; getResultKeys caches its
 * grouping on first use.
 */
package com.tormerel.functions.impl.querying.user;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wocomm_cs.Boolean_Operator;
import com.tormerel.comm.beans.wocomm_cs.SYN_BETWEEN_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONDITION_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_EQUALS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_GREATER_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_LESS_Client;
import com.tormerel.comm.beans.wocomm_cs.Syn_Filter;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.Boolean_Operator_List;
import com.tormerel.core.config.project.Input_List_Advanced;
import com.tormerel.core.config.project.PARAM_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.SYN_CONDITION_Config;
import com.tormerel.core.config.project.Syn_Between;
import com.tormerel.core.config.project.Syn_Comparison;
import com.tormerel.core.config.project.Syn_Equals;
import com.tormerel.core.config.project.Syn_Greater;
import com.tormerel.core.config.project.Syn_Smaller;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.QueryLimits;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.optimizer.ConcatenatedSearch;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.precision.IntervalUnit;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.data.field.SearchFields;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;
import com.tormerel.functions.impl.querying.user.fields.SearchField;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserStoredQuery implements ProjectIdentifiable {

	private final StoredQueryModel queryConfig;

	/**
	 * Filled lazily by getResultKeys and never recomputed afterwards.
	 */
	private List<List<String>> resultKeys;

	private final UserQuery userQuery;

	private final Syn_Filter filter;

	/**
	 * Null when the model has no comparisons; applyFilter then passes callers' filters through
	 * unchanged.
	 */
	private final Condition condition;

	public UserStoredQuery(UserQuery query, StoredQueryModel queryConfig) {

		super();
		this.userQuery = query;
		this.queryConfig = queryConfig;

		// userQuery must already be set here, because toClientComparison reads the source through
		// it.
		this.filter = this.buildFilter(this.queryConfig.getComparisons(), this.queryConfig.getConditions());

		if(this.filter!=null) {

			// Search fields are resolved against the owning query's configured search fields and
			// its source.
			this.condition = ConcatenatedSearch.fromFilter(this.filter, new SearchFields(query.getQueryConfig().getSEARCHFIELDS(), query.getSource()), this);

		} else {

			this.condition = null;

		}

	}

	/**
	 * No comparisons give a null filter, and a single comparison is used directly. Several
	 * comparisons go into a container whose operator is OR only when the first condition is a
	 * condition group set to OR, and AND in every other case. For example, three comparisons whose
	 * first condition is an OR group become one OR container holding three client comparisons.
	 */
	private Syn_Filter buildFilter(List<Syn_Comparison> comparisons, List<ProjectConfigParameter> conditions) {

		Syn_Filter filter = null;

		if(comparisons.isEmpty()) {

			filter = null;

		} else if(comparisons.size()>1) {

			Boolean_Operator bool = Boolean_Operator.AND;

			if(conditions!=null && !conditions.isEmpty()) {

				if(conditions.get(0) instanceof SYN_CONDITION_Config) {

					SYN_CONDITION_Config condition = (SYN_CONDITION_Config)conditions.get(0);

					bool = condition.getBool()==Boolean_Operator_List.OR ? Boolean_Operator.OR:Boolean_Operator.AND;

				}

			}

			SYN_CONDITION_Client container = new SYN_CONDITION_Client();

			container.setBool(bool);

			for(Syn_Comparison comparison: comparisons) {

				container.getFilters().add(this.toClientComparison(comparison));

			}

			filter = container;

		} else {

			filter = this.toClientComparison(comparisons.get(0));

		}

		return filter;

	}

	/**
	 * Creates the client bean that matches the comparison type, then copies the values, attribute
	 * reference and negation into it.
	 */
	private com.tormerel.comm.beans.wocomm_cs.Syn_Comparison toClientComparison(Syn_Comparison configBean) {

		com.tormerel.comm.beans.wocomm_cs.Syn_Comparison filterBean = this.createClientComparison(configBean);

		fillClientComparison(filterBean, configBean, this.getUserQuery().getSource());

		return filterBean;

	}

	private com.tormerel.comm.beans.wocomm_cs.Syn_Comparison createClientComparison(Syn_Comparison configBean) {

		if(configBean instanceof Syn_Equals) {

			return new SYN_EQUALS_Client();

		} else if(configBean instanceof Syn_Greater) {

			return new SYN_GREATER_Client();

		} else if(configBean instanceof Syn_Smaller) {

			return new SYN_LESS_Client();

		} else if(configBean instanceof Syn_Between) {

			return new SYN_BETWEEN_Client();

		} else {

			// An unsupported comparison type disables the stored query model and throws what
			// disable returns. Construction then fails, and UserQuery logs and skips this stored
			// query.
			throw this.getQueryConfig().disable("fixed values not supported for this comparison operator", LOG_ERROR_CODE.IGNORE_DEFAULT_VALUE);

		}

	}

	/**
	 * Adds each parameter value in order; values of DATE columns are first reformatted by DateUtil
	 * to second precision. The attribute reference is the search field id as text. The field is
	 * looked up through source.getField, which throws for a name it cannot resolve.
	 */
	public static void fillClientComparison(com.tormerel.comm.beans.wocomm_cs.Syn_Comparison clientBean, Syn_Comparison configBean, UserQuerySource source) {

		SEARCHFIELD_Config field = (SEARCHFIELD_Config)configBean.getRef_Searchfield();

		for(PARAM_Config ps: configBean.getPARAMS()) {

			FilterableField column = source.getField(field.getSelfield());

			String value = ps.getValue();

			if(column.getGenericType()==EGenericType.DATE) {

				value = DateUtil.formatDateString(value, IntervalUnit.SECOND);

			}

			clientBean.getPS().add(value);

		}

		clientBean.setRef_Attr(String.valueOf(field.getId_Searchfield()));
		clientBean.setNegate(configBean.isNegate());

	}

	public boolean isMultiSelect() {

		return this.queryConfig.isAutoSubmit();

	}

	public boolean isSingleValue() {

		return this.queryConfig.isUseSearchAsFilter();

	}

	/**
	 * Three outcomes. Without a stored condition, the given filter is returned as is, possibly
	 * null. With a stored condition but a null or empty filter, the result filters on the stored
	 * condition alone. With both, it filters on their AND.
	 */
	public Filter2 applyFilter(Filter2 filter) {

		if(this.condition==null || filter==null || filter.isEmpty()) {

			if(this.condition==null) {

				return filter;

			} else {

				return new ConditionFilter(this.condition);

			}

		} else {

			BooleanExpression condition = new BooleanExpression(BooleanCombiner.AND, false);

			condition.add(this.condition);
			condition.add(filter.getCondition());

			return new ConditionFilter(condition);

		}

	}

	public UserQuery getUserQuery() {

		return this.userQuery;

	}

	public StoredQueryModel getQueryConfig() {

		return this.queryConfig;

	}

	public ValueList getUniqueValues(Filter2 filter, SearchField field, BigInteger threshold, boolean first) {

		// The TimedAction is closed on every exit. Its description mentions the filter only when
		// one is given and not empty.
		try(TimedAction timedAction = new TimedAction("Get the unique values of "+field.getName()+(filter!=null && !filter.isEmpty() ? " where "+filter.toString():""), Logs.CLIENT)) {

			Syn_Comparison comparison = this.findComparison(field);

			// Falls back to the ordinary value filter when the field has no comparison in this
			// stored query, or when its comparison has no big input list or a disabled one.
			if(comparison==null || !((SEARCHFIELD_Config)comparison.getRef_Searchfield()).getId_Searchfield().equals(field.getIdentifier()) || comparison.getBIG_INPUT_LIST()==null || comparison.getBIG_INPUT_LIST().isDisabled()) {

				Filter2 modified = this.applyFilter(filter);

				return field.createFilter(modified, threshold, first, false);

			} else {

				ValueList uniqueValues = null;

				try {

					int maxCount = QueryLimits.getMaxListValueTotal();

					BigInteger upperLimit = null;

					// The limit is never below the configured maximum. With a maximum of 1000, a
					// threshold of 5000 gives 5000, while a threshold of 200 or null gives 1000.
					if(threshold!=null && threshold.intValue()>=maxCount) {

						upperLimit = threshold;

					} else {

						upperLimit = BigInteger.valueOf(maxCount);

					}

					if(first) {

						timedAction.addMessage("Display: big list containing the first "+upperLimit+" values");

					} else {

						timedAction.addMessage("Display: big list containing at most "+upperLimit+" values");

					}

					// Both paths apply the stored condition to the caller's filter before
					// querying.
					Filter2 modified = this.applyFilter(filter);

					uniqueValues = field.buildLoggedFilter(modified, true, field.createQuery(upperLimit, first), timedAction);

				} catch(UncheckedException e) {

					// A too-big table disables the big list, so later calls take the fallback
					// path, and this call returns null. Every other error is rethrown.
					if(e.isCode(CLIENT_ERROR_CODE.TOO_BIG_TABLE)) {

						comparison.getBIG_INPUT_LIST().disable(null, e, null);

						timedAction.addMessage("Too many rows in the table. Can not display the values in a big list widget");

					} else {

						throw e;

					}

				}

				return uniqueValues;

			}

		}

	}

	public Input_List_Advanced getInputListAdvanced(FilterableField searchField) {

		Syn_Comparison field = this.findComparison(searchField);

		if(field!=null) {

			return field.getINPUT_LIST_ADVANCED();

		} else {

			return null;

		}

	}

	/**
	 * Returns the first comparison, including those inside condition groups, whose search field id
	 * equals the field's identifier, or null when there is none.
	 */
	public Syn_Comparison findComparison(FilterableField field) {

		for(Syn_Comparison cmp: this.getComparisons()) {

			if(((SEARCHFIELD_Config)cmp.getRef_Searchfield()).getId_Searchfield().equals(field.getIdentifier())) {

				return cmp;

			}

		}

		return null;

	}

	public List<Syn_Comparison> getComparisons() {

		// Builds a new flat list on each call, in the model's condition order, with group members
		// in place of their group.
		List<Syn_Comparison> comparisons = new ArrayList<>();

		for(ConfigParameter param: this.getQueryConfig().getConditions()) {

			collectComparisons(param, comparisons);

		}

		return comparisons;

	}

	/**
	 * Every parameter is taken to be either a comparison or a condition group; a group contributes
	 * only its direct comparisons.
	 */
	private static void collectComparisons(ConfigParameter param, List<Syn_Comparison> comparisons) {

		if(param instanceof Syn_Comparison) {

			comparisons.add((Syn_Comparison)param);

		} else {

			for(Syn_Comparison cmp: ((SYN_CONDITION_Config)param).getConditions()) {

				comparisons.add(cmp);

			}

		}

	}

	/**
	 * The filter the values of the search fields are restricted by: the given filter with the stored
	 * condition of the query applied (see {@link #applyFilter(Filter2)}).
	 */
	public Filter2 getSearchFields(Filter2 base) {
		return applyFilter(base);
	}

	/**
	 * Collects each visible search field once, in hierarchical-position order followed by the
	 * rest. With mandatoryOnly, it keeps only fields whose comparison is marked isValmustbe.
	 */
	public List<SEARCHFIELD_Config> getSearchFields(boolean mandatoryOnly) {

		List<SEARCHFIELD_Config> fields = new ArrayList<>();

		List<ProjectConfigParameter> conditions = this.queryConfig.getConditions();

		conditions = orderParameters(conditions);

		collectSearchFields(fields, conditions, mandatoryOnly);

		return fields;

	}

	/**
	 * Returns the search field ids of the current query, grouped and sorted by their hierarchical position.
	 *
	 * @return a nested list of search field ids
	 */
	public List<List<String>> getResultKeys() {

		// Computed on the first call only; later changes to the model's conditions are not
		// reflected.
		if(this.resultKeys==null) {

			List<ProjectConfigParameter> conditions = this.queryConfig.getConditions();

			conditions = orderParameters(conditions);

			// For example, comparisons A at position 2, B at 1, C at 2 and D without a position
			// give the search field ids [[B], [A, C]]; D is left out.
			Map<Integer, List<String>> params = groupByPosition(conditions);

			Integer[] keys = params.keySet().toArray(new Integer[0]);

			// Sorted numerically, so position 10 comes after position 2.
			Arrays.sort(keys);

			List<List<String>> fieldNames = new ArrayList<>();

			for(Integer key: keys) {

				fieldNames.add(params.get(key));

			}

			this.resultKeys = fieldNames;

		}

		return Collections.unmodifiableList(this.resultKeys);

	}

	@VisibleForTesting
	protected static Map<Integer,List<String>> groupByPosition(List<? extends ConfigParameter> conditions) {

		Map<Integer,List<String>> params = new HashMap<>();

		for(ConfigParameter param: conditions) {

			if(param instanceof SYN_CONDITION_Config) {

				Map<Integer,List<String>> conditionParams = groupByPosition(((SYN_CONDITION_Config)param).getConditions());

				for(Map.Entry<Integer,List<String>> entry: conditionParams.entrySet()) {

					List<String> c = params.computeIfAbsent(entry.getKey(), ArrayList::new);

					c.addAll(entry.getValue());

				}

			} else {

				Syn_Comparison comparison = (Syn_Comparison)param;

				String pos = comparison.getHierarchical_Pos();

				if(pos==null) {

					continue;

				}

				// Integer.valueOf throws NumberFormatException for a position that is not a whole
				// number.
				Integer key = Integer.valueOf(pos);

				String value = String.valueOf(((SEARCHFIELD_Config)comparison.getRef_Searchfield()).getId_Searchfield());

				List<String> c = params.computeIfAbsent(key, ArrayList::new);

				c.add(value);

			}

		}

		return params;

	}

	@VisibleForTesting
	protected static void collectSearchFields(List<SEARCHFIELD_Config> fields, List<? extends ConfigParameter> conditions, boolean mandatoryOnly) {

		for(ConfigParameter param: conditions) {

			if(param instanceof Syn_Comparison) {

				Syn_Comparison comparison = (Syn_Comparison)param;

				if(!isHidden(comparison) && (!mandatoryOnly || comparison.isValmustbe())) {

					SEARCHFIELD_Config field = (SEARCHFIELD_Config)comparison.getRef_Searchfield();

					// Duplicates are detected with equals on the field configuration.
					if(!fields.contains(field)) {

						fields.add(field);

					}

				}

			} else if(param instanceof SYN_CONDITION_Config) {

				List<Syn_Comparison> groupConditions = ((SYN_CONDITION_Config)param).getConditions();

				collectSearchFields(fields, groupConditions,  mandatoryOnly);

			}

		}

	}

	@Override
	public String getIdentifier() {

		// String.valueOf gives "null" for a missing id rather than throwing.
		return String.valueOf(this.queryConfig.getIdAsString());

	}

	/**
	 * Top-level comparisons with a position come first, by ascending number, keeping their input
	 * order within one position. All other parameters, groups included, follow in input order. For
	 * example, [X at 3, group G, Y at 1, Z without a position] becomes [Y, X, G, Z].
	 */
	public static <P extends ProjectConfigParameter> List<P> orderParameters(List<P> parameters) {

		Map<Integer,List<P>> positions = new HashMap<>();

		List<P> rest = new ArrayList<>();

		for(P param: parameters) {

			if(param instanceof Syn_Comparison) {

				Syn_Comparison comparison = (Syn_Comparison)param;

				if(comparison.getHierarchical_Pos()!=null) {

					positions.computeIfAbsent(Integer.valueOf(comparison.getHierarchical_Pos()), pos -> new ArrayList<>()).add(param);

				} else {

					rest.add(param);

				}

			} else {

				rest.add(param);

			}

		}

		Integer[] sortedPositions = positions.keySet().toArray(new Integer[positions.size()]);

		Arrays.sort(sortedPositions);

		List<P> orderedParams = new ArrayList<>();

		for(Integer position: sortedPositions) {

			orderedParams.addAll(positions.get(position));

		}

		orderedParams.addAll(rest);

		return orderedParams;

	}

	public static boolean isHidden(Syn_Comparison comparison) {

		// Only the first parameter's hide flag counts; a null comparison or one without parameters
		// is treated as visible.
		return comparison!=null && !comparison.getPARAMS().isEmpty() && comparison.getPARAMS().get(0).isHide();

	}

	@Override
	public String toString() {

		return this.getIdentifier();

	}

	public Boolean isDefaultValue() {

		return this.queryConfig.isDisplayInToc();

	}


	/**
	 * Same as {@link #getQueryConfig()}.
	 */
	public StoredQueryModel getModel() {
		return getQueryConfig();
	}

	/**
	 * Same as {@link #getQueryConfig()}.
	 */
	public StoredQueryModel getStoredQueryModel() {
		return getQueryConfig();
	}

	/**
	 * The definition of the stored query (its id and saved conditions); same as {@link #getQueryConfig()}.
	 */
	public StoredQueryModel getDefinition() {
		return getQueryConfig();
	}

	/**
	 * The stored query model (its configuration in the project); same as {@link #getQueryConfig()}.
	 */
	public StoredQueryModel getProject() {
		return getQueryConfig();
	}

	/**
	 * The query this stored query belongs to; same as {@link #getUserQuery()}.
	 */
	public UserQuery getQueryDefinition() {
		return getUserQuery();
	}

	/**
	 * The layer or table the query runs on, see {@link UserQuery#getSource()}.
	 */
	public UserQuerySource getQuerySource() {
		return getUserQuery().getSource();
	}

	/**
	 * Whether the search of the stored query is used as a filter of its layer (configured use_search_as_filter).
	 */
	public boolean isUsedAsFilter() {
		return getQueryConfig() != null && getQueryConfig().isUseSearchAsFilter();
	}

	/**
	 * The stored query configuration (its parameters and query); same as {@link #getQueryConfig()}.
	 */
	public StoredQueryModel getLayer() {
		return getQueryConfig();
	}

	/**
	 * The stored query the search filters by; same as {@link #getQueryConfig()}.
	 */
	public StoredQueryModel getFilter() {
		return getQueryConfig();
	}

	/**
	 * The stored query model the query results are configured for; same as {@link #getQueryConfig()}.
	 */
	public StoredQueryModel getStoredContainer() {
		return getQueryConfig();
	}
}
