/*
 * Collects the capabilities description of a remote map service as a mutable REST result that a
 * caller fills through setters and addLayer after construction, then serializes with Gson. Each
 * field is marked for output and renamed to the JSON key in its annotation, so several Java names
 * differ from the wire names, such as version as "currentVersion", serviceName as "mapName" and
 * cached as "singleFusedMapCache". Setters do no checking; each stores its value as given,
 * including null.
 */
package com.tormerel.rest.api.clientjs.resource.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.ERestServiceCategoryDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.dto.ExtentDto;
import com.tormerel.rest.api.clientjs.dto.ILayerDto;
import com.tormerel.rest.api.clientjs.dto.SpatialReferenceDto;
import com.tormerel.rest.api.clientjs.dto.TileInfoDto;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;

import java.util.Collection;
import java.util.LinkedHashSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceResultCapabilities extends ARestResourceResult {
	/**
	 * The enum-typed descriptors stay null until their setters are called.
	 */
	@Expose
	@SerializedName("serviceOperationType")
	private ERestServiceOperationTypeDto serviceOperationType;
	@Expose
	@SerializedName("serviceCategory")
	private ERestServiceCategoryDto serviceCategory;
	@Expose
	@SerializedName("serviceType")
	private ERestServiceTypeDto serviceType;
	@Expose
	@SerializedName("serviceHostRemote")
	private String serviceHostRemote;
	@Expose
	@SerializedName("currentVersion")
	private String version;
	@Expose
	@SerializedName("serviceDescription")
	private String serviceDescription;
	@Expose
	@SerializedName("mapName")
	private String serviceName;
	@Expose
	@SerializedName("description")
	private String description;
	@Expose
	@SerializedName("copyrightText")
	private String copyrightText;
	/**
	 * Primitive flags default to false when their setter is never called, so an unset flag
	 * serializes the same as an explicit false.
	 */
	@Expose
	@SerializedName("supportsDynamicLayers")
	private boolean supportsDynamicLayers;
	/**
	 * LinkedHashSet keeps layers in the order addLayer first received them and drops a layer equal
	 * to one already held.
	 */
	@Expose
	@SerializedName("layers")
	private Collection<ILayerDto> layers = new LinkedHashSet<ILayerDto>();
	@Expose
	@SerializedName("spatialReference")
	private SpatialReferenceDto spatialReference;
	@Expose
	@SerializedName("singleFusedMapCache")
	private boolean cached;
	@Expose
	@SerializedName("tileInfo")
	private TileInfoDto tileInfo;
	@Expose
	@SerializedName("initialExtent")
	private ExtentDto initialExtent;
	@Expose
	@SerializedName("fullExtent")
	private ExtentDto fullExtent;
	/**
	 * Scales are primitive doubles, so one that is never set reads as 0.0 rather than being
	 * absent.
	 */
	@Expose
	@SerializedName("minScale")
	private double minScale;
	@Expose
	@SerializedName("maxScale")
	private double maxScale;
	/**
	 * Boxed Integers, unlike the scale fields, so an image size limit stays null when its setter
	 * is never called or is given null.
	 */
	@Expose
	@SerializedName("maxImageHeight")
	private Integer maxImageHeight;
	@Expose
	@SerializedName("maxImageWidth")
	private Integer maxImageWidth;
	
	/**
	 * Leaves every field at its default and picks no response format here; the superclass
	 * no-argument constructor decides that.
	 */
	public RestResourceResultCapabilities() {
	}
	
	/**
	 * Passes the requested response format to the superclass; all capability fields still start at
	 * their defaults.
	 */
	public RestResourceResultCapabilities(final ERestResponseFormat format) {
		super(format);
	}
	
	public void setVersion(final String version) {
		this.version = version;
	}

	public void setServiceOperationType(final ERestServiceOperationTypeDto serviceOperationType) {
		this.serviceOperationType = serviceOperationType;
	}

	public void setServiceCategory(final ERestServiceCategoryDto serviceCategory) {
		this.serviceCategory = serviceCategory;
	}

	public void setServiceType(final ERestServiceTypeDto serviceType) {
		this.serviceType = serviceType;
	}

	public void setServiceDescription(final String serviceDescription) {
		this.serviceDescription = serviceDescription;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setCopyrightText(final String copyrightText) {
		this.copyrightText = copyrightText;
	}

	public void setSupportsDynamicLayers(final boolean supportsDynamicLayers) {
		this.supportsDynamicLayers = supportsDynamicLayers;
	}

	public void setServiceName(final String serviceName) {
		this.serviceName = serviceName;
	}

	public void setServiceHostRemote(final String serviceHostRemote) {
		this.serviceHostRemote = serviceHostRemote;
	}

	public void setCached(final boolean cached) {
		this.cached = cached;
	}

	/**
	 * This and the other DTO-typed setters store the reference given, so later changes to that
	 * object show up in this result.
	 */
	public void setInitialExtent(final ExtentDto initialExtent) {
		this.initialExtent = initialExtent;
	}

	public void setFullExtent(final ExtentDto fullExtent) {
		this.fullExtent = fullExtent;
	}

	public void setMinScale(final double minScale) {
		this.minScale = minScale;
	}

	public void setMaxScale(final double maxScale) {
		this.maxScale = maxScale;
	}

	public void setSpatialReference(final SpatialReferenceDto spatialReference) {
		this.spatialReference = spatialReference;
	}

	public void setTileInfo(final TileInfoDto tileInfo) {
		this.tileInfo = tileInfo;
	}
	
	public void setMaxImageHeight(final Integer maxImageHeight) {
		this.maxImageHeight = maxImageHeight;
	}

	public void setMaxImageWidth(final Integer maxImageWidth) {
		this.maxImageWidth = maxImageWidth;
	}

	/**
	 * addIgnoreNull skips a null layer instead of storing it, so callers may pass an optional
	 * layer straight in; a layer equal to an earlier one leaves the set unchanged and keeps the
	 * earlier position.
	 */
	public void addLayer(final ILayerDto dto) {
		CollectionUtils.addIgnoreNull(this.layers, dto);
	}
	
	@Override
	public String toString() {
        // MULTI_LINE_STYLE prints one field per line, starting with the superclass text, then
        // every capability field, with layers last.
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("serviceOperationType", this.serviceOperationType);
        builder.append("serviceCategory", this.serviceCategory);
        builder.append("serviceType", this.serviceType);
        builder.append("serviceHostRemote", this.serviceHostRemote);
        builder.append("version", this.version);
        builder.append("serviceDescription", this.serviceDescription);
        builder.append("serviceName", this.serviceName);
        builder.append("description", this.description);
        builder.append("copyrightText", this.copyrightText);
        builder.append("supportsDynamicLayers", this.supportsDynamicLayers);
        builder.append("cached", this.cached);
        builder.append("tileInfo", this.tileInfo);
        builder.append("initialExtent", this.initialExtent);
        builder.append("fullExtent", this.fullExtent);
        builder.append("minScale", this.minScale);
        builder.append("maxScale", this.maxScale);
        builder.append("maxImageHeight", this.maxImageHeight);
        builder.append("maxImageWidth", this.maxImageWidth);
        builder.append("spatialReference", this.spatialReference);
        builder.append("layers", this.layers);
        return builder.toString();
	}
}
