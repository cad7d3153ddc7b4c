/*
 * Wraps one configured lookup definition as a value resolver that translates between stored codes
 * and their displayed descriptions. The lookup configuration and the table view are both resolved
 * lazily on first use. Every query then runs against that table: value lists sorted by a language
 * column or by the value column, wildcard searches that return codes, and code splitting through a
 * one-off value query. Decoding, translation and caching are handed to a value helper and a value
 * cache that this instance creates and owns. Filter conditions are copied and their columns
 * re-pointed to this lookup's table before being queried.
 */
package com.tormerel.functions.impl.lookup;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LOOKUP_Config;
import com.tormerel.core.config.project.LOOKUP_DEF_Config;
import com.tormerel.core.config.project.LOOKUP_LIST_Config;
import com.tormerel.core.config.project.SEARCHFIELDS_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.data.AbstractValueResolver;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DomainLookupType;
import com.tormerel.core.data.DomainType;
import com.tormerel.core.data.DomainType2;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.WildcardToken;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.QueryLimits;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompRegExp;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.data.table.view.JdbcTableView;
import com.tormerel.functions.data.table.view.TableView;
import com.tormerel.functions.data.table.view.TableViewFactory;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter;
import com.tormerel.functions.impl.lookup.model.LookupColumns;
import com.tormerel.functions.impl.lookup.config.LookupItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public class LookupSource extends AbstractValueResolver
{
    /**
     * Row caps are read once when the class loads: this one caps code splitting in splitCodes, and
     * sortQuery caps the cache warm-up in updateValidity.
     */
    protected static final ResultDescription baseQuery;

    protected static final ResultDescription fullQuery;

    private static final ResultDescription sortQuery;

    static {
        baseQuery = ResultDescription.create();
        fullQuery = ResultDescription.create();
        sortQuery = ResultDescription.create();

        LookupSource.baseQuery.setMaxRows(QueryLimits.getMaxListValueCount());
        LookupSource.fullQuery.setMaxRows(QueryLimits.getMaxListValueTotal());
        LookupSource.sortQuery.setMaxRows(QueryLimits.getMaxRowCount());
    }

    /**
     * Stays null until getLookupConfig resolves it; the equality and hash methods trigger that
     * resolution as well.
     */
    private LookupColumns lookupConfig;
    private final LookupItem lookupDef;
    private final LookupValueCache valueFilter;
    private TableView<?> table;
    /**
     * False from construction until updateValidity stores the outcome of the cache warm-up.
     */
    private boolean valid;
    private final LookupValueHelper valueDecoder;

    public LookupSource(final LookupItem lookupDef) {
        super();

        this.lookupDef = lookupDef;
        this.valueFilter = new LookupValueCache();
        this.valueDecoder = new LookupValueHelper(this);
        this.valid = false;
    }

    protected LookupItem getLookupDef() {
        return lookupDef;
    }

    /**
     * Resolution runs at most once per instance because the method is synchronized and the result
     * is kept. Every other method that needs columns goes through here.
     */
    protected synchronized LookupColumns getLookupConfig() {
        if (lookupConfig == null) {
            lookupConfig = ProjectResolver.create(getLookupDef().getDefinition().getKey()).resolve(getLookupDef().getDefinition());
        }
        return lookupConfig;
    }

    /**
     * Built lazily and kept. Editable lookups whose definition enables user-management filtering
     * on value lists use the group project's restricted view for attributive queries on the table,
     * found by its table id string, and fall back to a plain JDBC view when none exists.
     */
    public TableView<?> getTable() {
        if (table == null)
            if (! isReadOnly() && isFilteredValueList(getLookupDef().getDefinition().getKey())) {
                final String tableId = JdbcTableView.getTableIdString(getLookupConfig().getTableConfig());
                table = (TableView<?>) GroupProjectSession.requireGroupProject().getRestrictions()
                                            .findRestriction(EAuthorizableAction.QUERY_ATTRIBUTIVE, tableId)
                                            .orElseGet(() -> TableViewFactory.createJdbcTable(getLookupConfig().getTableConfig()));
            } else {
                table = TableViewFactory.createJdbcTable(getLookupConfig().getTableConfig());
            }

        return table;
    }

    /**
     * Exactly two levels are checked: the result is true only for a LOOKUP_DEF_Config inside a
     * LOOKUP_LIST_Config inside an EDITLAYER_Config with the flag set. Any other shape, including
     * a null definition, yields false.
     */
    private static boolean isFilteredValueList(final ConfigParameter def) {
        boolean	    useUmFilterOnValueLists	= false;

        if (def instanceof LOOKUP_DEF_Config) {
            final ConfigParameter	ancestor1	= ((LOOKUP_DEF_Config) def).getParent();
            if (ancestor1 instanceof LOOKUP_LIST_Config) {
                final ConfigParameter	ancestor2	= ancestor1.getParent();
                if (ancestor2 instanceof EDITLAYER_Config)
                    useUmFilterOnValueLists	= ((EDITLAYER_Config) ancestor2).isUse_Um_Filter_On_Value_Lists();
            }
        }

        return useUmFilterOnValueLists;
    }

    @Override
    public boolean isKnown(final String name) {
        // Looks the name up among cached entries of the description column; a null name is never
        // known.
        return name == null ? false : valueFilter.containsEntry(getValueColumn(), name);
    }

    @Override
    public ValueList buildQuery(final DomainType domain) {
        // The domain has no effect here: the query always uses the empty filter and keeps the
        // default row limit.
        return buildQueryWith(ConditionFilter.EMPTY, false);
    }

    /**
     * Returns null when there is no description column. Otherwise it queries the description
     * column, sorted by the default language's sort column and the configured direction. With no
     * sort column it sorts by the description value itself, and the filter's columns are mapped
     * onto this table first.
     */
    ValueList buildQueryWith(final Filter filter,
                             final boolean restrictToMaxResultsAllowedInView) {
        final DataColumn	    nameCol	= getValueColumn();

        if (nameCol == null)
            return null;

        final DataColumn	col	= getDefaultColumn();
        final ResultDescription	qDes	= col != null ? ResultDescription.forColumnWithLimit(col, null, false, getLookupConfig().isAscending())
                                                              : ResultDescription.create();

        if (col == null) {
            // order by value then
            qDes.setSortOrder(RecordComparator.create(getLookupDef().isCheckConsistency(), nameCol));
        }

        // Only buildFilterQuery passes true, and only for lookups that are not read-only, capping
        // the list at the total value limit.
        if (restrictToMaxResultsAllowedInView)
            qDes.setMaxRows(QueryLimits.getMaxListValueTotal());

        return getTable().query(nameCol, qDes, normalizeCondition(filter));
    }

    /**
     * Returns the sort column for the configured default language, or null when none is set, which
     * makes buildQueryWith fall back to ordering by value.
     */
    public DataColumn getDefaultColumn() {
        final ELanguage lang	= getLookupConfig().getDefaultLanguage();
        if (getLookupConfig().getSortColumn(lang) != null)
            return getLookupConfig().getSortColumn(lang);

        return null;
    }

    @Override
    public ValueList buildFilterQuery(final Filter filter) {
        return buildQueryWith(filter, ! isReadOnly());
    }

    @Override
    public ValueList buildSearchQuery(final Filter filter) {
        return buildFilterQuery(filter);
    }

    @Override
    public int getCount() {
        // Reports whatever the value cache computes as its maximum value length for the
        // description column.
        return valueFilter.maxValueLength(getValueColumn());
    }

    public void updateValidity() {
        // Fills the cache from the whole table, capped by sortQuery, using toString as a label.
        // The warm-up result becomes the validity flag that isValid reports.
        valid = valueFilter.preWarm(String.valueOf(this), getFieldName(), getTable(), LookupSource.sortQuery, getLookupConfig().getCodeColumn(),
                                      getLookupConfig().getDescriptionColumns());
    }

    LookupValueCache getValueFilter() {
        return valueFilter;
    }

    public String translateValue(final String code,
                                 final ELanguage fromLanguage,
                                 final ELanguage toLanguage) {
        return valueDecoder.translate(code, fromLanguage, toLanguage);
    }

    public String[] getValues(final String group) {
        return valueDecoder.decodeValues(group);
    }

    @Override
    public String[] resolveCodes(final Object name) {
        return valueDecoder.decodeValue(name);
    }

    public String[] valuesFor(final String code, final DataColumn column) {
        return valueDecoder.decodeWithColumn(code, column);
    }

    @Override
    public String resolveName(final String code) {
        // Uses the first value that splitCodes yields for the code; an empty or void result gives
        // null.
        final String valueArray[] = splitCodes(code);
        if (Objects.isVoid(valueArray))
            return null;

        return valueArray[0];
    }

    @Override
    public String resolveCode(final String name) {
        return valueDecoder.firstDecoded(name);
    }

    public String findCode(final Object value) {
        return value == null ? null : resolveCode(value.toString());
    }

    public String[] decodeAll(final String[] names) {
        return valueDecoder.decodeAll(names);
    }

    @Override
    public String[] splitCodes(final String s) {
        // A fresh query object is built per call, so no query state is shared between calls.
        return new LookupValueQuery().setSource(getTable()).setQuery(LookupSource.baseQuery).setLookupName(getFieldName())
                                     .findValues(s, getValueColumn(), getLookupConfig().getCodeColumn());
    }

    @Override
    public ValueList buildLikeQuery(final String s,
                                    final boolean loggingAllowed) {
        return valueDecoder.filterFor(s, loggingAllowed);
    }

    @Override
    public Set<String> findNames(final String name,
                                 final boolean wildcardBackwards) {
        // The backwards-wildcard flag is ignored by both search methods; only the leading wildcard
        // differs.
        return queryValues(true, name);
    }

    @Override
    public Set<String> findCodes(final String code,
                                 final boolean wildcardBackwards) {
        return queryValues(false, code);
    }

    /**
     * Both modes match against the description column and collect code column values. For "ab" a
     * name search matches any text around "ab", while a code search matches only text starting
     * with "ab". The set removes duplicate codes.
     */
    private Set<String> queryValues(final boolean resolveName,
                                    final String value) {
        final CompRegExp filter = new CompRegExp(getValueColumn(), false);
        if (resolveName)
            filter.addWildcard(WildcardToken.ANY_CHARS);
        filter.isParameter((Object) value).addWildcard(WildcardToken.ANY_CHARS);

        final RowIterator iter = getTable().query(getLookupConfig().getCodeColumn(), ResultDescription.create(),
                                                  new ConditionFilter(filter));
        final Set<String> result = new HashSet<>();
        if (iter.isEmptyResult())
            return result;

        // The iterator is reset before reading because the do-while loop reads current() before
        // the first moveNext.
        iter.reset();

        do {
            result.add(iter.current().getValue(getLookupConfig().getCodeColumn()).toString());
        } while (iter.moveNext());

        return result;
    }

    /**
     * The definition's key names the field; the label is the fallback when no key is set.
     */
    String getFieldName() {
        final String key = getLookupDef().getKey();
        if (key == null)
            return getLookupDef().getLabel();

        return key;
    }

    public boolean isValid() {
        return valid;
    }

    public DataColumn getValueColumn() {
        return getLookupConfig().getDefaultDescriptionColumn();
    }

    @Override
    public boolean isReadOnly() {
        return getLookupConfig().isCheckConsistency();
    }

    @Override
    public void refresh() {
        getLookupConfig().refresh();
    }

    @Override
    public DataColumn getPrimaryField() {
        return getLookupConfig().getCodeColumn();
    }

    @Override
    public List<String> resolveDistinct(final List<String> values) {
        return valueDecoder.decodeFilteredList(values);
    }

    @Override
    public DataColumn[] getFields() {
        return getLookupConfig().getAllColumns();
    }

    @Override
    public DomainLookupType getLookupType() {
        return DomainLookupType.WO_LOOKUP;
    }

    /**
     * Maps a column from another source onto this table. A column owned by another LookupSource
     * maps to that lookup's code column only when both use an equal table view; otherwise it maps
     * to null.
     */
    private DataColumn resolveField(final DataColumn otherField) {
        final ValueConverter nameConverter = ValueConverter.converterOf(otherField);
        if (nameConverter instanceof LookupSource) {
            // buckle up: a column from a (presumably) different lookup source
            final LookupSource otherLookup = (LookupSource)nameConverter;

            // only return a result if it's from the same data table
            if (otherLookup.getTable().equals(getTable()))
                return otherLookup.getPrimaryField();

            return null;
        }

        // this is more intricate: we have to unroll the search fields. First, find the SEARCHFIELD part which this
        // LOOKUP refers to.
        final String otherFieldName = otherField.getColumnName();
        // The sibling search fields under the same SEARCHFIELDS parent as this lookup's own search
        // field are scanned next.
        final SEARCHFIELD_Config theField = getLookupDef().getDefinition().getSearchField();
        final SEARCHFIELDS_Config fields = (SEARCHFIELDS_Config)theField.getParent();

        return findSearchColumn(otherFieldName, theField, fields);
    }

    private DataColumn findSearchColumn(final String otherFieldName,
                                        final SEARCHFIELD_Config theField,
                                        final SEARCHFIELDS_Config fields) {
        // Siblings are scanned in configured order and the first match wins. This lookup's own
        // search field is skipped by identity, and the matching sibling's selected field is looked
        // up on this table.
        for (final SEARCHFIELD_Config currentField : fields.getSEARCHFIELDS()) {
            if (currentField != theField && (matchesDefField(otherFieldName, currentField) || matchesLookupField(otherFieldName, currentField)))
                return getTable().getColumn(currentField.getSelfield());
        }
        return null;
    }

    /**
     * True when any LOOKUP_DEF_Config referring to the search field selects a field with the given
     * name; no referers give false.
     */
    protected static boolean matchesDefField(final String otherFieldName,
                                           final SEARCHFIELD_Config currentField) {
        final List<?> lookups = currentField.getReferers(LOOKUP_DEF_Config.class);
        if (! Objects.isVoid(lookups))
            for (final LOOKUP_DEF_Config otherLookup : ((List<LOOKUP_DEF_Config>)lookups)) {
                if (otherFieldName.equals(otherLookup.getSelfield()))
                    return true;
            }
        return false;
    }

    /**
     * True when a LOOKUP_Config referring to the search field sits inside a search field whose
     * selected field has the given name.
     */
    protected static boolean matchesLookupField(final String otherFieldName,
                                              final SEARCHFIELD_Config currentField) {
        final List<?> lookups = currentField.getReferers(LOOKUP_Config.class);
        if (! Objects.isVoid(lookups))
            for (final LOOKUP_Config otherLookup : ((List<LOOKUP_Config>)lookups)) {
                final SEARCHFIELD_Config sf = otherLookup.getAncestor(SEARCHFIELD_Config.class);
                if (sf != null && sf.getSelfield().equals(otherFieldName))
                    return true;
            }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the lookup configuration counts; for a configuration hash h the result is 31 * 1 +
        // h.
        result = prime * result + (getLookupConfig() == null ? 0 : getLookupConfig().hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        // Exact class comparison means a subclass instance is never equal to a plain LookupSource.
        if (obj == null || getClass() != obj.getClass())
            return false;
        return matchesSource((LookupSource)obj);
    }

    /**
     * Two sources match when both configurations are null or the configurations are equal,
     * consistent with hashCode.
     */
    private boolean matchesSource(final LookupSource other) {
        if (getLookupConfig() == null) {
            if (other.getLookupConfig() != null)
                return false;
        } else if (!getLookupConfig().equals(other.getLookupConfig()))
            return false;
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Always reports loaded, since the data comes from the table on demand.
        return true;
    }

    @Override
    public EGenericType getDataType() {
        return getValueColumn().getGenericDataType();
    }

    Filter createFilter(final String value) {
        // Matches descriptions that start with the value: for "ab" it matches "ab" followed by any
        // characters.
        return new ConditionFilter(new CompRegExp(getValueColumn(), false).isParameter((Object) value).addWildcard(WildcardToken.ANY_CHARS));
    }

    /**
     * An empty filter is passed through untouched. Otherwise the condition is copied first so that
     * re-pointing columns never changes the caller's filter.
     */
    private Filter normalizeCondition(final Filter filter) {
        if (filter.isEmpty())
            return filter;

        final Condition cond = filter.getCondition().copy();
        resolveConditionFields(cond);
        return new ConditionFilter(cond);
    }

    /**
     * Walks boolean expressions recursively. Every leaf is cast to a column condition and is
     * rewritten and normalized only when resolveField finds a matching column; unresolved leaves
     * keep their original column.
     */
    private void resolveConditionFields(final Condition cond) {
        if (cond instanceof BooleanExpression)
            for (final Condition subCond : (BooleanExpression)cond)
                resolveConditionFields(subCond);
        else {
            final AbstractColumnCondition colCond = (AbstractColumnCondition)cond;
            final DataColumn resolvedCol = resolveField(colCond.getColumn());
            if (resolvedCol != null) {
                colCond.setColumn(resolvedCol);
                colCond.normalize();
            }
        }
    }

    @Override
    public String describe() {
        // Combines the class's simple name with the cache's description of the description column.
        final StringBuilder buffer = new StringBuilder(getClass().getSimpleName());
        buffer.append(valueFilter.describe(getValueColumn()));
        return buffer.toString();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return new LookupDescriber(this).buildDescription();
    }

    /**
     * The column the lookup codes are stored in; same as {@link #getPrimaryField()}.
     */
    public DataColumn getColumn() {
        return getPrimaryField();
    }

    /**
     * Same as {@link #getColumn()}.
     */
    public DataColumn getSourceColumn() {
        return getColumn();
    }

    /**
     * The values of this lookup for the given purpose (filtering or value entry), see
     * {@link #buildQuery(DomainType)}.
     */
    public LookupValues getValuesOf(final DomainType2 domain) {
        // A null domain means FILTER; any other domain is mapped by constant name, so valueOf
        // throws IllegalArgumentException when no DomainType constant has that name.
        return new LookupValues(buildQuery(domain == null ? DomainType.FILTER : DomainType.valueOf(domain.name())));
    }

    /**
     * The values of a lookup, iterated in the order of the value list.
     */
    public static final class LookupValues {

        /**
         * Null when buildQueryWith found no description column.
         */
        private final ValueList values;

        LookupValues(final ValueList values) {
            this.values = values;
        }

        /**
         * Passes each value to the action; nothing happens for an empty list.
         */
        public void forEachValue(final Consumer<? super ValueSource> action) {
            // A null list happens when the lookup has no description column and is treated like an
            // empty one.
            if (values == null) {
                return;
            }
            // reset sorts and removes duplicates, so the size is read afterwards
            values.reset();
            if (values.size() == 0) {
                return;
            }
            do {
                action.accept(values.current());
            } while (values.next());
        }

        public ValueList getValueList() {
            return values;
        }
    }
}
