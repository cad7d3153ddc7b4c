package com.tormerel.functions.impl;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LOOKUP_DEF_Config;
import com.tormerel.core.config.project.ObjectFactory;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.SEARCHFIELDS_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.Sortalgorithm_List;
import com.tormerel.core.config.project.Sortorder_List;
import com.tormerel.functions.data.SortableDataItem;
import com.tormerel.functions.impl.lookup.config.LookupFinder;
import com.tormerel.functions.impl.lookup.config.LookupDefinition;
import com.tormerel.functions.impl.lookup.config.LookupDefinitionFactory;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.Optional;

/**
 * Helper class to wrap a search field configuration to the SortableDataItem
 * class for its lookup related information.
 * 
 */
public class SearchFieldWrapper extends SortableDataItem<SEARCHFIELD_Config>
{
	/** default search field when none is found */
	private static final SEARCHFIELD_Config defaultSearchField;

	/** default search fields when none is given */
	private static final SEARCHFIELDS_Config defaultSearchFields;

	/**
	 * Empty configuration elements provide the default sort mode and order that the generated
	 * configuration classes define.
	 */
	static
	{
		ObjectFactory factory = new ObjectFactory();
		defaultSearchField = factory.createSEARCHFIELD_Config();
		defaultSearchFields = factory.createSEARCHFIELDS_Config();
	}

	/**
	 * Creates a new instance using the given search field configuration
	 * parameter and lookup information.
	 * 
	 * @param searchField
	 *            the search field configuration
	 * @param querySource
	 *            the query source used to define the lookup of the search field
	 */
	public SearchFieldWrapper(SEARCHFIELD_Config searchField, UserQuerySource querySource)
	{
		super(searchField, findLookup(searchField, querySource));
	}

	/**
	 * Returns the sort algorithm of an empty search field configuration.
	 * 
	 * @see SearchFieldWrapper#defaultSearchField
	 * @return the default sort algorithm.
	 */
	static Sortalgorithm_List getDefaultSortAlgorithm()
	{
		return sortAlgorithmOf(defaultSearchField);
	}

	/**
	 * Returns the sort order of an empty search fields configuration.
	 * 
	 * @see SearchFieldWrapper#defaultSearchFields
	 * @return the default sort order.
	 */
	static Sortorder_List getDefaultSortOrder()
	{
		return sortOrderOf(defaultSearchFields);
	}

	/**
	 * Returns the exact sort algorithm of the given search field configuration.
	 * 
	 * @param config
	 *            the appropriate configuration element
	 * @return the sort mode of the configuration element.
	 */
	private static Sortalgorithm_List sortAlgorithmOf(SEARCHFIELD_Config config)
	{
		return config.getSortmode();
	}

	/**
	 * Returns the sort order from given search fields configuration object
	 * element.
	 * 
	 * @param config
	 *            the configuration containing the sort order.
	 * @return the sort order specification.
	 */
	private static Sortorder_List sortOrderOf(SEARCHFIELDS_Config config)
	{
		return config.getSortorder();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.data.SortableDataItem#getLabel()
	 */
	@Override
	public String getLabel()
	{
		return getParameter().map(SEARCHFIELD_Config::getSelfield).orElseGet(() -> null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.data.SortableDataItem#getSortAlgorithm()
	 */
	@Override
	protected Sortalgorithm_List getSortAlgorithm()
	{
		// With no search field wrapped, the empty default element supplies the algorithm.
		return sortAlgorithmOf(getParameter().orElseGet(() -> defaultSearchField));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.data.SortableDataItem#getSortOrder()
	 */
	@Override
	protected Sortorder_List getSortOrder()
	{
		// The parent of a search field must be a SEARCHFIELDS_Config; otherwise the cast throws.
		return sortOrderOf(getParameter().map(ConfigParameter::getParent).map(SEARCHFIELDS_Config.class::cast)
				.orElseGet(() -> defaultSearchFields));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.functions.data.SortableDataItem#getBundle()
	 */
	@Override
	public RESOURCE_BUNDLE getBundle()
	{
		return getParameter().map(SEARCHFIELD_Config::getSelfieldalias).orElseGet(() -> null);
	}

	private static LookupDefinition findLookup(SEARCHFIELD_Config searchField, UserQuerySource querySource)
	{
		// A missing field, source or query configuration means no lookup.
		if (searchField == null || querySource == null || querySource.getQueryConfig() == null)
			return null;

		Optional<LOOKUP_DEF_Config> lookupDef = LookupFinder.findDefinition(querySource.getQueryConfig().getLOOKUP_LIST(),
				searchField.getSelfield());
		
		// When no definition matches, null is passed to the factory, which then has to return an
		// empty result.
		return LookupDefinitionFactory.fromDefinition(lookupDef.orElseGet(() -> null)).orElseGet(() -> null);
	}

}
