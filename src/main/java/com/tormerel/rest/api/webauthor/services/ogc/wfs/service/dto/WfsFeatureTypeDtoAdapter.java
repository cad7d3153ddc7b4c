/*
 * Builds a WfsFeatureTypeDto from a feature type. The name and namespace come from the type's
 * qualified type name, and one field is added per schema property resolved through the shared
 * SchemaTypeResolver.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wfs.service.dto;

import com.tormerel.core.util.xml.QNameUtil;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.request.describe2.SchemaTypeResolver;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;

import java.util.Optional;

final class WfsFeatureTypeDtoAdapter {

    private WfsFeatureTypeDtoAdapter() {
    }

    static WfsFeatureTypeDto fromFeatureType(SchemaTypeResolver schemaResolver, WfsFeatureType<?, ? extends WFSConfigElement> featureType) {
        WfsFeatureTypeDto featureTypeDto = new WfsFeatureTypeDto();
        featureTypeDto.setName(QNameUtil.toQualifiedName(featureType.getTypeName()));
        // The title comes from the feature type's name, while the qualified type name goes into
        // name.
        featureTypeDto.setTitle(featureType.getName());
        applyNamespace(featureType, featureTypeDto);
        addFields(schemaResolver, featureType, featureTypeDto);
        return featureTypeDto;
    }

    private static void applyNamespace(WfsFeatureType<?, ? extends WFSConfigElement> featureType, WfsFeatureTypeDto featureTypeDto) {
        featureTypeDto.setNamespace(NamespaceDtoAdapter.fromFeatureType(featureType));
    }

    private static void addFields(SchemaTypeResolver schemaResolver, WfsFeatureType<?, ? extends WFSConfigElement> featureType, WfsFeatureTypeDto featureTypeDto) {
        // Optional.of throws NullPointerException for a null resolver; fields are added in the
        // order getProperties iterates.
        featureType.getFeatureDescriptor(Optional.of(schemaResolver))
                .getProperties()
                .forEach(property -> featureTypeDto.addField(WfsFeatureTypeFieldDtoAdapter.fromField(property)));
    }

}
