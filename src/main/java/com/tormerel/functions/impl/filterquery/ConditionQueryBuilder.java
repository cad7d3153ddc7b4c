package com.tormerel.functions.impl.filterquery;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.user.QueryContainerSupplier;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Builds the value query for a filter source. The source must be both a QueryContainerSupplier and
 * a DataColumn to produce anything other than an empty list.
 */
class ConditionQueryBuilder
{
	private FilteredValues source;
	private Filter2 filter;
	private FilterPurpose filterContext;

	ConditionQueryBuilder setSource(final FilteredValues source)
	{
		this.source = source;
		return this;
	}

	ConditionQueryBuilder setFilter(final Filter2 filter)
	{
		this.filter = filter;
		return this;
	}

	ConditionQueryBuilder setContext(final FilterPurpose filterContext)
	{
		this.filterContext = filterContext;
		return this;
	}

	ValueList build()
	{
		if (source == null)
		{
			return ValueList.empty();
		}

		final UserQuerySource userQuery = toUserQuery(source);
		if (userQuery == null)
		{
			return ValueList.empty();
		}

		Filter2 filter = userQuery.getFilter(filterContext);
		Filter2 hierarchicalFilter = hierarchyFilter(source, filter);
		
		// Expects setFilter to have been called with a non-null filter; a null one throws here. A
		// non-empty explicit filter replaces the container's filter for the lookup restriction.
		if (!this.filter.isEmpty())
		{
			filter = this.filter;
			
			Filter2 lookupFilter = restrictedFilter(source, filter);
			
			// When both the hierarchy filter and the lookup filter exist, they are combined with
			// AND; with no hierarchy filter the lookup filter is used alone, which may be null.
			if (hierarchicalFilter != null && !hierarchicalFilter.isEmpty())
			{
				if (lookupFilter != null)
				{
					BooleanExpression filterCondition = new BooleanExpression(BooleanCombiner.AND, false);
					filterCondition.add( hierarchicalFilter.getCondition());
					filterCondition.add(lookupFilter.getCondition());
					hierarchicalFilter = new ConditionFilter(filterCondition.simplify());
				}
			}
			else
			{
				hierarchicalFilter = lookupFilter;
			}
		}

		final ValueConverter lookup = toFieldLookup(source);
		if (lookup == null)
		{
			return ValueList.empty();
		}

		final ValueList valueQuery = lookup.buildSearchQuery(hierarchicalFilter);
		if (valueQuery != null)
		{
			return valueQuery;
		}
		return ValueList.empty();
	}

	private static UserQuerySource toUserQuery(final FilteredValues source)
	{
		if (source instanceof QueryContainerSupplier)
		{
			final QueryContainerSupplier containerSupplier = (QueryContainerSupplier) source;
			return containerSupplier.getContainer();
		}
		return null;
	}

	private static ValueConverter toFieldLookup(final FilteredValues source)
	{
		if (source instanceof DataColumn)
		{
			final DataColumn field = (DataColumn) source;
			return ValueConverter.converterOf(field);
		}
		return null;
	}

	/**
	 * Edit Fields in Search Windows need a adoption of the passed in Filter -to
	 * consider hierarchies
	 * 
	 *
	 * @param source      The Data/Lookup The Filter is created from
	 * @param partsFilter The Filter already created
	 * 
	 * @return Adopted Filter for this field if needed
	 */
	private static Filter2 hierarchyFilter(final FilteredValues source,
			final Filter2 partsFilter)
	{

		// Applies only to edit fields with a non-empty parts filter; everything else gets the
		// empty filter.
		if (partsFilter != null && !partsFilter.isEmpty() && source instanceof EditField)
		{

			// Check the Parts Filter -
			// If Hierarchy - Then do the Hierarchical Filter Calculation
			// Is Lookup -> Then build the Query for the Lookup rules
			final ValueConverter lookup = toFieldLookup(source);
			if (lookup == null)
			{
				return ConditionFilter.EMPTY;
			}

			final EditField src = (EditField) source;

			// Lookup Hierarchy is not Consistent
			// It's Declared that the Hierarchy Checking from the Database is
			// disabled
			if (src.getHierarchy() == null)
			{
				final String msg = "Configuration Problem: The field: '" + src.getFieldName()
						+ "' is configured in a hierarchy with lookups which have 'check_consistency=false'." //$NON-NLS-1$ //$NON-NLS-2$
						+ System.lineSeparator()
						+ " This means WebOffice will try to find the hierarchical relationships for the values in the database tables." //$NON-NLS-1$
						+ System.lineSeparator()
						+ " If you want to define the hierarchy in the FeatureClass instead of the tables please change the 'check_consistency' to 'true'."; //$NON-NLS-1$
				// A field in a hierarchy without hierarchy data is treated as a configuration
				// error.
				throw new UncheckedException(msg, null, null);
			}
			final UserQuerySource lyr = src.getContainer();
			// check if a Field of the Hierarchy is in the Search Filter
			// if not, the current Value has to queried
			for (final DataColumn col : partsFilter.getCondition().getColumns())
			{
				// Assumes the container of an edit field is an EditableLayer; any other container
				// fails the cast.
				final EditField f = ((EditableLayer) lyr).getField(col.getName9());
				// Exists a field, which is in the same hierarchy
				// and is used for filtering
				if (f != null && f.getHierarchyName().equalsIgnoreCase(src.getHierarchyName()))
				{
					// The lookup is refreshed before the parts filter is returned, so its values
					// reflect the hierarchy filter.
					if (src.getLookup() != null)
					{
						src.getLookup().refresh();
					}
					return partsFilter;
				}
			}

			return ConditionFilter.EMPTY;

		}

		return ConditionFilter.EMPTY;

	}

	private static Filter2 restrictedFilter(final FilteredValues source, final Filter2 filter)
	{

		if (filter == null || filter.isEmpty())
		{
			return filter;
		}

		BooleanExpression parts = null;
		if (filter.getCondition() instanceof BooleanExpression)
		{
			// For a boolean expression, an empty copy with the same operator and negation collects
			// the conditions per lookup field.
			parts = new BooleanExpression(
					((BooleanExpression) filter.getCondition()).getOperator(),
					filter.getCondition().isNegated());
		}

		final ValueConverter lookup = toFieldLookup(source);
		if (lookup != null)
		{
			DataColumn[] flds = lookup.getFields();
			if (ArrayUtils.isNotEmpty(flds))
			{
				for (final DataColumn fld : flds)
				{
					Condition cnds = filter.getCondition();
					Condition newcnds = cnds.withColumn(fld);
					if (newcnds != null)
					{
						// A condition that is not a boolean expression returns at the first lookup
						// field it maps onto.
						if (parts == null)
						{
							return new ConditionFilter(newcnds);
						}

						parts.add(newcnds);
					}
				}
			}
		}

		// The empty filter also comes back when no lookup field matched any column of the
		// condition.
		if (parts == null || parts.getColumns().isEmpty())
		{
			return ConditionFilter.EMPTY;
		}

		return new ConditionFilter(parts);
	}

}
