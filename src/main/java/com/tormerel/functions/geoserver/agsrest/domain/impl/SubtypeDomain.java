/*
 * Groups one coded value domain per subtype for a single field and answers domain lookups by
 * picking one of them or merging them all. The constructor settles which field carries the subtype
 * and builds the subtype-to-domain map once; every later method only reads that map. Filter-based
 * lookups pull the subtype value out of a single-parameter condition on that field and return the
 * matching domain. Name, code and value lookups walk every non-null domain and merge the results.
 * The value tree inverts the map into code-to-subtypes, and both the cursor and query views return
 * a fresh tree on each call.
 */
package com.tormerel.functions.geoserver.agsrest.domain.impl;

import com.tormerel.comm.beans.esri.Layer;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DomainLookupType;
import com.tormerel.core.data.DomainUsage;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.column.FieldNameCursor;
import com.tormerel.functions.geoserver.agsrest.domain.DomainOwner;
import com.tormerel.functions.geoserver.agsrest.column.provider.DomainSetBuilder;
import com.tormerel.functions.geoserver.feature.service.ServiceVariant;
import com.tormerel.functions.impl.filtering.DataFilter;
import com.tormerel.functions.impl.filtering.Filter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class SubtypeDomain extends com.tormerel.functions.geoserver.agsrest.column.AbstractDomain
        implements com.tormerel.functions.geoserver.agsrest.domain.field.coded.SubtypeDomain,
        com.tormerel.functions.geoserver.agsrest.column.domain.coded.SubtypeDomain,
        com.tormerel.functions.geoserver.agsrest.column.domain.impl.SubtypeDomain,
        com.tormerel.functions.geoserver.agsrest.column.subtype.SubtypeDomain {

    /**
     * Name of the field holding the subtype; it is empty when the mode is neither TYPE nor SUBTYPE
     * on a Layer, and then filter lookups find no column by that name.
     */
    private final String fieldName;
    private final QueryableLayer<?> fields;
    /**
     * Keys are subtype codes as strings and values may be null; every loop below either skips or
     * reports null values.
     */
    private final Map<String, CodedValueDomain> domainsBySubtype;

    public SubtypeDomain(MapServiceLayer<ServiceVariant> serviceVariant,
                         DomainOwner container, Table typeInfo, CodedValueDomain valuesDomain,
                         DomainSetBuilder.Kind mode) {
        super(serviceVariant, container);
        this.fieldName = resolveFieldName(typeInfo, mode);
        this.fields = container.getLayer();
        // The builder gets the fallback domain and the mode; the resulting map is fixed for the
        // object's lifetime, which is why isLoaded can report true unconditionally.
        this.domainsBySubtype = new DomainMapBuilder().setRegistry(serviceVariant).setOwner(container)
                .setTable(typeInfo).setFallbackDomain(valuesDomain).setMode(mode).build();
    }

    /**
     * TYPE mode is checked first and works for any Table; SUBTYPE mode needs a Layer, so a plain
     * Table in SUBTYPE mode, like any other mode, yields an empty name.
     */
    private static String resolveFieldName(Table typeInfo, DomainSetBuilder.Kind mode) {
        if (mode == DomainSetBuilder.Kind.TYPE) {
            return typeInfo.getTypeIdField();
        }
        if (typeInfo instanceof Layer && mode == DomainSetBuilder.Kind.SUBTYPE) {
            return ((Layer) typeInfo).getSubtypeField();
        }
        return StringUtils.EMPTY;
    }

    public Set<CodedValueDomain> getCodedDomains() {
        // Copying into a set collapses subtypes that share an equal domain, so the result can have
        // fewer entries than the map.
        return new HashSet<>(this.domainsBySubtype.values());
    }

    /**
     * Returns null when the filter is empty or when the condition narrowed to the subtype field is
     * not a single-parameter comparison, such as a range or an OR.
     */
    public CodedValueDomain getDomainForFilter(DataFilter dataFilter) {
        if (dataFilter.isEmpty()) {
            return null;
        }
        LayerField subtypeField = fields.getColumnByName(fieldName);
        Condition subtypeFilter = dataFilter.getCondition().withColumn(subtypeField);
        if (!(subtypeFilter instanceof CompOneParam)) {
            return null;
        }
        // String.valueOf turns a numeric value 3 into "3" so it can match the string key "3"; a
        // missing subtype simply returns null from the map.
        String subtype = String.valueOf(((CompOneParam) subtypeFilter).getResolvedValue());
        return detectValueType(subtype);
    }

    public CodedValueDomain detectValueType(String subtype) {
        return this.domainsBySubtype.get(subtype);
    }

    public DomainValueTree createSubtypeFilter(DomainUsage domainType) {
        // Inverted index from each coded-map value to the subtypes offering it: subtype "1" with
        // {A,B} and subtype "2" with {B} give A->[1] and B->[1,2].
        HashMap<String, ArrayList<String>> subtypeFilter = new HashMap<>();
        for (Map.Entry<String, CodedValueDomain> domainEntry : this.domainsBySubtype.entrySet()) {
            String subtype = domainEntry.getKey();
            CodedValueDomain domain = domainEntry.getValue();
            // Unlike the other loops, a null domain here is an error rather than skipped, because
            // the tree needs a code list for every subtype.
            if (domain == null) {
                throw ThrowableUtil.wrap("No CodedValues available for subtype " + subtype
                        + ". Mixing CodedValues and ValueRange in a single field is currently not supported.",
                        (Throwable) null);
            }
            for (String code : domain.getCodedValues().values()) {
                subtypeFilter.computeIfAbsent(code, key -> new ArrayList<>()).add(subtype);
            }
        }
        // The final flag is true for every usage except FILTER.
        return new DomainValueTree(this, subtypeFilter, domainType != DomainUsage.FILTER);
    }

    public LayerField<?>[] getSubtypeFields() {
        // Taken from the field's layer, independent of fieldName, so it does not follow the
        // TYPE-mode type id field.
        return new LayerField[]{getField().getLayer().getSubtypeField()};
    }

    @Override
    public Map<String, String> loadCodedValues() {
        // Later sub-domains overwrite earlier entries with the same key, and HashMap iteration
        // order decides which one wins.
        HashMap<String, String> result = new HashMap<>();
        for (CodedValueDomain subDomain : this.domainsBySubtype.values()) {
            if (subDomain != null) {
                result.putAll(subDomain.loadCodedValues());
            }
        }
        return result;
    }

    @Override
    public String resolveName(String code) {
        // Stays null unless at least one sub-domain knows the code.
        String result = null;
        for (CodedValueDomain subDomain : this.domainsBySubtype.values()) {
            if (subDomain != null) {
                result = pickName(subDomain, code, result);
            }
        }
        return result;
    }

    /**
     * Agreeing names pass through; a conflict throws, e.g. subtype 1 naming "X" as "Pipe" and
     * subtype 2 as "Main" raises DistinctCodesException.
     */
    private String pickName(CodedValueDomain subDomain, String code, String result) {
        String name = subDomain.resolveName(code);
        if (name == null) {
            return result;
        } else if (result == null || name.equals(result)) {
            return name;
        } else {
            throw new DistinctCodesException(code, this);
        }
    }

    @Override
    public String[] resolveCodes(Object value) {
        List<String> result = new ArrayList<>();
        // As in the other loops, null sub-domains are skipped; each non-blank code found
        // is added, so duplicates across subtypes can occur.
        for (CodedValueDomain subDomain : this.domainsBySubtype.values()) {
            if (subDomain == null) {
                continue;
            }
            String code = subDomain.resolveCode(value);
            if (StringUtils.isNotBlank(code)) {
                result.add(code);
            }
        }
        return result.toArray(new String[0]);
    }

    @Override
    public DomainLookupType getLookupType() {
        return DomainLookupType.ESRI_SUBTYPE_DOMAIN;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public String describe() {
        StringBuilder result = new StringBuilder(getClass().getSimpleName());
        List<String> tempList = new ArrayList<>();
        // Produces entries such as "1=..." joined as "SubtypeDomain{1=..., 2=...}".
        this.domainsBySubtype.forEach((key, dString) -> tempList.add(key + "=" + dString.describe()));
        result.append(tempList.stream().map(Object::toString).collect(Collectors.joining(", ", "{", "}")));
        return result.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SubtypeDomain other = (SubtypeDomain) obj;
        // Equality and hashCode use the same four parts, keeping the two consistent.
        return Objects.equals(domainsBySubtype, other.domainsBySubtype) && Objects.equals(fieldName, other.fieldName)
                && Objects.equals(getCodedValues(), other.getCodedValues())
                && Objects.equals(getField(), other.getField());
    }

    @Override
    public int hashCode() {
        return Objects.hash(domainsBySubtype, fieldName, getCodedValues(), getField());
    }

    @Override
    public String toString() {
        LogBuffer result = new LogBuffer(String.format("Coded value domains on field %s by subtype field %s",
                getField().getFieldName(), fieldName));
        // Unlike describe, each entry goes through describeEntry, which tolerates null domains.
        this.domainsBySubtype
                .forEach((subtype, domain) -> result.append(String.valueOf(subtype), describeEntry(subtype, domain)));
        return result.toString();
    }

    private String describeEntry(String subtype, CodedValueDomain domain) {
        if (domain == null) {
            // The warning names the layer and service so a subtype with no domain can be traced
            // while the listing still shows it as "null".
            Logs.CONTROLLER.warn("subtypecode:" + subtype + ", subtypeFieldContainer: "
                    + fields.getVerboseLayerAndServiceName() + ", CodedValueDomain is null");
            return "null";
        }
        return domain.toString();
    }

    @Override
    public DataColumn[] getFields() {
        return getSubtypeFields();
    }

    @Override
    public FieldNameCursor createCursor(DomainUsage domainType) {
        // Builds a new tree on each call; callers reusing it should keep their own reference.
        return createSubtypeFilter(domainType);
    }

    @Override
    public ValueList buildQuery(DomainUsage domainType) {
        return createSubtypeFilter(domainType);
    }

    /**
     * The coded value domain of the subtype the filter selects, as
     * {@link #getDomainForFilter(DataFilter)}.
     */
    @Override
    public CodedValueDomain resolveDomain(Filter2 filter) {
        return getDomainForFilter(filter);
    }
}
