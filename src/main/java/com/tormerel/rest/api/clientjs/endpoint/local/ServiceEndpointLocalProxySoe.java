/*
 * Wraps a remote SOE service endpoint as a project-scoped local dynamic endpoint, deriving its
 * service context and URLs once, at construction, from the project ID and the remote's service
 * name. Instances come only from newInstance. After that the identity fields are fixed, while a
 * set of service configuration infos can grow through addServiceConfigurationInfo and is read back
 * as a sorted, unmodifiable copy. Ordering, equality and hashing rest on the relative URL and the
 * remote's service host, and compareTo also looks at the category.
 */
package com.tormerel.rest.api.clientjs.endpoint.local;

import com.tormerel.core.util.i18n.ELanguage;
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
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@EndpointLocalLifecycle(EndpointLocalLifecycle.Duration.PROJECT)
public class ServiceEndpointLocalProxySoe implements IServiceEndpointLocalDynamic {

    private final String projectId;
    private final String url;
    private final String urlRelative;
    private final String serviceContext;
    private final String serviceName;

    /**
     * The only mutable state: being a HashSet, an info equal to one already held is not stored
     * twice.
     */
    private final Set<ServiceConfigInfoDto> serviceConfigInfos = new HashSet<>();

    private final IServiceEndpointRemote remote;

    /**
     * Order matters: serviceName must be read before serviceContext is formatted, and urlRelative
     * must exist before url is built from it. For project "p1" and service name "roads",
     * serviceContext is "p1/roads/" followed by the ESRI_SOE_SERVER type name.
     */
    private ServiceEndpointLocalProxySoe(final String projectId, final IServiceEndpointRemote remote) {
        // Validate
        Validate.notBlank(projectId);
        // notBlank throws NullPointerException on null and IllegalArgumentException on blank or
        // empty, so no instance exists without a project ID and a remote.
        Validate.notNull(remote);

        // Core
        this.projectId = projectId;
        this.remote = remote;

        // Service name
        this.serviceName = remote.getServiceName();

        // Build the context
        this.serviceContext = String.format("%s/%s/" + ERestServiceTypeDto.ESRI_SOE_SERVER.getName(), this.projectId,
            this.serviceName);

        // Last set the URL's
        this.urlRelative = RestUtil.REST_SERVICE_UTILITIES_PATH + "/" + this.serviceContext;
        // Equals getRestServiceRootPath() + "/" + serviceContext, since both prefix the utilities
        // path with "rest/".
        this.url = "rest/" + this.urlRelative;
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
        return new ServiceEndpointLocalProxySoe(projectId, remote);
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

    @Override
    public String getUrlLocalized(final ELanguage language) {
        // The language is ignored, so every language gets the same URL.
        return this.url;
    }

    @Override
    public String getServiceName() {
        return this.serviceName;
    }

    @Override
    public ERestServiceTypeDto getServiceType() {
        // Read from the remote on every call rather than captured, unlike the service name.
        return this.remote.getServiceType();
    }

    @Override
    public ERestServiceOperationTypeDto getServiceOperationType() {
        return ERestServiceOperationTypeDto.DYNAMIC;
    }

    @Override
    public ERestServiceCategoryDto getServiceCategory() {
        return ERestServiceCategoryDto.PROXY_MAP_SOE;
    }

    @Override
    public ERestContextTypeDto getRestContext() {
        return ERestContextTypeDto.SERVICE_UTIL;
    }

    @Override
    public String getRestServiceRootPath() {
        return "rest/" + RestUtil.REST_SERVICE_UTILITIES_PATH;
    }

    @Override
    public String getServiceContext() {
        return this.serviceContext;
    }

    @Override
    public IServiceEndpointRemote getRemote() {
        return this.remote;
    }

    @Override
    public void addServiceConfigurationInfo(final ServiceConfigInfoDto serviceConfigInfoDto) {
        // A null info is skipped silently instead of being stored.
        CollectionUtils.addIgnoreNull(this.serviceConfigInfos, serviceConfigInfoDto);
    }

    @Override
    public Collection<ServiceConfigInfoDto> getServiceConfigurationInfosUnmodifiable() {
        // Copies the set into a list so sorting leaves the set untouched; Collections.sort relies
        // on the infos' natural ordering. The returned view wraps this fresh list, so later
        // additions do not show up in it.
        final List<ServiceConfigInfoDto> sortedInfos = new ArrayList<>(this.serviceConfigInfos.size());
        this.serviceConfigInfos.forEach(info -> {
            sortedInfos.add(info);
        });
        Collections.sort(sortedInfos);

        return Collections.unmodifiableCollection(sortedInfos);
    }

    @Override
    public int compareTo(final IServiceEndpointLocalDynamic other) {
        if (other == null) {
            // A null argument ranks after this endpoint, so nulls sort last.
            return -1;
        }
        // SOE services are ordered by their service category, then relative URL and service host
        final CompareToBuilder ctb = new CompareToBuilder();
        ctb.append(getServiceCategory(), other.getServiceCategory());
        ctb.append(this.urlRelative, other.getUrlRelative());
        // A peer without a remote compares as a null host; CompareToBuilder ranks null before any
        // non-null host, so this endpoint sorts after it.
        ctb.append(this.remote.getServiceHost(), other.getRemote() == null ? null : other.getRemote().getServiceHost());
        return ctb.toComparison();
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder hcb = new HashCodeBuilder();
        // Uses the same fields as equals, so equal endpoints share a hash code and the service
        // configuration infos cannot shift it.
        hcb.append(this.urlRelative);
        hcb.append(this.remote.getServiceHost());
        // NOTE: The service configuration info set NOT used here!!!
        return hcb.hashCode();
    }

    @Override
    public boolean equals(final Object object) {
        // Requires the exact class, so another IServiceEndpointLocalDynamic with the same URL and
        // host is not equal, even though compareTo can return 0 for it.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        final EqualsBuilder eb = new EqualsBuilder();
        final ServiceEndpointLocalProxySoe other = (ServiceEndpointLocalProxySoe) object;
        eb.append(this.urlRelative, other.getUrlRelative());
        // Both remotes are non-null here, because the constructor rejects a null remote and the
        // class check above guarantees the cast.
        eb.append(this.remote.getServiceHost(), other.getRemote().getServiceHost());
        eb.append(getUrlRelative(), other.getUrlRelative());
        // NOTE: The service configuration info set NOT used here!!!
        return eb.isEquals();
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        tsb.append("urlRelative", this.urlRelative);
        tsb.append("url", this.url);
        // Prints the set in its hash iteration order, not the sorted order that
        // getServiceConfigurationInfosUnmodifiable returns.
        tsb.append("serviceConfigInfos", this.serviceConfigInfos);
        tsb.append("remote", this.remote);
        return tsb.toString();
    }
}
