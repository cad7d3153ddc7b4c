/*
 * Holds one feature type field as two strings, its name and its XML schema type. Gson serializes
 * it to JSON and JAXB writes it to XML through the annotated getters.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wfs.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * DTO used to represent a WFS feature type field.
 *
 */
@XmlRootElement(name = "feature_type")
public class WfsFeatureTypeFieldDto implements IDtoSerializableAsJson {

    @Expose
    @SerializedName("name")
    @ApiModelProperty(example = "BEZIRK")
    private String name;

    /**
     * Holds the toString form of the property's XML type, as set by the adapter.
     */
    @Expose
    @SerializedName("type")
    @ApiModelProperty(example = "xsd_decimal")
    private String type;

    @XmlElement(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement(name = "type")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
