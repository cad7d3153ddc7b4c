/*
 * Presents the search fields of a user stored query as a sequence of search items. The constructor
 * records the query and forceAll. initialize then builds a ConditionGroup from the layer
 * parameters and the resolved field entries. resolveDependent may build an extra between
 * condition, which is exposed through getDependentField. Iteration and the logical operator are
 * delegated to the ConditionGroup.
 */
package com.tormerel.gui5.condition;

import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.PARAM_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.fake.BetweenField;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.querying.user.fields.ContainerField;
import com.tormerel.gui5.catalog.SearchFieldEntry;
import com.tormerel.gui5.catalog.SearchFieldIterator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StoredQuerySearchItems implements SearchItemIterator {

    /**
     * Set once by initialize during construction; hasNext, next and getOperator go through it.
     */
    private ConditionGroup delegate;
    /**
     * Null unless resolveDependent found an editable user layer while forceAll was false.
     */
    private ComparisonCondition dependentField;
    private final UserStoredQuery storedQuery;
    private final boolean forceAll;

    /**
     * Constructor
     *
     * @param storedQuery the source stored query
     * @param forceAll the value returned by {@link #isForceAll()}
     */
    public StoredQuerySearchItems(UserStoredQuery storedQuery, boolean forceAll) {
        this.storedQuery = storedQuery;
        this.forceAll = forceAll;
        // initialize reads storedQuery, and resolveDependent reads forceAll through isForceAll.
        // Both fields must therefore be assigned before these calls.
        initialize();
        resolveDependent(storedQuery);
    }

    @Override
    public boolean isForceAll() {
        return forceAll;
    }

    private void initialize() {
        // Entries are keyed by their configuration, so when two entries share a config, the later
        // one replaces the earlier.
        Map<SEARCHFIELD_Config, SearchFieldEntry> fieldsMap = new HashMap<>();
        SearchFieldIterator fields = new SearchFieldIterator(storedQuery.getSearchFields(false), storedQuery.getQuerySource());
        while (fields.hasNext()) {
            putField(fields, fieldsMap);
        }
        List<PARAM_Config> parameters = storedQuery.getLayer().getParameters();
        // Parameters are reordered with UserStoredQuery.orderParameters only when the project
        // defaults do not enable showing search concatenations. Otherwise the layer's own order is
        // kept.
        if (!isShowConcatenations()) {
            parameters = UserStoredQuery.orderParameters(parameters);
        }
        delegate = new ConditionGroup(parameters, fieldsMap, storedQuery.getSearchFields(ConditionFilter.EMPTY));
    }

    private boolean isShowConcatenations() {
        return storedQuery.getLayer().getProject().getConfig(DEFAULTS_COMMON_Config.class).isShow_Search_Concatenations();
    }

    private void putField(SearchFieldIterator fields, Map<SEARCHFIELD_Config, SearchFieldEntry> fieldsMap) {
        try {
            SearchFieldEntry field = fields.nextEntry();
            // A null entry from the iterator is skipped rather than stored.
            if (field != null) {
                fieldsMap.put(field.getConfig(), field);
            }
        } catch (Exception ex) {
            UncheckedException error = ThrowableUtil.wrap(ex);
            // An INCONSISTENT_MAP_SERVICE error is rethrown and aborts construction. Any other
            // failure is shown on the client and logged, and only this field is dropped while the
            // loop goes on.
            if (error.isCode(CLIENT_ERROR_CODE.INCONSISTENT_MAP_SERVICE)) {
                throw error;
            }
            error.displayOnClient();
            ThrowableUtil.logError(Logs.CONFIG, "Skipping a search field from the stored query form " + storedQuery, error);
        }
    }

    void resolveDependent(UserStoredQuery storedQuery) {
        ComparisonCondition between = null;
        // A between condition is built only when there is a query source with a layer, forceAll is
        // false, and the layer is an editable AuthorizableUserLayer. In every other case
        // dependentField ends up null.
        if (storedQuery.getQuerySource() != null && storedQuery.getQuerySource().getLayer() != null && !isForceAll()) {
            // The layer should be user editable
            if (storedQuery.getQuerySource().getLayer() instanceof AuthorizableUserLayer && ((AuthorizableUserLayer) storedQuery.getQuerySource().getLayer()).isEditable()) {
                BetweenField delegateField = BetweenField.fromQueryConfig(storedQuery.getQuerySource().getQueryConfig());
                ContainerField containerField = new ContainerField(delegateField, storedQuery.getQuerySource().getLayer());
                SearchFieldEntry field = new SearchFieldEntry(containerField, null) {
                    @Override
                    public String getId() {
                        // The entry reports the fixed between-field identifier instead of an id
                        // taken from the container field.
                        return FakeFieldConstants.BETWEEN_FIELD.getIdentifier();
                    }
                };
                between = SearchFieldFactory.createBetween(field);
            }
        }
        this.dependentField = between;
    }

    /**
     * @return the between search field
     */
    public ComparisonCondition getDependentField() {
        return dependentField;
    }

    @Override
    public LogicalOperator getOperator() {
        return delegate.getOperator();
    }

    @Override
    public Boolean getNegated() {
        return null;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    public SearchItem nextItem() {
        return delegate.nextCondition();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isMappable() {
        // Mappability comes from whether the data source of the query source's layer can be shown
        // on a map.
        return storedQuery.getQuerySource().getLayer().getDataSource().canBeVisualizedOnMap();
    }

    @Override
    public SearchItem next() {
        return nextItem();
    }

}
