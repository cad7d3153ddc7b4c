/*
 * Result bean describing a selection service's capabilities; callers fill the version, name and
 * three service enums through setters, and the exposed fields are what Gson writes out. The
 * description is fixed text, and the layer list starts empty. Getters cover the name, description
 * and enums, but the version can only be set.
 */
package com.tormerel.rest.api.clientjs.resource.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.ERestServiceCategoryDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.dto.LayerDtoStringId;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceResultLocalServiceCapabilitiesSelection extends ARestResourceResult {

    @Expose
    @SerializedName("currentVersion")
    private String currentVersion;

    @Expose
    @SerializedName("serviceOperationType")
    private ERestServiceOperationTypeDto serviceOperationType;

    @Expose
    @SerializedName("serviceCategory")
    private ERestServiceCategoryDto serviceCategory;

    @Expose
    @SerializedName("serviceType")
    private ERestServiceTypeDto serviceType;

    /**
     * Constant text, identical for every instance, with no setter.
     */
    @Expose
    @SerializedName("serviceDescription")
    private final String serviceDescription =  "Client JS Feature Selection Service";

    @Expose
    @SerializedName("serviceName")
    private String serviceName;

    /**
     * Starts as the shared immutable empty list, and no method of this class replaces it, so the
     * output shows an empty layer list.
     */
    @Expose
    @SerializedName("layers")
    private List<LayerDtoStringId> layers = Collections.emptyList();

    /**
     * Calls the superclass no-argument constructor implicitly, so unlike the other constructor no
     * response format is supplied.
     */
    public RestResourceResultLocalServiceCapabilitiesSelection() {

    }

    /**
     * Hands the response format to the superclass. EntitySupplierFactory accepts only results
     * whose format is JSON or PJSON.
     */
    public RestResourceResultLocalServiceCapabilitiesSelection(final ERestResponseFormat rrf) {
        super(rrf);
    }

    /**
     * The only way to set the version. There is no getter, so the value is read only through
     * serialization.
     */
    public void setCurrentVersion(final String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * This setter and the ones below store their argument as given; null is accepted and stays
     * null.
     */
    public void setServiceOperationType(final ERestServiceOperationTypeDto softd) {
        this.serviceOperationType = softd;
    }

    public void setServiceCategory(final ERestServiceCategoryDto ofr) {
        this.serviceCategory = ofr;
    }

    public void setServiceType(final ERestServiceTypeDto ofde) {
        this.serviceType = ofde;
    }

    public void setServiceName(final String serviceName) {
        this.serviceName = serviceName;
    }

    public ERestServiceOperationTypeDto getServiceOperationType() {
        return this.serviceOperationType;
    }

    public ERestServiceCategoryDto getServiceCategory() {
        return this.serviceCategory;
    }

    public ERestServiceTypeDto getServiceType() {
        return this.serviceType;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public String getServiceDescription() {
        return this.serviceDescription;
    }

    /**
     * Multi-line dump beginning with the superclass output, followed by the service fields and
     * layers; currentVersion is not included.
     */
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());

        builder.append("serviceOperationType", this.serviceOperationType);
        builder.append("serviceCategory", this.serviceCategory);
        builder.append("serviceType", this.serviceType);
        builder.append("serviceDescription", this.serviceDescription);
        builder.append("serviceName", this.serviceName);
        builder.append("layers", this.layers);

        return builder.toString();
    }
}
