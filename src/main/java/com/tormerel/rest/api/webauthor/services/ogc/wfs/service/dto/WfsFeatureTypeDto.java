/*
 * Describes one feature type in the response: its qualified name, title, namespace and fields.
 * Gson serializes it to JSON and JAXB writes it to XML, as for the other DTOs. Fields are appended
 * with addField and read back as a copy.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wfs.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * DTO used to represent a WFS feature type.
 *
 */
@XmlRootElement(name = "feature_type")
public class WfsFeatureTypeDto implements IDtoSerializableAsJson {

    /**
     * Holds the qualified type name string that the adapter builds with QNameUtil.
     */
    @Expose
    @SerializedName("name")
    @ApiModelProperty(example = "ogdwien:ALTSTOFFSAMMLUNGOGD")
    private String name;

    /**
     * Set from the feature type's getName, not from its qualified type name.
     */
    @Expose
    @SerializedName("title")
    @ApiModelProperty(example = "Altstoffsammelstelle")
    private String title;

    @Expose
    @SerializedName("namespace")
    @ApiModelProperty(name = "namespace")
    private NamespaceDto namespace;

    /**
     * Starts empty, so addField works without a setter; unlike the feature type list in WfsDto, it
     * is not synchronized.
     */
    @Expose
    @SerializedName("fields")
    @ApiModelProperty(name = "fields")
    private List<WfsFeatureTypeFieldDto> fields = new ArrayList<>();

    @XmlElement(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement(name = "title")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @XmlElement(name = "namespace")
    public NamespaceDto getNamespace() {
        return namespace;
    }

    public void setNamespace(NamespaceDto namespace) {
        this.namespace = namespace;
    }

    /**
     * Returns a copy, so changes to it do not reach the DTO.
     */
    @XmlElement(name = "fields")
    public List<WfsFeatureTypeFieldDto> getFields() {
        return new ArrayList<>(this.fields);
    }

    /**
     * Fields keep the order in which they are added.
     */
    public void addField(WfsFeatureTypeFieldDto field) {
        this.fields.add(field);
    }

}
