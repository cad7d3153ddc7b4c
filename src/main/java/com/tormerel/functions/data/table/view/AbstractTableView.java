package com.tormerel.functions.data.table.view;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.table.ATableConfigParameter;
import com.tormerel.core.config.project.table.ITableConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.functions.geoserver.ServiceFilter;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.user.BaseUserQuerySource;
import com.tormerel.functions.impl.querying.user.UserQuery;

/**
 * Base for table views. The queryable is built once in the constructor through the abstract hooks,
 * so subclasses must not rely on their own fields inside those hooks.
 */
public abstract class AbstractTableView<R extends Queryable, C extends ProjectConfigParameter> extends BaseUserQuerySource
implements TableView<C> {

    private final ITableConfigParameter configParameter;
    private final Queryable query;
    private UserQuery userQuery;

    protected AbstractTableView(ATableConfigParameter<C> configParameter) {
	this.configParameter = configParameter;
	// Runs before subclass constructors finish, so createTarget, getPrimaryColumnName and
	// createQuery see subclass fields still unset.
	this.query = initQuery();
    }

    /**
     * The name of the primary (key) column of the target; subclasses give this or
     * {@link #getKeyForContainer(Queryable)}.
     */
    protected String getPrimaryColumnName(R r) {
	return getKeyForContainer(r);
    }

    /**
     * The key (primary column name) of the queried container; same as
     * {@link #getPrimaryColumnName(Queryable)}. Subclasses give this or that one.
     */
    protected String getKeyForContainer(R container) {
	return getPrimaryColumnName(container);
    }

    protected abstract R createTarget();

    protected abstract Queryable createQuery(String primaryColumnName);

    @Override
    public GenIdentifier getNewGenIdentifier() {
	return GenIdentifier.of(getIdentifier());
    }

    private Queryable initQuery() {
	return createQuery(getPrimaryColumnName(createTarget()));
    }

    protected ITableConfigParameter getTableConfig() {
	return configParameter;
    }

    public final C getProjectConfig() {
	return getTableConfig().getConfig();
    }

    @Override
    public boolean isEnabled() {
	// A non-null configured value overrides the inherited enabled state in both directions; only
	// null falls back to the parent.
	final Boolean configForceEnableValue = getTableConfig().isShowNullValues();
	if (configForceEnableValue != null) {
	    return configForceEnableValue;
	}
	return super.isEnabled();
    }

    @Override
    public RESOURCE_BUNDLE getBundle() {
	return getTableConfig().getTableName();
    }

    @Override
    public QUERY_Config getQueryConfig() {
	return getTableConfig().getQuery();
    }

    @Override
    public boolean isQueryable() {
	return getTableConfig().canQuery();
    }

    @Override
    public final UserQuery getUserQuery() {
	return userQuery;
    }

    @Override
    public void setUserQuery(UserQuery userQuery) {
	this.userQuery = userQuery;
    }

    public Queryable getQueryable() {
	return query;
    }

    @Override
    public String toString() {
	return getQueryable().toString();
    }

    @Override
    public int hashCode() {
	// Hashes the table id while equals compares getIdentifier, so both must stay consistent for
	// views used as map keys.
	return getTableConfig().getTableId().hashCode();
    }

    @Override
    public boolean equals(Object other) {
	if (this == other) {
	    return true;
	}
	// Views of different concrete classes never compare equal, even with the same identifier.
	if (other == null || getClass() != other.getClass()) {
	    return false;
	}
	final AbstractTableView that = (AbstractTableView) other;
	return this.getIdentifier().equals(that.getIdentifier());
    }

    @Override
    public DataTable getDataSource() {
	return getQueryable();
    }

    @Override
    public ConfigParameter getConfigParameter() {
	return getProjectConfig();
    }

    /**
     * A table view takes part in queries while it is enabled.
     */
    @Override
    public boolean isActive() {
	return isEnabled();
    }

    /**
     * @return the configuration of the table; same as {@link #getProjectConfig()}
     */
    @Override
    public C getConfig2() {
	return getProjectConfig();
    }

    /**
     * Whether the user may build queries of his own (dynamic queries) on the view: while it is
     * queryable.
     */
    public boolean isDynamicAllowed() {
	return isQueryable();
    }

    /**
     * The filter of the map service the view reads its rows from; null for a view that is not
     * backed by a map service (see {@link MapServiceTableView}).
     */
    public ServiceFilter<?> getServiceFilter() {
	return null;
    }
}
