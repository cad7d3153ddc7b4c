/*
 * Fixed snapshot of a statically configured local endpoint, copied in full from its definition in
 * the constructor and never changed afterwards. It carries only the local URL, context and three
 * service enums, and it reports no remote URL. Instances order by service operation type.
 */
package com.tormerel.rest.api.clientjs.resource.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.dto.ERestServiceCategoryDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalStatic;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceResultLocalServiceInfoStatic extends ARestResourceResult
        implements IRestResourceResultLocalServiceInfo, Comparable<RestResourceResultLocalServiceInfoStatic> {

    @Expose
    @SerializedName("serviceCategory")
    private final ERestServiceCategoryDto serviceCategory;

    @Expose
    @SerializedName("serviceType")
    private final ERestServiceTypeDto serviceType;

    @Expose
    @SerializedName("serviceOperationType")
    private final ERestServiceOperationTypeDto serviceOperationType;

    @Expose
    @SerializedName("endpointLocal")
    private final String endpointUrl;

    /**
     * Not annotated for serialization, unlike the other fields; it is read through getContext.
     */
    private final String serviceContext;

    /**
     * All five values are copied once, so later changes to the definition do not reach this
     * object. The definition must be non-null.
     */
    public RestResourceResultLocalServiceInfoStatic(final IServiceEndpointLocalStatic serviceEndpointDef) {
        this.endpointUrl = serviceEndpointDef.getUrlRelative();
        this.serviceContext = serviceEndpointDef.getServiceContext();
        this.serviceType = serviceEndpointDef.getServiceType();
        this.serviceOperationType = serviceEndpointDef.getServiceOperationType();
        this.serviceCategory = serviceEndpointDef.getServiceCategory();
    }

    @Override
    public String getEndpointUrl() {
        return this.endpointUrl;
    }

    @Override
    public String getContext() {
        return this.serviceContext;
    }

    @Override
    public ERestServiceTypeDto getServiceType() {
        return this.serviceType;
    }

    @Override
    public ERestServiceOperationTypeDto getServiceOperationType() {
        return this.serviceOperationType;
    }

    @Override
    public ERestServiceCategoryDto getServiceCategory() {
        return this.serviceCategory;
    }

    /**
     * Always empty for this variant, whereas the dynamic variant returns its remote URL.
     */
    @Override
    public Optional<String> getEndpointUrlRemoteConfigured() {
        return Optional.empty();
    }

    /**
     * Sorts by the declaration order of serviceOperationType, not by serviceType as the dynamic
     * variant does, and a null argument returns -1. Two endpoints with the same operation type
     * compare as 0 even when their URLs differ.
     */
    @Override
    public int compareTo(final RestResourceResultLocalServiceInfoStatic rrrlsis) {
        if (rrrlsis == null)
            return -1;

        return this.serviceOperationType.compareTo(rrrlsis.serviceOperationType);
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("endpointUrl", this.endpointUrl);
        builder.append("context", this.serviceContext);
        builder.append("serviceType", this.serviceType);
        builder.append("serviceCategory", this.serviceCategory);
        builder.append("serviceOperationType", this.serviceOperationType);
        return builder.toString();
    }
}
