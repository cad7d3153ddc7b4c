/*
 * Snapshot of a dynamically configured local endpoint, built in one pass from its definition. The
 * constructor copies the local and remote URLs, remote version, service enums and tile matrix set,
 * and wraps configuration and user entries into result objects. Afterwards, only the proxy
 * endpoint and extra users can be added, through their setter and addUserInfo. Instances sort by
 * service type.
 */
package com.tormerel.rest.api.clientjs.resource.local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.dto.ERestServiceCategoryDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.dto.ServiceConfigInfoDto;
import com.tormerel.rest.api.clientjs.dto.UserInfoDto;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;
import com.tormerel.rest.api.clientjs.resource.proxy.IRestResourceProxy;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceResultLocalServiceInfoDynamic extends ARestResourceResult
		implements IRestResourceResultLocalServiceInfo, Comparable<RestResourceResultLocalServiceInfoDynamic> {

	/**
	 * Null, not empty, when the definition has no configuration entries. Otherwise it is a
	 * LinkedHashSet in the definition's order.
	 */
	@Expose
	@SerializedName("ids")
	private Collection<IRestResourceResultServiceConfigInfo> serviceConfigInfos;

	/**
	 * Same rule as the ids: null until the definition or addUserInfo supplies a user, then a
	 * LinkedHashSet in insertion order.
	 */
	@Expose
	@SerializedName("users")
	private Collection<IRestResourceResultUserInfo> userInfos;

	@Expose
	@SerializedName("serviceCategory")
	private final ERestServiceCategoryDto serviceCategory;

	@Expose
	@SerializedName("serviceType")
	private final ERestServiceTypeDto serviceType;

	@Expose
	@SerializedName("serviceOperationType")
	private final ERestServiceOperationTypeDto serviceOperationType;

	/**
	 * Null when the definition reports no tile matrix set.
	 */
	@Expose
	@SerializedName("serviceLayerTileMatrixSet")
	private final String tileMatrixSetId;

	@Expose
	@SerializedName("endpointLocal")
	private final String endpointUrl;

	@Expose
	@SerializedName("endpointRemote")
	private final String remoteEndpointUrl;

	@Expose
	@SerializedName("endpointRemoteVersion")
	private final String remoteVersion;

	@Expose
	@SerializedName("esriProxyEndpoint")
	private IRestResourceProxy esriProxyEndpoint;

	/**
	 * Unlike the other fields, it has no Expose or SerializedName annotation; it is read through
	 * getContext.
	 */
	private final String serviceContext;

	public RestResourceResultLocalServiceInfoDynamic(final IServiceEndpointLocalDynamic serviceEndpointDef) {
		this.endpointUrl = serviceEndpointDef.getUrlRelative();
		this.serviceContext = serviceEndpointDef.getServiceContext();
		this.serviceType = serviceEndpointDef.getServiceType();
		this.serviceOperationType = serviceEndpointDef.getServiceOperationType();
		this.serviceCategory = serviceEndpointDef.getServiceCategory();
		// orElseGet with a null-returning supplier unwraps the Optional, leaving null when the id
		// is absent.
		this.tileMatrixSetId = serviceEndpointDef.getTileMatrixSetId().orElseGet(() -> null);
		// getRemote must return a non-null remote definition, since both the URL and the version
		// are read from it.
		this.remoteEndpointUrl = serviceEndpointDef.getRemote().getUrlConfigured();
		this.remoteVersion = serviceEndpointDef.getRemote().getVersion();

		final Collection<ServiceConfigInfoDto> serviceConfigurationInfos = serviceEndpointDef
				.getServiceConfigurationInfosUnmodifiable();

		// A null or empty source leaves the field null instead of creating an empty set.
		if (CollectionUtils.isNotEmpty(serviceConfigurationInfos)) {
			this.serviceConfigInfos = new LinkedHashSet<>(serviceConfigurationInfos.size());

			for (final ServiceConfigInfoDto serviceConfigInfo : serviceConfigurationInfos) {
				this.serviceConfigInfos.add(new RestResourceResultServiceConfigInfo(serviceConfigInfo));
			}
		}

		// The LinkedHashSet below keeps this collection's iteration order in the output.
		final Collection<UserInfoDto> userInfos = serviceEndpointDef.getUserInfosSortedUnmodifiable();

		if (CollectionUtils.isNotEmpty(userInfos)) {
			this.userInfos = new LinkedHashSet<>(userInfos.size());

			for (final UserInfoDto userInfo : userInfos) {
				this.userInfos.add(new RestResourceResultUserInfo(userInfo));
			}
		}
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
	 * Unlike the static variant, this returns a present value. Because Optional.of is used,
	 * remoteEndpointUrl must be non-null or a NullPointerException is thrown.
	 */
	@Override
	public Optional<String> getEndpointUrlRemoteConfigured() {
		return Optional.of(this.remoteEndpointUrl);
	}

	/**
	 * Creates the set on first use, because the constructor leaves it null when the definition had
	 * no users. A user equal to one already present is not added twice.
	 */
	public void addUserInfo(final IRestResourceResultUserInfo userInfo) {
		if (this.userInfos == null) {
			this.userInfos = new LinkedHashSet<>();
		}

		this.userInfos.add(userInfo);
	}

	/**
	 * The only setter for the proxy; without a call, the field stays null.
	 */
	public void setEsriProxyEndpoint(
			final IRestResourceProxy esriProxyEndpoint) {
		this.esriProxyEndpoint = esriProxyEndpoint;
	}

	/**
	 * Orders by the declaration order of the serviceType enum, and a null argument returns -1. For
	 * example, if the other instance's type is declared later, the result is negative.
	 */
	@Override
	public int compareTo(final RestResourceResultLocalServiceInfoDynamic scid) {
		if (scid == null)
			return -1;

		return this.serviceType.compareTo(scid.serviceType);
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("serviceIds", this.serviceConfigInfos);
		builder.append("serviceCategory", this.serviceCategory);
		builder.append("serviceType", this.serviceType);
		builder.append("serviceOperationType", this.serviceOperationType);
		builder.append("serviceLayerTileMatrixSet", this.tileMatrixSetId);
		builder.append("endpointUrl", this.endpointUrl);
		builder.append("endpointUrlRemoteConfigured", this.remoteEndpointUrl);
		builder.append("userInfos", this.userInfos);
		builder.append("esriProxyEndpoint", this.esriProxyEndpoint);
		return builder.toString();
	}
}
