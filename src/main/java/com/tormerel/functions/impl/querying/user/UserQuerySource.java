package com.tormerel.functions.impl.querying.user;

import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.data.LabelProvider;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterCombinable;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.gui.builders2.Enableable;

/**
 * Interface for sources of user queries.
 */
public interface UserQuerySource extends ProjectIdentifiable, DisplayableColumnSet, LabelProvider, FilterCombinable, Enableable {

	/**
	 * Returns the user query built on this source.
	 */
	UserQuery getUserQuery();
	
	/**
	 * Returns the query configuration, or null when none is set; BaseUserQuerySource handles the
	 * null case.
	 */
	QUERY_Config getQueryConfig();

	/**
	 * Returns the data table used as data source.
	 * 
	 * @return the data table used as data source
	 */
	DataTable getDataSource();

	/**
	 * Reports whether this source is currently active.
	 */
	boolean isActive();

	/**
	 * Returns true, if this source has the given field.
	 *
	 * @param name the name of the field to check
	 * @return true, if the source has the field
	 */
	boolean hasField(String name);
	
	/**
	 * Returns the search field with the given selfield name.
	 *
	 * @param selField the selfield name
	 * @return the search field
	 */
	FilterableField getField(String selField);

	/**
	 * Returns the distinct values of a column under the given filter, for pick lists.
	 */
	ValueList getPossibleValues2(DataColumn column, ResultDescription resultDescription, Filter2 filter);
	
	/**
	 * Returns null unless an implementation supplies projection info.
	 */
	default ProjectionSelection getFilterInfo() {
		
		return null;
		
	}
	
	default boolean isSupported() {
		
		return true;
		
	}
	
	default boolean isVisible(EGui gui) {
		
		return true;
		
	}
	

	/**
	 * Whether the source can be used for queries: it is enabled (see {@link #isEnabled()}).
	 */
	default boolean isUsable() {
		return isEnabled();
	}

	/**
	 * The queried data collection, which decides how results are shown; same as {@link #getDataSource()}.
	 */
	default DataTable getSourceType() {
		return getDataSource();
	}

	/**
	 * Same as {@link #getPossibleValues2(DataColumn, ResultDescription, Filter2)}.
	 */
	default ValueList getPossibleValues(DataColumn column, ResultDescription resultDescription, Filter2 filter) {
		return getPossibleValues2(column, resultDescription, filter);
	}

	/**
	 * The name of the queried layer: the name of its data source.
	 */
	default String getLayerName() {
		final DataTable source = getDataSource();
		return source == null ? getIdentifier() : source.getName();
	}

	/**
	 * The queried layer or table: the source itself.
	 */
	default UserQuerySource getLayer() {
		return this;
	}

	/**
	 * The data source searched for addresses (for an address search service the search itself); same as
	 * {@link #getDataSource()}.
	 */
	default DataTable getAddressSearch() {
		return getDataSource();
	}

	/**
	 * The name of the queried resource (for logs); same as {@link #getLayerName()}.
	 */
	default String getResourceName() {
		return getLayerName();
	}
}
