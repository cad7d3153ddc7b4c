/*
 * Maps a schema property to a WfsFeatureTypeFieldDto, copying its name and the text of its XML
 * type.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wfs.service.dto;

import com.tormerel.functions.geoserver.wfs.schema.SchemaProperty;

class WfsFeatureTypeFieldDtoAdapter {

    private WfsFeatureTypeFieldDtoAdapter() {
    }

    /**
     * A null XML type makes toString throw NullPointerException.
     */
    static WfsFeatureTypeFieldDto fromField(SchemaProperty field) {
        WfsFeatureTypeFieldDto feat = new WfsFeatureTypeFieldDto();
        feat.setName(field.getName());
        feat.setType(field.getXmlType().toString());
        return feat;
    }

}
