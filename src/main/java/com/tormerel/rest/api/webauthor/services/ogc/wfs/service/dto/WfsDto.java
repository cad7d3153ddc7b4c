/*
 * Carries the result of a WFS check: service version, operation names, feature-type operation
 * names and the feature types. Gson serializes it to JSON through its annotated fields, and JAXB
 * writes it to XML through its getters. The list getters and setters copy, so changes to a
 * returned or passed list do not affect the DTO. Feature types can only be appended, one at a
 * time, through addFeatureType.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wfs.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * DTO used to represent a WFS service.
 *
 */
@XmlRootElement(name = "wfs")
public class WfsDto extends ResponseDto {

    @Expose
    @SerializedName("version")
    @ApiModelProperty(example = "1.1.0")
    private String version;

    @Expose
    @SerializedName("operations")
    @ApiModelProperty(example = "GetCapabilities")
    private List<String> operations;

    /**
     * Holds the text values of the capability document's feature type operations, in parser order.
     */
    @Expose
    @SerializedName("feature_type_operations")
    @ApiModelProperty(name = "feature_type_operations", example = "Query")
    private List<String> featureTypeOperations;

    /**
     * Starts as an empty synchronized list, so addFeatureType works without a setter and from
     * several threads.
     */
    @Expose
    @SerializedName("feature_types")
    @ApiModelProperty(name = "feature_types")
    private List<WfsFeatureTypeDto> featureTypes = Collections.synchronizedList(new ArrayList<>());

    @XmlElement(name = "version")
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @XmlElement(name = "operations")
    public List<String> getOperations() {
        // new ArrayList throws NullPointerException on null, so setOperations must be called
        // before this getter; the same holds for getFeatureTypeOperations.
        return new ArrayList<>(this.operations);
    }

    /**
     * A null argument throws NullPointerException during the copy.
     */
    public void setOperations(List<String> operations) {
        this.operations = new ArrayList<>(operations);
    }

    @XmlElement(name = "feature_type_operations")
    public List<String> getFeatureTypeOperations() {
        return new ArrayList<>(this.featureTypeOperations);
    }

    public void setFeatureTypeOperations(List<String> featureTypeOperations) {
        this.featureTypeOperations = new ArrayList<>(featureTypeOperations);
    }

    @XmlElement(name = "feature_types")
    public List<WfsFeatureTypeDto> getFeatureTypes() {
        return new ArrayList<>(this.featureTypes);
    }

    /**
     * Appends without a duplicate check, so adding the same type twice lists it twice.
     */
    public void addFeatureType(WfsFeatureTypeDto featureType) {
        this.featureTypes.add(featureType);
    }

}
