/*
 * Stores a feature record's attribute values in a map keyed by data column and serves them through
 * ValueSource. setAttribute fills the map and evaluate reads it back. Subclasses supply the
 * backing object whose evaluated value is returned as the identifier.
 */
package com.tormerel.functions.geoserver.ogc;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Holds data attributes of a feature record. */
public abstract class AbstractAttributeHolder<T extends AbstractOgcField>
        implements ValueSource {

    private final Map<DataColumn, Object> attributes = new HashMap<DataColumn, Object>();

    protected abstract T getBackingObject();

    @Override
    public final String getIdentifier() {
        return String.valueOf(evaluate(getBackingObject()));
    }

    @Override
    public Object evaluate(DataColumn field) {
        // A direct key hit wins. Only a missing or null value falls back to matching by column
        // name, and the first match in HashMap iteration order is used, which is unspecified when
        // two keys share a name.
        Object result = attributes.get(field);
        if (result == null && field != null)
            for (Map.Entry<DataColumn, Object> candidate : attributes.entrySet())
                if (candidate.getKey().getName().equals(field.getName())) {
                    result = candidate.getValue();
                    break;
                }
        return result;
    }

    public final void setAttribute(final DataColumn name, final Object value) {
        attributes.put(name, value);
    }

    public Set<DataColumn> getAttributeKeys() {
        // HashMap returns a live view, so removing a key here also removes its attribute.
        return attributes.keySet();
    }
}
