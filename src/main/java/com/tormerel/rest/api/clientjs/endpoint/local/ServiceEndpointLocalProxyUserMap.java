/*
 * Builds a user-scoped local endpoint for a remote map service, with its URLs under the user REST
 * path. Callers obtain instances through newInstance, and the private constructor computes the
 * context from the project ID, the remote's service name and the type name, with no layer
 * parameter. Per-user information is kept in the userInfos collection inherited from
 * AServiceEndpointLocalProxyUser. addOrUpdateUserInfo either adds a new entry or merges
 * configuration infos into the entry getUserInfo returns. Equality and hashing use the relative
 * URL and the remote host.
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

import java.util.Optional;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Implementation of a proxy Map service endpoint.
 */
@EndpointLocalLifecycle(EndpointLocalLifecycle.Duration.USER)
public class ServiceEndpointLocalProxyUserMap extends AServiceEndpointLocalProxyUser {

    private final String projectId;
    private final String url;
    private final String urlRelative;
    /**
     * Holds projectId/serviceName/typeName; for example, "p1", "roads" and type name "T" give
     * "p1/roads/T".
     */
    private final String serviceContext;
    private final String serviceName;
    private final IServiceEndpointRemote remote;

    /**
     * The project ID must be non-blank and the remote non-null, otherwise Validate throws before
     * any field is assigned.
     */
    private ServiceEndpointLocalProxyUserMap(final String projectId, final IServiceEndpointRemote remote) {
        // Validate
        Validate.notBlank(projectId);
        Validate.notNull(remote);

        // Core
        this.projectId = projectId;
        this.remote = remote;

        // Service name
        this.serviceName = remote.getServiceName();

        // Context
        this.serviceContext = String.format("%s/%s/%s", this.projectId, this.serviceName,
            this.remote.getServiceType().getName());

        // Last set the URL's
        this.urlRelative = RestUtil.REST_SERVICE_USER_PATH + "/" + this.serviceContext;
        // The relative URL is REST_SERVICE_USER_PATH + "/" + context, and the full URL prefixes it
        // with "rest/".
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
        // Instances can only be created here, because the constructor is private.
        return new ServiceEndpointLocalProxyUserMap(projectId, remote);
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
     * The same URL is returned for every language.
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
        return ERestServiceCategoryDto.PROXY_MAP;
    }

    @Override
    public ERestContextTypeDto getRestContext() {
        // The user REST context pairs with the user root path returned below.
        return ERestContextTypeDto.SERVICE_USER;
    }

    @Override
    public String getRestServiceRootPath() {
        return "rest/" + RestUtil.REST_SERVICE_USER_PATH;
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
    public void addOrUpdateUserInfo(final UserInfoDto userInfoDto) {
        // A null argument throws NullPointerException, whereas the geoprocessing variant silently
        // ignores null.
        Validate.notNull(userInfoDto);
        // If getUserInfo returns nothing, the DTO itself is stored. Otherwise only its
        // configuration infos are copied into the entry already held, and the new DTO object is
        // discarded.
        final Optional<UserInfoDto> userInfo = getUserInfo(userInfoDto);
        if (!userInfo.isPresent()) {
            this.userInfos.add(userInfoDto);
        } else {
            userInfo.get().addServiceConfigurationInfos(userInfoDto.getServiceConfigurationInfosUnmodifiable());
        }
    }

    @Override
    public int compareTo(final IServiceEndpointLocalDynamic other) {
        // A null comparand sorts after this endpoint.
        if (other == null) {
            return -1;
        }
        // Ordering is delegated entirely to the wrapped remotes.
        return this.remote.compareTo(other.getRemote());
    }

    @Override
    public int hashCode() {
        // The hash matches the two values compared in equals, the relative URL and the remote
        // host; user infos are not included.
        final HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append(this.urlRelative);
        hcb.append(this.remote.getServiceHost());
        return hcb.hashCode();
    }

    @Override
    public boolean equals(final Object object) {
        // Only another instance of exactly this class can be equal.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        final EqualsBuilder eb = new EqualsBuilder();
        final ServiceEndpointLocalProxyUserMap other = (ServiceEndpointLocalProxyUserMap) object;
        eb.append(this.urlRelative, other.urlRelative);
        eb.append(this.remote.getServiceHost(), other.getRemote().getServiceHost());
        return eb.isEquals();
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // The parent's description is prepended, so the inherited state appears in the output.
        tsb.appendSuper(super.toString());
        tsb.append("projectId", this.projectId);
        tsb.append("urlRelative", this.urlRelative);
        tsb.append("url", this.url);
        tsb.append("remote", this.remote);
        return tsb.toString();
    }
}
