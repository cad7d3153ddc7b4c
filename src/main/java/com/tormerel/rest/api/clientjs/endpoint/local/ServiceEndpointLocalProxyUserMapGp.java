/*
 * Builds a user-scoped local endpoint for a remote geoprocessing service, annotated with a session
 * lifecycle. Callers obtain instances through newInstance, and the private constructor computes
 * the context and URLs under the user REST path. Unlike the map variants, the name segment comes
 * from the remote's service ID rather than its service name. addOrUpdateUserInfo simply adds the
 * DTO to the inherited userInfos collection, with no lookup or merge. Equality and hashing use the
 * relative URL and the remote host.
 */
package com.tormerel.rest.api.clientjs.endpoint.local;

import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.rest.api.clientjs.dto.ERestContextTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceCategoryDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.dto.UserInfoDto;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.util.RestUtil;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * This uses the SESSION duration, whereas the user map endpoint uses USER and the project
 * endpoints use PROJECT.
 */
@EndpointLocalLifecycle(EndpointLocalLifecycle.Duration.SESSION)
/**
 * Implementation of a proxy Map geo processing service endpoint.
 */
public class ServiceEndpointLocalProxyUserMapGp extends AServiceEndpointLocalProxyUser {

    private final String projectId;
    private final String url;
    private final String urlRelative;
    /**
     * Holds projectId/serviceId/typeName; for example, "p1", ID "gp7" and type name "T" give
     * "p1/gp7/T".
     */
    private final String serviceContext;
    /**
     * This holds the remote's service ID, so getServiceName returns an ID rather than a display
     * name.
     */
    private final String serviceName;
    private final IServiceEndpointRemote remote;

    /**
     * Validate throws for a blank projectId or a null remote before any field is set. The remote
     * is stored first because the name and context are read through this.remote.
     */
    private ServiceEndpointLocalProxyUserMapGp(final String projectId, final IServiceEndpointRemote remote) {
        // Validate
        Validate.notBlank(projectId);
        Validate.notNull(remote);

        // Core
        this.projectId = projectId;
        this.remote = remote;

        // Service name / ID
        this.serviceName = this.remote.getServiceId();

        // Context
        this.serviceContext = String.format("%s/%s/%s", this.projectId, this.serviceName,
            this.remote.getServiceType().getName());

        // Last set the URL's
        this.urlRelative = RestUtil.REST_SERVICE_USER_PATH + "/" + this.serviceContext;
        // The relative URL starts with REST_SERVICE_USER_PATH, and the full URL prefixes it with
        // "rest/".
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
        // This is the only creation path, because the constructor is private.
        return new ServiceEndpointLocalProxyUserMapGp(projectId, remote);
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
     * The language argument is ignored.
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
    public ERestServiceOperationTypeDto getServiceOperationType() {
        return ERestServiceOperationTypeDto.DYNAMIC;
    }

    @Override
    public ERestServiceCategoryDto getServiceCategory() {
        return ERestServiceCategoryDto.PROXY_MAP_GP;
    }

    @Override
    public ERestContextTypeDto getRestContext() {
        return ERestContextTypeDto.SERVICE_USER;
    }

    @Override
    public String getServiceContext() {
        return this.serviceContext;
    }

    @Override
    public String getRestServiceRootPath() {
        return "rest/" + RestUtil.REST_SERVICE_USER_PATH;
    }

    @Override
    public IServiceEndpointRemote getRemote() {
        return this.remote;
    }

    @Override
    public void addOrUpdateUserInfo(final UserInfoDto userInfoDto) {
        // A null is skipped without error. Adding an equal DTO twice keeps both or one depending
        // on the inherited userInfos collection, since no existing entry is looked up.
        CollectionUtils.addIgnoreNull(this.userInfos, userInfoDto);
    }

    @Override
    public int compareTo(final IServiceEndpointLocalDynamic other) {
        // Returning -1 for null puts non-null endpoints first.
        if (other == null) {
            return -1;
        }
        // Order follows the remotes' own comparison.
        return this.remote.compareTo(other.getRemote());
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder hcb = new HashCodeBuilder();
        // The relative URL and the remote host are the same pair compared in equals.
        hcb.append(this.urlRelative);
        hcb.append(this.remote.getServiceHost());
        return hcb.hashCode();
    }

    @Override
    public boolean equals(final Object object) {
        // Exact class equality is required, so a user map endpoint with the same URL and host is
        // never equal to this one.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        final EqualsBuilder eb = new EqualsBuilder();
        final ServiceEndpointLocalProxyUserMapGp other = (ServiceEndpointLocalProxyUserMapGp) object;
        eb.append(this.urlRelative, other.urlRelative);
        eb.append(this.remote.getServiceHost(), other.getRemote().getServiceHost());
        return eb.isEquals();
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // Unlike the user map endpoint, the parent's state and user infos are not included in the
        // output.
        tsb.append("projectId", this.projectId);
        tsb.append("urlRelative", this.urlRelative);
        tsb.append("url", this.url);
        tsb.append("remote", this.remote);
        return tsb.toString();
    }
}
