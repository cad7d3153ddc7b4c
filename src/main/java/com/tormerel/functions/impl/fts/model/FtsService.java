/*
 * Presents the full-text search as a queryable, trackable data source with a fixed name and the
 * FtsColumn set as its schema. Column lookups, the primary column ID and the display column
 * OBJECTNAME all come from the enum. The only per-instance state is the search service passed to
 * the constructor, which track uses to label the log context.
 */
package com.tormerel.functions.impl.fts.model;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.impl.fts.FtsSearchService;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.tracking.Tracker;

import java.util.List;
import java.util.Locale;

public class FtsService implements Tracker, Queryable {

	private static final GenIdentifier NAME = GenIdentifier.of("Full-text Search");
	/**
	 * Built once from all enum constants in declaration order and shared by every instance through
	 * getColumnList.
	 */
	private static final FixedList<FtsColumn> COLUMNS = new FixedList<FtsColumn>(FtsColumn.values());

	private final FtsSearchService context;

	public FtsService(FtsSearchService context) {
		this.context = context;
	}

	@Override
	public RowIterator query(Query2<?> query) {
		throw UncheckedException.ni("This method has been replaced by FtsSearchService.queryFeatureData()");
	}

	@Override
	public boolean isSpatialContainer() {
		return true;
	}

	@Override
	public boolean canBeVisualizedOnMap() {
		return true;
	}

	@Override
	public SqlDialect getSqlSyntax() {
		return SqlDialect.FTS;
	}

	@Override
	public String getName() {
		return NAME.toString();
	}

	public FtsColumn getIdColumn() {
		return FtsColumn.ID;
	}

	public FtsColumn getObjectNameColumn() {
		return FtsColumn.OBJECTNAME;
	}

	@Override
	public GenIdentifier getNewGenIdentifier() {
		return NAME;
	}

	public FixedList<FtsColumn> getColumnList() {
		return COLUMNS;
	}

	public FtsColumn getColumnByName(String name) {
		// Reverses the lowercase naming of FtsColumn, so "objectname_en" becomes OBJECTNAME_EN. A
		// name matching no constant makes valueOf throw IllegalArgumentException, and a null name
		// throws NullPointerException.
		return FtsColumn.valueOf(name.toUpperCase(Locale.ENGLISH));
	}

	private FtsSearchService getContext() {
		return context;
	}

	@Override
	public void track() {
		// Both entries go into the log context: the resource entry gets the fixed service name,
		// and the service entry is derived from the search service.
		LogContext.setValue(LogContextKey.RESOURCE, getNewGenIdentifier().toString());
		LogContext.setValue(LogContextKey.SERVICE, ServiceUtils.getServiceIdentifier(getContext()));
	}

	@Override
	public String toString() {
		return getNewGenIdentifier().toString();
	}

	@Override
	public DataColumn getDisplayColumn() {
		return getObjectNameColumn();
	}

	@Override
	public DataColumn getPrimaryColumn() {
		return getIdColumn();
	}

	@Override
	public DataColumn getColumn(String columnName) {
		return getColumnByName(columnName);
	}

	@Override
	public List getColumns() {
		return getColumnList();
	}

	/**
	 * The full-text search has no table of its own in a source: its name.
	 */
	@Override
	public String getNativeIdentifier() {
		return getName();
	}
}
