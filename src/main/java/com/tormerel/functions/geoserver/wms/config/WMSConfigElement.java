package com.tormerel.functions.geoserver.wms.config;

import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Marker of the JAXB bound elements of the WMS capabilities documents of every WMS version.
 */
public interface WMSConfigElement extends OGCConfigElement {

    /**
     * The elements of the given type among the child elements of a capabilities element, in
     * document order; a null list gives an empty result.
     */
    static <T> List<T> getConfig(Class<T> type, List<?> elements) {
        List<T> result = new ArrayList<T>();
        if (elements != null) {
            for (Object element : elements) {
                if (type.isInstance(element)) {
                    result.add(type.cast(element));
                }
            }
        }
        return result;
    }
}
