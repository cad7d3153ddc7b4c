/*
 * Builds a NamespaceDto from the qualified type name of a WFS feature type.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wfs.service.dto;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;

final class NamespaceDtoAdapter {

    private NamespaceDtoAdapter() {
    }

    /**
     * Both the prefix and the URI come from the same getTypeName value, so they always describe
     * one name.
     */
    static NamespaceDto fromFeatureType(WfsFeatureType<?, ? extends WFSConfigElement> featureType) {
        NamespaceDto namespaceDto = new NamespaceDto();
        namespaceDto.setPrefix(featureType.getTypeName().getPrefix());
        namespaceDto.setUri(featureType.getTypeName().getNamespaceURI());
        return namespaceDto;
    }

}
