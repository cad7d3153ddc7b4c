/*
 * Gives access to the loaded state of a map service: its spatial references, extents and length
 * unit, along with update, refresh, reset and initialization calls; extents are optional because a
 * service may not configure them.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;

import java.util.Optional;

public interface MapContext {
    void update();

    void refreshAll();

    void reset();

    void ensureInitialized();

    ISpatialReference getSpatialReference();

    ISpatialReference getOriginalSpatialReference();

    Optional<EnvelopeSyn> getInitialExtent();

    Optional<EnvelopeSyn> getFullExtent();

    ILengthUnit getLengthUnit();

    /**
     * The map service group of the current session, whose map this is.
     */
    static MapServiceGroup<?> fromCurrentSession() {
        return MapServiceGroup.fromCurrentSession();
    }
}
