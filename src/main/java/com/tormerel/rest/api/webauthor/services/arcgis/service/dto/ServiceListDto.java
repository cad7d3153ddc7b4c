/*
 * Wraps a list of ServiceListItemDto entries under a "services" key for both JSON and XML.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>Class definition for services with the webauthor name space.</p>
 */
@XmlRootElement(name = "services")
public class ServiceListDto extends ResponseDto
{
    @Expose
    @SerializedName("services")
    @ApiModelProperty(example = "services: [service: {...}]")
    private List<ServiceListItemDto> services = new ArrayList<>();

    @XmlElement(name = "services")
    public List<ServiceListItemDto> getServices() {
        // Returns a copy, so callers cannot change the stored list; only addServices modifies it.
        return new ArrayList<>(services);
    }

    /**
     * Appends in order and keeps duplicates; a null argument makes addAll throw a
     * NullPointerException.
     */
    public void addServices(List<ServiceListItemDto> services) {
        this.services.addAll(services);
    }

}
