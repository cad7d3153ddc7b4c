package com.tormerel.functions.impl.lookup.model;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.Sortorder_List;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.data.table.view.TableViewFactory;
import com.tormerel.functions.impl.lookup.config.LookupDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The columns of a lookup table: the code column (the search field of the lookup), the description
 * column of each project language and the optional sort column of each language. The columns are
 * read from the lookup table on first use and again after {@link #refresh()}.
 */
public class LookupColumns {

	private final LookupDefinition definition;

	private DataTable table;
	private DataColumn codeColumn;
	private Map<ELanguage, DataColumn> descriptionColumns;
	private Map<ELanguage, DataColumn> sortColumns;

	public LookupColumns(final LookupDefinition definition) {
		this.definition = definition;
	}

	public LookupDefinition getDefinition() {
		return definition;
	}

	/**
	 * @return the table the lookup values are read from: the table of the search field of the lookup
	 */
	public TABLE_Config getTableConfig() {
		return definition.getSearchField().getAncestor(TABLE_Config.class);
	}

	/**
	 * @return the column holding the codes
	 */
	public synchronized DataColumn getCodeColumn() {
		load();
		return codeColumn;
	}

	/**
	 * @return the description column of each project language that has one, in the order of the
	 *         project languages
	 */
	public synchronized Map<ELanguage, DataColumn> getDescriptionColumns() {
		load();
		return Collections.unmodifiableMap(descriptionColumns);
	}

	/**
	 * @return the first project language with a description column, null when there is none
	 */
	public ELanguage getDefaultLanguage() {
		final Map<ELanguage, DataColumn> columns = getDescriptionColumns();
		return columns.isEmpty() ? null : columns.keySet().iterator().next();
	}

	/**
	 * @return the description column of the default language, null when there is none
	 */
	public DataColumn getDefaultDescriptionColumn() {
		final ELanguage language = getDefaultLanguage();
		return language == null ? null : getDescriptionColumns().get(language);
	}

	/**
	 * The description column to translate values from one language into another: the column of
	 * the target language, else the one of the default language.
	 */
	public DataColumn getDescriptionColumnFor(final ELanguage fromLanguage, final ELanguage toLanguage) {
		final DataColumn column = getDescriptionColumns().get(toLanguage);
		return column != null ? column : getDefaultDescriptionColumn();
	}

	/**
	 * @return the sort column of the language, null when the lookup has no sort field for it
	 */
	public synchronized DataColumn getSortColumn(final ELanguage language) {
		load();
		return language == null ? null : sortColumns.get(language);
	}

	/**
	 * @return <code>true</code> unless the lookup is sorted in descending order
	 */
	public boolean isAscending() {
		return definition.getSortOrder() != Sortorder_List.DESCENDING;
	}

	public boolean isCheckConsistency() {
		return definition.isCheckConsistency();
	}

	/**
	 * @return the code column, the description columns and the sort columns, each once
	 */
	public DataColumn[] getAllColumns() {
		final Set<DataColumn> columns = new LinkedHashSet<>();
		synchronized (this) {
			load();
			if (codeColumn != null) {
				columns.add(codeColumn);
			}
			columns.addAll(descriptionColumns.values());
			columns.addAll(sortColumns.values());
		}
		return columns.toArray(new DataColumn[0]);
	}

	/**
	 * Drops the columns read, so they are read from the lookup table again.
	 */
	public synchronized void refresh() {
		table = null;
		codeColumn = null;
		descriptionColumns = null;
		sortColumns = null;
	}

	private void load() {
		if (descriptionColumns != null) {
			return;
		}
		if (table == null) {
			table = TableViewFactory.createJdbcTable(getTableConfig()).getDataSource();
		}
		codeColumn = table.getColumn(definition.getSearchField().getSelfield());
		final Map<ELanguage, DataColumn> descriptions = new LinkedHashMap<>();
		final Map<ELanguage, DataColumn> sorts = new LinkedHashMap<>();
		for (final ELanguage language : languages()) {
			putColumn(descriptions, language, definition.getDescField() == null ? null
					: ResourceLookup.getProjectValueFor(definition.getDescField(), language));
			putColumn(sorts, language, definition.getSortField() == null ? null
					: ResourceLookup.getProjectValueFor(definition.getSortField(), language));
		}
		sortColumns = sorts;
		descriptionColumns = descriptions;
	}

	private void putColumn(final Map<ELanguage, DataColumn> columns, final ELanguage language, final String name) {
		if (name != null) {
			final DataColumn column = table.getColumn(name);
			if (column != null) {
				columns.put(language, column);
			}
		}
	}

	private List<ELanguage> languages() {
		final ConfigParameter config = definition.getConfigParameter();
		return ProjectResolver.resolveOptional(config).map(Project::getLanguages).orElseGet(ArrayList::new);
	}
}
