/*
 * Indexes configuration entries by the map layer that a caller-supplied function derives from each
 * entry, so that a layer returned by a service can be looked up to find its config.
 */
package com.tormerel.core.layeraccess;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.functions.geoserver.MapLayer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public class ConfigIndex<C extends ConfigParameter> {

    private final Map<MapLayer<?>, C> entries = new LinkedHashMap<>();

    /**
     * When two entries map to equal layers, the later one replaces the earlier value, while the
     * key keeps its first insertion position.
     */
    public ConfigIndex(List<C> ents, Function<C, MapLayer<?>> idMap) {
        for (C ent : ents) {
            entries.put(idMap.apply(ent), ent);
        }
    }

    public Optional<C> find(MapLayer<?> rezLayer) {
        // Lookup uses the layer's equals and hashCode, and a layer with no entry gives empty.
        return Optional.ofNullable(entries.get(rezLayer));
    }
}
