/*
 * Serves a set of code-to-name pairs, supplied by the subclass through loadCodedValues, as a
 * read-only value source: lookups by code, reverse lookups by name, prefix and substring searches,
 * and cursors over the names that a filter condition can narrow. Every query goes through
 * getCodedValues, which loads the map on first use and passes each loaded name to inspectValue.
 * That scan infers the type reported by getDataType from the names themselves, not from the field.
 * Until a load has happened the type stays STRING, so the type that getFakeField captures on its
 * first call depends on whether the values were loaded by then.
 */
package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.AbstractValueResolver;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataSource;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.DomainType2;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.variants.ServiceVariant;
import com.tormerel.functions.impl.filtering.Filter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Keys of the map are the codes and values are their display names; the methods below search
 * either side.
 */
public abstract class CodedValueDomain extends AbstractValueResolver implements FieldNameResolver {

    // maximum number of values inspected to detect the value type
    private static final int MAX_TYPE_SAMPLES = 200;

    private final SpatialLayer<ServiceVariant> service;
    private final AbstractField field;

    /**
     * Lazily filled by getCodedValues; a null or empty map counts as not loaded and triggers
     * another load on the next access.
     */
    private Map<String, String> codedValues;
    /**
     * Only changed by inspectValue, so it reflects the names seen during loading.
     */
    private EGenericType valueType;

    /**
     * Type detection state: scanning turns off once a non-numeric name is seen or MAX_TYPE_SAMPLES
     * numeric names have been counted.
     */
    private boolean scanning;
    private int scannedCount;

    private FakeField fakeField;
    /**
     * Checked at the start of getCodedValues; when set and not recoverable it is rethrown on every
     * access instead of loading.
     */
    private UncheckedException loadError;

    protected CodedValueDomain(SpatialLayer<ServiceVariant> service, AbstractField field) {
        this.service = service;
        this.field = field;
        this.scanning = true;
        this.scannedCount = 0;
        // STRING until the values have been inspected
        this.valueType = EGenericType.STRING;
    }

    /**
     * Called every time the map is still null or empty, so it may run more than once if it returns
     * nothing.
     */
    public abstract Map<String, String> loadCodedValues();

    public final AbstractField getFieldDef() {
        return field;
    }

    /**
     * The field of the domain, as {@link #getFieldDef()}.
     */
    @Override
    public DataColumn getField() {
        return getFieldDef();
    }

    /**
     * The name of a code given as any value: its text form, as {@link #resolveCode(String)}; null
     * for a null code.
     */
    public String resolveCode(Object code) {
        return code == null ? null : resolveCode(code.toString());
    }

    @Override
    public boolean isKnown(String code) {
        if (code == null) {
            return false;
        }
        return getCodedValues().containsKey(code);
    }

    /**
     * Returns a cursor over the names, not the codes; the boolean flag passed along is true for
     * every domain type except FILTER.
     */
    public FieldNameCursor createCursor(DomainType2 type) {
        return new FieldNameCursor(this, getCodedValues().values(), type != DomainType2.FILTER);
    }

    /**
     * Walks the cursor from its start and removes each entry whose current value the filter's
     * condition rejects. The cursor is returned unchanged when the filter is empty.
     */
    public final FieldNameCursor filterValues(Filter2 filter) {
        FieldNameCursor keys = createCursor(DomainType2.VALUELIST);
        if (!filter.isEmpty()) {
            keys.reset();
            do {
                ValueSource data = keys.current();
                if (!filter.getCondition().accepts(data)) {
                    keys.allVoid();
                    keys.removeCurrent();
                }
            } while (keys.next());

            if (Logs.CLIENT.isTraceEnabled()) {
                Logs.CLIENT.trace("Coded values filtered with " + filter.toString() + ": " + keys.toString());
            }
        }
        return keys;
    }

