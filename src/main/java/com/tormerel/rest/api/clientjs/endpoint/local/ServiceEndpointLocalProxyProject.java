/*
 * Builds the local REST identity of a remote map service inside one project, and answers most
 * queries by returning cached values, fixed constants or calls to the wrapped remote. Callers go
 * through newInstance, and the private constructor computes the service context, the relative URL
 * and the "rest/"-prefixed URL once from the project ID and the remote's name, type and optional
 * layer parameter. It also reads and keeps the remote's transformation flag at that point.
 * Configuration infos can be added later into a set and are read back as a sorted, unmodifiable
 * snapshot. Equality and hashing use only the relative URL and the remote's service host, so
 * adding infos never changes either.
 */
package com.tormerel.rest.api.clientjs.endpoint.local;

import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.measure.ScaleRange;
import com.tormerel.rest.api.clientjs.dto.ERestContextTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceCategoryDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.dto.ServiceConfigInfoDto;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.util.RestUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Implementation of a proxy Map service endpoint.
 */
@EndpointLocalLifecycle(EndpointLocalLifecycle.Duration.PROJECT)
public class ServiceEndpointLocalProxyProject implements IServiceEndpointLocalDynamic {

    private final String projectId;
    private final String url;
    private final String urlRelative;
    /**
     * Holds projectId/serviceName/typeName followed by the layer parameter; for example, project
     * "p1", service "roads", type name "T" and no layer parameter give "p1/roads/T".
     */
    private final String serviceContext;
    private final String serviceName;
    /**
     * Read once in the constructor, so later changes on the remote are not seen through this
     * endpoint.
     */
    private final Optional<Boolean> transformationsCapabilities;

    /**
     * Accumulates infos added after construction; the HashSet collapses entries that are equal by
     * the DTO's own equals and hashCode.
     */
    private final Set<ServiceConfigInfoDto> serviceConfigInfos = new HashSet<>();

    private final IServiceEndpointRemote remote;

    /**
     * Validate.notBlank throws NullPointerException for a null projectId and
     * IllegalArgumentException for an empty or whitespace-only one. A missing layer parameter
     * becomes an empty string rather than "null". A present one is appended directly after the
     * type name with no slash added.
     */
    private ServiceEndpointLocalProxyProject(final String projectId, final IServiceEndpointRemote remote) {
        // Validate
        Validate.notBlank(projectId);
        Validate.notNull(remote);

        // Core
        this.projectId = projectId;
        // The remote must be assigned before the following steps, because the context and flag are
        // read through this.remote.
        this.remote = remote;

        // Service name
        this.serviceName = remote.getServiceName();

        // Service layer information
        final String serviceLayerParam = this.remote.getServiceLayerParam().orElseGet(() -> "");

        // Build the context
        this.serviceContext = String.format("%s/%s/%s%s", this.projectId, this.serviceName,
            this.remote.getServiceType().getName(), serviceLayerParam);

        // Last set the URL's
        this.urlRelative = RestUtil.REST_SERVICE_PROJECT_PATH + "/" + this.serviceContext;
        // The relative URL puts REST_SERVICE_PROJECT_PATH in front of the context, for example
        // that path followed by "/p1/roads/T"; the full URL adds "rest/" in front of that.
        this.url = "rest/" + this.urlRelative;

        // Get the flag to determine if http authentication compatible transformations can be created/queried for the service
        this.transformationsCapabilities = remote.isTransformationEnabledAndHttpAuthenticationRequired();
    }

    /**
     * Returns a new instance of this endpoint.
     * 
     * @param projectId The project ID
     * @param remote    The remote service endpoint
     * @return A new instance of this endpoint
     */
    public static IServiceEndpointLocalDynamic newInstance(final String projectId,
            final IServiceEndpointRemote remote) {
        // This is the only way to create an instance, since the constructor is private, and the
        // result is typed as the interface.
        return new ServiceEndpointLocalProxyProject(projectId, remote);
    }

    @Override
    public String getProjectId() {
        return this.projectId;
    }

