package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.AbstractValueResolver;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DomainLookupType;
import com.tormerel.core.data.DomainType;
import com.tormerel.core.data.ValueList;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.domain.DomainOwner;
import com.tormerel.functions.impl.filtering.Filter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A domain of a field of an ArcGIS layer: the codes the field may hold and their names (coded
 * value domain, or the names of the subtypes).
 */
public abstract class AbstractDomain extends AbstractValueResolver implements FieldNameResolver {

    private final MapServiceLayer<?> service;
    private final DomainOwner container;

    protected AbstractDomain(MapServiceLayer<?> service, DomainOwner container) {
        this.service = service;
        this.container = container;
    }

    /**
     * The layer service the domain belongs to; null if the domain is not bound to one.
     */
    public MapServiceLayer<?> getService() {
        return service;
    }

    /**
     * The field the domain applies to.
     */
    public AbstractField getField() {
        return (AbstractField) container;
    }

    public abstract DataColumn[] getFields();

    /**
     * The names of the domain, keyed by code.
     */
    public abstract Map<String, String> loadCodedValues();

    public abstract DomainLookupType getLookupType();

    public abstract boolean isLoaded();

    public abstract String describe();

    public Map<String, String> getCodedValues() {
        return loadCodedValues();
    }

    /**
     * The name of a code, or null if the domain has no such code.
     */
    public String resolveName(String code) {
        return loadCodedValues().get(code);
    }

    /**
     * The code whose name is the given value, or the value itself if it is a code; null if the
     * domain knows neither.
     */
    public String resolveCode(Object value) {
        if (value == null) {
            return null;
        }
        final String text = value.toString();
        final Map<String, String> values = loadCodedValues();
        if (values.containsKey(text)) {
            return text;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (Objects.equals(entry.getValue(), text)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * All codes whose name is the given value.
     */
    public String[] resolveCodes(Object value) {
        final List<String> codes = new ArrayList<>();
        if (value != null) {
            for (Map.Entry<String, String> entry : loadCodedValues().entrySet()) {
                if (Objects.equals(entry.getValue(), value.toString())) {
                    codes.add(entry.getKey());
                }
            }
        }
        return codes.toArray(new String[0]);
    }

    /**
     * True if the name is the name of one of the codes.
     */
    @Override
    public boolean isKnown(String name) {
        return name != null && loadCodedValues().containsValue(name);
    }

    /**
     * The number of code/name pairs of the domain.
     */
    @Override
    public int getCount() {
        return loadCodedValues().size();
    }

    @Override
    public String resolveCode(String name) {
        return resolveCode((Object) name);
    }

    /**
     * The codes of a comma separated text; blanks around the codes are dropped.
     */
    @Override
    public String[] splitCodes(String codes) {
        if (codes == null) {
            return new String[0];
        }
        final List<String> result = new ArrayList<>();
        for (String code : codes.split(",")) {
            if (!code.trim().isEmpty()) {
                result.add(code.trim());
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * The names of all codes of the domain, in the order of the codes.
     */
    @Override
    public ValueList buildQuery(DomainType domain) {
        return ValueList.ofStrings(getPrimaryField(), loadCodedValues().values().toArray(new String[0]));
    }

    /**
     * The names of all codes: a domain is a fixed list, no filter narrows it.
     */
    @Override
    public ValueList buildFilterQuery(Filter filter) {
        return buildQuery(DomainType.FILTER);
    }

    /**
     * The names of all codes: a domain is a fixed list, no filter narrows it.
     */
    @Override
    public ValueList buildSearchQuery(Filter filter) {
        return buildQuery(DomainType.FILTER);
    }

    /**
     * The names that start with the text.
     */
    @Override
    public ValueList buildLikeQuery(String text, boolean loggingAllowed) {
        return ValueList.ofStrings(getPrimaryField(), findNames(text, false).toArray(new String[0]));
    }

    /**
     * The names that start with the text, or contain it when searching backwards too; case is
     * ignored.
     */
    @Override
    public Set<String> findNames(String name, boolean wildcardBackwards) {
        return matching(loadCodedValues().values(), name, wildcardBackwards);
    }

    /**
     * The codes that start with the text, or contain it when searching backwards too; case is
     * ignored.
     */
    @Override
    public Set<String> findCodes(String code, boolean wildcardBackwards) {
        return matching(loadCodedValues().keySet(), code, wildcardBackwards);
    }

    private static Set<String> matching(Iterable<String> candidates, String text, boolean wildcardBackwards) {
        final Set<String> result = new LinkedHashSet<>();
        final String wanted = text == null ? "" : text.toLowerCase();
        for (String candidate : candidates) {
            if (candidate == null) {
                continue;
            }
            final String lower = candidate.toLowerCase();
            if (wildcardBackwards ? lower.contains(wanted) : lower.startsWith(wanted)) {
                result.add(candidate);
            }
        }
        return result;
    }

    /**
     * A domain is defined on the server; its codes cannot be changed here.
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * The codes come with the layer description; they are read again when the layer is reloaded,
     * so there is nothing to refresh here.
     */
    @Override
    public void refresh() {
        // the domain is reloaded together with its layer
    }

    /**
     * The field the domain applies to, as {@link #getField()}.
     */
    @Override
    public DataColumn getPrimaryField() {
        return getField();
    }

    /**
     * The distinct names of the codes; codes without a name are kept as they are.
     */
    @Override
    public List<String> resolveDistinct(List<String> codes) {
        final Set<String> names = new LinkedHashSet<>();
        for (String code : codes) {
            final String name = resolveName(code);
            names.add(name != null ? name : code);
        }
        return new ArrayList<>(names);
    }

    /**
     * The type of the codes: the type of the field.
     */
    @Override
    public EGenericType getDataType() {
        return getField().getGenericType();
    }

    /**
     * The name of the code, as {@link #resolveName(String)}.
     */
    public String lookup(String code) {
        return resolveName(code);
    }
}
