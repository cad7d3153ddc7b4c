/*
 * Holds one entry of a server's service listing: name, type, status, endpoint URL and an optional
 * gateway-capability flag. Gson maps the @Expose fields to the snake_case keys in @SerializedName,
 * JAXB reads the getters whose @XmlElement names repeat those keys, and the Swagger annotations
 * give example values for API docs. ServiceListItemDtoAdapter fills an instance through the
 * setters.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;

public class ServiceListItemDto implements IDtoSerializableAsJson {

    /* Service Name */

    @ApiModelProperty(name = "name", example = "SampleProject")
    @Expose
    @SerializedName("name")
    private String name;


    /* Service Type */

    @ApiModelProperty(name = "type", example = "MapServer")
    @Expose
    @SerializedName("type")
    private String type;


    /* Service Status */

    @ApiModelProperty(name = "status", example = "running")
    @Expose
    @SerializedName("status")
    private String status;


    /* Endpoint URL */

    @ApiModelProperty(name = "endpoint_url", example = "https://servername:port/arcgis/rest/services/SampleProject/SampleProject/MapServer")
    @Expose
    @SerializedName("endpoint_url")
    private String endpointUrl;


    /* SynSOEGateway capability */

    @ApiModelProperty(name = "syn_soe_gateway_capable", example = "true|false")
    @Expose
    @SerializedName("syn_soe_gateway_capable")
    private Boolean synSoeGatewayCapable;


    /**
     * Each getter's XML element name matches the field's Gson key, so JSON and XML output use the
     * same names, e.g. endpoint_url.
     */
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


    @XmlElement(name = "status")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @XmlElement(name = "endpoint_url")
    public String getEndpointUrl() {
        return endpointUrl;
    }

    public void setEndpointUrl(String endpointUrl) {
        this.endpointUrl = endpointUrl;
    }


    /**
     * Returns a boxed Boolean that stays null until the setter is called;
     * ServiceListItemDtoAdapter only calls the setter for true, so callers must handle null as
     * well as true.
     */
    @XmlElement(name = "syn_soe_gateway_capable")
    public Boolean isSynSoeGatewayCapable() {
        return synSoeGatewayCapable;
    }

    public void setSynSoeGatewayCapable(Boolean synSoeGatewayCapable) {
        this.synSoeGatewayCapable = synSoeGatewayCapable;
    }

}
