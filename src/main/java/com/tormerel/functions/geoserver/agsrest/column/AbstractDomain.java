package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DomainLookupType;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.domain.DomainOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A domain of a field of an ArcGIS layer: the codes the field may hold and their names (coded
 * value domain, or the names of the subtypes).
 */
public abstract class AbstractDomain {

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
}
