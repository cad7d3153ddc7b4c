/*
 * Builds the search fields of one user query source. With a search field configuration it builds
 * the fields that configuration lists; without one it builds a field for every column of the
 * source's data table. Each field is fetched from the query source by column name and stored in a
 * map. A configured field that cannot be built stores the value returned by its debug log call
 * instead, and getField later throws that value. getColumn is redirected to the map, so the
 * inherited getOrCreateColumn looks for fields there rather than in the column list.
 */
package com.tormerel.functions.data.field;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.SEARCHFIELDS_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * (Container for the fields which could be used in a query that depict a {@link DataTable}.)
 */
public class SearchFields extends AbstractFieldContainer {

	/**
	 * Keyed by column name when built from the table, and by search field id when built from a
	 * configuration.
	 */
	private final Map<String, Object> fieldValues;
	private final UserQuerySource container;

	@SuppressWarnings("rawtypes")
	public SearchFields(SEARCHFIELDS_Config config, UserQuerySource container) {
		super(container.getDataSource());
		this.container = container;
		this.fieldValues = new HashMap<>();
		if (config != null)
			addConfiguredFields(config.getSEARCHFIELDS());
		else addColumns();
	}
	private void addColumns() {
		for (DataColumn c : getContainer().getColumns())
			fieldValues.put(c.getName(), getOrCreateColumn(c, null));
	}
	private void addConfiguredFields(List<SEARCHFIELD_Config> fields) {
		for (SEARCHFIELD_Config c : fields)
			fieldValues.put((String) c.getId_Searchfield(), createConfiguredField(c));
	}
	/**
	 * A missing column or any exception while creating the field is logged at debug level, and the
	 * remaining configured fields are still built.
	 */
	@SuppressWarnings("rawtypes")
	private Object createConfiguredField(SEARCHFIELD_Config config) {
		Object result;
		try {
			DataColumn c = getContainer().getColumn(config.getSelfield());
			if (c == null)
				return ThrowableUtil.logDebug(Logs.CONFIG, String.format("Skip the configured search field '%s' (%s) because the field does not exist in the container '%s'.", config.getSelfield(), config.toString(), getContainer().getName())
						, null);
			else result = getOrCreateColumn(c, config);
		} catch (Exception e) {
			result = ThrowableUtil.logDebug(Logs.CONFIG, String.format("Skip the configured search field '%s' (%s)", config.getSelfield(), config.toString()), e);
		}
		return result;
	}

	public FilterableField getField(String name) {
		// a stored exception marks a configured field that could not be created
		Object o = fieldValues.get(name);
		if (o != null && ! (o instanceof FilterableField))
			throw (UncheckedException) o;
		return (FilterableField) o;
	}

	/**
	 * Fetches the field from the query source by the source column's name.
	 */
	@SuppressWarnings({ "rawtypes" })
	protected FilterableField createField(DataColumn source, SEARCHFIELD_Config config){
		return container.getField(source.getName());
	}

	@Override
	public String toString() {
		LogBuffer b = new LogBuffer("search fields");
		b.append("fields", getColumns());
		return b.toString();
	}

	@Override
	@SuppressWarnings("rawtypes")
	protected DataColumn createColumn(DataColumn source, ConfigParameter config) {
		return createField(source, (SEARCHFIELD_Config) config);
	}

	@Override
	public DataColumn getColumn(String name) {
		return getField(name);
	}
}