    @Override
    public String getUrlRelative() {
        return this.urlRelative;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    /**
     * The language is ignored, so every language gets the same URL as getUrl.
     */
    @Override
    public String getUrlLocalized(final ELanguage language) {
        return this.url;
    }

    @Override
    public String getServiceName() {
        return this.serviceName;
    }

    @Override
    public ERestServiceTypeDto getServiceType() {
        return this.remote.getServiceType();
    }

    @Override
    public Optional<String> getServiceLayerId() {
        return this.remote.getServiceLayerId();
    }

    @Override
    public ScaleRange<Double> getServiceLayerScaleRange() {
        return this.remote.getServiceLayerScaleRange();
    }

    @Override
    public ERestServiceOperationTypeDto getServiceOperationType() {
        return ERestServiceOperationTypeDto.DYNAMIC;
    }

    @Override
    public ERestServiceCategoryDto getServiceCategory() {
        return ERestServiceCategoryDto.PROXY_MAP;
    }

    @Override
    public ERestContextTypeDto getRestContext() {
        return ERestContextTypeDto.SERVICE_PROJECT;
    }

    @Override
    public String getServiceContext() {
        return this.serviceContext;
    }

    @Override
    public String getRestServiceRootPath() {
        // This is the shared root for project services, without this endpoint's context appended.
        return "rest/" + RestUtil.REST_SERVICE_PROJECT_PATH;
    }

    @Override
    public IServiceEndpointRemote getRemote() {
        return this.remote;
    }

    @Override
    public void addServiceConfigurationInfo(final ServiceConfigInfoDto serviceConfigInfoDto) {
        // A null info is silently skipped, and an info equal to one already held leaves the set
        // unchanged.
        CollectionUtils.addIgnoreNull(this.serviceConfigInfos, serviceConfigInfoDto);
    }

    @Override
    public Collection<ServiceConfigInfoDto> getServiceConfigurationInfosUnmodifiable() {
        // Copies the set into a list and sorts it by the DTO's natural order, so the HashSet's
        // iteration order never reaches callers. The result is a snapshot: later additions are not
        // reflected, and modifying it throws UnsupportedOperationException.
        final List<ServiceConfigInfoDto> sortedInfos = new ArrayList<>(this.serviceConfigInfos.size());
        this.serviceConfigInfos.forEach(info -> {
            sortedInfos.add(info);
        });
        Collections.sort(sortedInfos);

        return Collections.unmodifiableCollection(sortedInfos);
    }

    @Override
    public Optional<Boolean> getTransformationsCapabilities() {
        return this.transformationsCapabilities;
    }

    @Override
    public Optional<String> getTileMatrixSetId() {
        return this.remote.getTileMatrixSetId();
    }

    @Override
    public int compareTo(final IServiceEndpointLocalDynamic other) {
        // Returning -1 for null places this endpoint before a null entry.
        if (other == null) {
            return -1;
        }
        // Ordering comes from the remotes alone and does not depend on the URL and host that
        // equals uses.
        return this.remote.compareTo(other.getRemote());
    }

    @Override
    public int hashCode() {
        // The hash is built from the relative URL and the remote host, the same two values equals
        // compares.
        final HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append(this.urlRelative);
        hcb.append(this.remote.getServiceHost());
        // NOTE: The service configuration info set NOT used here!!!
        return hcb.hashCode();
    }

    @Override
    public boolean equals(final Object object) {
        // An exact class match is required, so another implementation of the interface with the
        // same URL and host is never equal.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        final EqualsBuilder eb = new EqualsBuilder();
        final ServiceEndpointLocalProxyProject other = (ServiceEndpointLocalProxyProject) object;
        eb.append(this.urlRelative, other.urlRelative);
        eb.append(this.remote.getServiceHost(), other.getRemote().getServiceHost());
        // NOTE: The service configuration info set NOT used here!!!
        return eb.isEquals();
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        tsb.append("projectId", this.projectId);
        tsb.append("urlRelative", this.urlRelative);
        tsb.append("url", this.url);
        tsb.append("transformationsCapabilities", this.transformationsCapabilities);
        tsb.append("serviceConfigInfos", this.serviceConfigInfos);
        tsb.append("remote", this.remote);
        return tsb.toString();
    }
}
