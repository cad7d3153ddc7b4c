package com.tormerel.functions.impl;

import com.tormerel.core.config.project.LOOKUP_DEF_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESULTFIELDS_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.config.project.SEARCHFIELDS_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.Sortalgorithm_List;
import com.tormerel.core.config.project.Sortorder_List;
import com.tormerel.functions.data.SortableDataItem;
import com.tormerel.functions.impl.lookup.config.LookupFinder;
import com.tormerel.functions.impl.lookup.config.LookupDefinition;
import com.tormerel.functions.impl.lookup.config.LookupDefinitionFactory;
import com.tormerel.functions.impl.querying.result.ConfigResultField;

import java.util.Optional;

/**
 * Sortable data item wrapping a result field configuration. The lookup
 * definition and the sort settings are taken from the result field or, if not
 * set there, from the matching search field.
 * 
 */
public class ResultFieldWrapper extends SortableDataItem<RESULTFIELD_Config>
{
	/**
	 * Creates a new instance from the given result field configuration.
	 * 
	 * @param resultField
	 *            the result field configuration
	 */
	public ResultFieldWrapper(RESULTFIELD_Config resultField)
	{
		// The lookup is resolved once at construction; later changes to the configuration do not
		// affect it.
		super(resultField, findLookup(resultField));
	}

	/**
	 * Creates a new instance from the query configuration element and the given
	 * query field.
	 * 
	 * @param queryConfig
	 *            the query elements
	 * @param queryFieldName
	 *            the name of the query field
	 */
	public ResultFieldWrapper(QUERY_Config queryConfig, String queryFieldName)
	{
		// No result field is wrapped, so getParameter is empty and sorting falls back to the
		// search field defaults.
		super(null, findQueryLookup(queryConfig, queryFieldName));
	}

	private static LookupDefinition findLookup(RESULTFIELD_Config resultField)
	{
		if (resultField == null)
			return null;
		return findLookupDefinition(resultField);
	}

	private static LookupDefinition findLookupDefinition(RESULTFIELD_Config resultField)
	{
		// The query lookup list is searched first, so a lookup defined there overrides one set on
		// the result field itself.
		QUERY_Config query = ConfigResultField.getQueryConfig(resultField);
		/*
		 * Search the lookup list of the query for this field.
		 */
		Optional<LOOKUP_DEF_Config> lookupDef = LookupFinder.findDefinition(query.getLOOKUP_LIST(), resultField.getSelfield());
		if (lookupDef.isPresent())
		{
			// If a definition matches but cannot be converted, null is returned and the field's
			// own lookup is never tried.
			return LookupDefinitionFactory.fromDefinition(lookupDef.get()).orElseGet(() -> null);
		}
		/*
		 * Finally, use any lookup specified within the result field itself.
		 */
		if (resultField.getLOOKUP() != null)
		{
			return LookupDefinitionFactory.fromConfig(resultField.getLOOKUP()).orElseGet(() -> null);
		}
		return null;
	}

