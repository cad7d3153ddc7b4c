/*
 * Lists the OGC service protocols, each tied to the enum class of its versions. getImplementations
 * gives the version constants and getLowercaseName the lowercase name used for URL prefixes.
 */
package com.tormerel.functions.geoserver.ogc;

import com.tormerel.functions.geoserver.ogc.capabilities.OgcService;
import com.tormerel.functions.geoserver.wfs.request.WfsVersion;
import com.tormerel.functions.geoserver.wms.request.WmsVersion;
import com.tormerel.functions.geoserver.wmts.types.WmtsVersion;

import java.util.Locale;

public enum ServiceType {
    WMS(WmsVersion.class),
    WFS(WfsVersion.class),
    WMTS(WmtsVersion.class);

    private final Class<? extends OgcService<?>> implementationClass;

    ServiceType(Class<? extends OgcService<?>> implementationClass) {
        this.implementationClass = implementationClass;
    }

    Class<? extends OgcService<?>> getImplementationClass() {
        return implementationClass;
    }

    public String getLowercaseName() {
        // Locale.ENGLISH keeps the result stable under locales with special case rules, so WMTS
        // always gives "wmts".
        return name().toLowerCase(Locale.ENGLISH);
    }

    public OgcService<?>[] getImplementations() {
        // getEnumConstants returns the constants in declaration order; NegotiatedService takes
        // element 0 as its last-resort default version.
        return implementationClass.getEnumConstants();
    }

}
