/*
 * Holds an XML namespace prefix and URI as a mutable bean. Gson serializes it to JSON through the
 * exposed fields, and JAXB writes it to XML as a namespace element.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wfs.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * DTO used to represent a namespace declaration on XML.
 *
 */
@XmlRootElement(name = "namespace")
public class NamespaceDto implements IDtoSerializableAsJson {

    /**
     * Gson writes only Expose-annotated fields when exposure filtering is enabled, under the
     * SerializedName key.
     */
    @Expose
    @SerializedName("prefix")
    @ApiModelProperty(example = "ogdwien")
    private String prefix;

    /**
     * Filled from the namespace URI of the feature type's qualified type name.
     */
    @Expose
    @SerializedName("uri")
    @ApiModelProperty(example = "http://www.wien.gv.at/ogdwien")
    private String uri;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