	private static LookupDefinition findQueryLookup(QUERY_Config queryConfig, String queryFieldName)
	{
		if (queryConfig == null || queryFieldName == null)
			return null;

		Optional<LOOKUP_DEF_Config> lookupDef = LookupFinder.findDefinition(queryConfig.getLOOKUP_LIST(), queryFieldName);
		// When no definition matches, null is passed to the factory, which then has to return an
		// empty result.
		return LookupDefinitionFactory.fromDefinition(lookupDef.orElseGet(() -> null)).orElseGet(() -> null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.data.SortableDataItem#getLabel()
	 */
	@Override
	public String getLabel()
	{
		return getParameter().map(RESULTFIELD_Config::getSelfield).orElseGet(() -> null);
	}

	/**
	 * Returns the sort algorithm of this configuration parameter.
	 * 
	 * @return the configured sort algorithm, else the one of the matching search
	 *         field.
	 */
	@Override
	protected Sortalgorithm_List getSortAlgorithm()
	{
		// Sort algorithm order: the result field's own sort mode, then the matching search
		// field's, then the default of an empty search field.
		return getParameter().map(config -> getSortModeOptional(config).orElseGet(() -> getSearchSortAlgorithm(config)))
				.orElseGet(SearchFieldWrapper::getDefaultSortAlgorithm);
	}

	@Override
	protected Sortorder_List getSortOrder()
	{
		// Sort order is taken from the parent result fields, then the search fields, then the
		// default of an empty search fields element.
		return getParameter().map(config -> getSortOrderOptional(config).orElseGet(() -> getSearchSortOrder(config)))
				.orElseGet(SearchFieldWrapper::getDefaultSortOrder);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.data.SortableDataItem#getBundle()
	 */
	@Override
	public RESOURCE_BUNDLE getBundle()
	{
		return getParameter().map(RESULTFIELD_Config::getDispfieldalias).orElseGet(() -> null);
	}

	/**
	 * Returns the optional sort mode from the result configuration.
	 * 
	 * @param config
	 *            the result field configuration.
	 * @return the sort mode set on the configuration element, if any.
	 */
	private static Optional<Sortalgorithm_List> getSortModeOptional(RESULTFIELD_Config config)
	{
		return Optional.ofNullable(config.getSortmode());
	}

	/**
	 * Returns the optional sort order specification of the parent result fields
	 * configuration.
	 * 
	 * @param config
	 *            the result field configuration parameter.
	 * @return the sort order.
	 */
	private static Optional<Sortorder_List> getSortOrderOptional(RESULTFIELD_Config config)
	{
		// The parent of a result field must be a RESULTFIELDS_Config; otherwise this cast throws.
		RESULTFIELDS_Config resultFields = (RESULTFIELDS_Config) config.getParent();
		return Optional.ofNullable(resultFields.getSortorder());
	}

	/**
	 * Returns the search sort algorithm from the search field configuration if
	 * available.
	 * 
	 * @param config
	 *            the exact result field configuration
	 * @return the sort algorithm found on the first matching search field
	 *         configuration.
	 */
	private static Sortalgorithm_List getSearchSortAlgorithm(RESULTFIELD_Config config)
	{
		return findSearchField(config).map(SEARCHFIELD_Config::getSortmode).orElseGet(() -> null);
	}

	/**
	 * Returns the search field sort order from the parent search fields or
	 * <code>null</code> if not available.
	 * 
	 * @param config
	 *            the exact result field
	 * @return the sort order.
	 */
	private static Sortorder_List getSearchSortOrder(RESULTFIELD_Config config)
	{
		return ConfigResultField.getSearchFields(config).map(SEARCHFIELDS_Config::getSortorder).orElseGet(() -> null);
	}

	/**
	 * Attempts to find the search field which matches the given result field
	 * configuration parameter.
	 * 
	 * @param config
	 *            the result field config
	 * @return the matching search field, or {@code empty} when there is none.
	 */
	private static Optional<SEARCHFIELD_Config> findSearchField(RESULTFIELD_Config config)
	{
		return ConfigResultField.getSearchFields(config).flatMap(searchFields -> {
			return findMatchingSearchField(searchFields, config);
		});
	}

	/**
	 * Attempts to find the search field config from the given search fields
	 * which has the same field as the given result field configuration.
	 * 
	 * @param searchFields
	 *            the search fields to search within.
	 * @param resultField
	 *            the exact result field configuration.
	 * @return the matching search field or {@code empty} when none was found.
	 */
	private static Optional<SEARCHFIELD_Config> findMatchingSearchField(SEARCHFIELDS_Config searchFields,
			RESULTFIELD_Config resultField)
	{
		// linear search over the search fields
		return searchFields.getSEARCHFIELDS().stream().filter(s -> resultField.getSelfield().equals(s.getSelfield())).findFirst();
	}

}