    /**
     * Same removal loop as filterValues, but the value tested for each step is the one returned by
     * sortAndDedupe rather than current.
     */
    public final FieldNameCursor filterValuesReversed(Filter2 filter) {
        FieldNameCursor keys = createCursor(DomainType2.VALUELIST);
        if (!filter.isEmpty()) {
            keys.reset();
            do {
                ValueSource data = keys.sortAndDedupe();
                if (!filter.getCondition().accepts(data)) {
                    keys.allVoid();
                    keys.removeCurrent();
                }
            } while (keys.next());

            if (Logs.CLIENT.isTraceEnabled()) {
                Logs.CLIENT.trace("Coded values filtered with " + filter.toString() + ": " + keys.toString());
            }
        }
        return keys;
    }

    protected final SpatialLayer<ServiceVariant> getService() {
        return service;
    }

    @Override
    public String resolveName(String value) {
        // The map is not inverted, so this is a linear scan; when several codes share the name,
        // the first one met in map iteration order is returned.
        for (Map.Entry<String, String> entry : getCodedValues().entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public String[] splitCodes(String value) {
        if (value == null) {
            return new String[0];
        }
        List<String> codes = new ArrayList<>();
        // Unlike resolveName, this collects every code carrying the given name, giving an empty
        // array when none match.
        for (Map.Entry<String, String> entry : getCodedValues().entrySet()) {
            if (entry.getValue().equals(value)) {
                codes.add(entry.getKey());
            }
        }
        return codes.toArray(new String[0]);
    }

    @Override
    public final String resolveCode(String code) {
        return getCodedValues().get(code);
    }

    @Override
    public String[] resolveCodes(Object code) {
        // Wraps the single name in an array, or returns null rather than an empty array for an
        // unknown code.
        String result = resolveCode(code);
        if (result == null) {
            return null;
        }
        return new String[] { result };
    }

    @Override
    public final EGenericType getDataType() {
        return valueType;
    }

    @Override
    public int getCount() {
        // Returns the length of the longest non-void name, for example 5 for the names "A" and
        // "Forest", and -1 when every name is void or the map is empty.
        int max = -1;
        for (String value : getCodedValues().values()) {
            if (!Objects.isVoid(value) && value.length() > max) {
                max = value.length();
            }
        }
        return max;
    }

    public Map<String, String> getCodedValues() {
        if (loadError != null && !loadError.isRecoverable()) {
            throw loadError;
        }
        if (Objects.isVoid(codedValues)) {
            this.codedValues = loadCodedValues();
            // An empty load is logged with its error code and answered with a fresh empty map; the
            // field stays empty, so the next call tries loading again.
            if (Objects.isVoid(codedValues)) {
                // just ignore this issue
                ThrowableUtil.wrapWithCode("Ignore the ArcGIS CodedValues " + toString() + " defined on the field " + field.toString() + ", layer " + field.getLayer().toString() + ", service "
                        + (getService() != null ? getService().toString() : "---") + " because it does not contain any data.", null, LOG_ERROR_CODE.EMPTY_AGS_DOMAIN_OR_SUBTYPE_VALUES).log();
                return new HashMap<>();
            } else {
                // Type inference runs only right after a successful load, once per name.
                for (String value : codedValues.values()) {
                    inspectValue(value);
                }
            }
        }
        return codedValues;
    }

    @Override
    public final void refresh() {
        // loads the coded values if they are not loaded yet
        getCodedValues();
    }

    @Override
    public final ValueList buildLikeQuery(String value, boolean caseSensitive) {
        // Without case sensitivity both sides are uppercased with the English locale, so "rIv"
        // matches "River". The result is a cursor over the matching names.
        String isLookFor = value;
        if (!caseSensitive) {
            isLookFor = value.toUpperCase(Locale.ENGLISH);
        }
        ArrayList<String> list = new ArrayList<>();
        for (String value2 : getCodedValues().values()) {
            if (caseSensitive && value2.startsWith(isLookFor)) {
                list.add(value2);
            } else if (!caseSensitive && value2.toUpperCase(Locale.ENGLISH).startsWith(isLookFor)) {
                list.add(value2);
            }
        }
        return new FieldNameCursor(this, list, true);
    }

    @Override
    public final Set<String> findCodes(String value, boolean caseSensitive) {
        // Prefix match on the names that returns the matching codes; for example, searching "Ri"
        // over {1: "River", 2: "Road"} yields {1, 2}.
        String isLookFor = value;
        if (!caseSensitive) {
            isLookFor = value.toUpperCase(Locale.ENGLISH);
        }
        Set<String> output = new HashSet<>();
        for (Map.Entry<String, String> entry : getCodedValues().entrySet()) {
            String value2 = entry.getValue();

            if (!caseSensitive) {
                value2 = value2.toUpperCase(Locale.ENGLISH);
            }

            if (value2.startsWith(isLookFor)) {
                output.add(entry.getKey());
            }
        }
        return output;
    }

    /**
     * Despite the method name, this returns codes, not names; it matches names that contain the
     * text anywhere, whereas findCodes only matches prefixes.
     */
    @Override
    public final Set<String> findNames(String value, boolean caseSensitive) {
        String isLookFor = value;
        if (!caseSensitive) {
            isLookFor = value.toUpperCase(Locale.ENGLISH);
        }
        Set<String> output = new HashSet<>();
        for (Map.Entry<String, String> entry : getCodedValues().entrySet()) {
            String value2 = entry.getValue();

            if (!caseSensitive) {
                value2 = value2.toUpperCase(Locale.ENGLISH);
            }

            if (value2.contains(isLookFor)) {
                output.add(entry.getKey());
            }
        }
        return output;
    }

    /**
     * A STRING sample fixes the type to STRING and stops the scan. A fractional number sets
     * NUMBER_FLOATING, and later integral values never change it back. NUMBER_FIXED is set only
     * when the first sample is integral. For the names "1", "2.5", "3" the type moves from
     * NUMBER_FIXED to NUMBER_FLOATING and stays there.
     */
    public final void inspectValue(String value) {
        if (scanning) {
            EGenericType type = detectValueType(value);
            if (type == EGenericType.STRING) {
                valueType = EGenericType.STRING;
                scanning = false;
            } else {
                if (type == EGenericType.NUMBER_FLOATING) {
                    valueType = EGenericType.NUMBER_FLOATING;
                } else if (type == EGenericType.NUMBER_FIXED) {
                    if (scannedCount == 0) {
                        valueType = EGenericType.NUMBER_FIXED;
                    }
                } else {
                    throw ThrowableUtil.wrap("unhandled domain value type", null);
                }
                scannedCount++;
                // The counter only grows for numeric samples, so a non-numeric name after 200
                // numbers no longer changes the type.
                scanning = scannedCount < MAX_TYPE_SAMPLES;
            }
        }
    }

    private static EGenericType detectValueType(String value) {
        try {
            double dbl = Double.parseDouble(value);
            // Integral test on the parsed double: "3.0" yields NUMBER_FIXED, "3.5"
            // NUMBER_FLOATING. Text that fails to parse is treated as STRING after the exception
            // is handled.
            if (NumberFormatter.approxEquals(dbl % 1, 0)) {
                return EGenericType.NUMBER_FIXED;
            } else {
                return EGenericType.NUMBER_FLOATING;
            }
        } catch (NumberFormatException ex) {
            ErrorUtil.handleThrowable(ex);
            return EGenericType.STRING;
        }
    }

    @Override
    public DataColumn[] getFields() {
        return new DataColumn[0];
    }

    /**
     * Created once under the object lock with the data type current at that moment; later changes
     * to valueType are not reflected in it.
     */
    final synchronized FakeField getFakeField() {
        if (this.fakeField == null) {
            this.fakeField = new FakeField(this.toString(), null, getDataType());
        }
        return this.fakeField;
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Always reports not loaded, whatever the state of the coded value map.
        return false;
    }

    @Override
    public DataColumn getPrimaryField() {
        return getFieldDef();
    }

    @Override
    public ValueList buildSearchQuery(Filter2 filter) {
        return filterValuesReversed(filter);
    }

    @Override
    public ValueList buildFilterQuery(Filter2 filter) {
        return filterValues(filter);
    }

    @Override
    public ValueList buildQuery(DomainType2 type) {
        return createCursor(type);
    }

    /**
     * The name stored for the code, or null if the domain has no such code.
     */
    public String lookup(String code) {
        return getCodedValues().get(code);
    }
}
