/*
 * Builds the image response for a local export endpoint that fronts a remote map service.
 * getResource parses the query and fetches the layer and document from the remote.
 * selectExportResult then checks the subclass's node test, and data-type support or remote
 * caching, before exportMap renders. exportMap picks the return mode and image format by service
 * type. An inactive node, an unsupported view or a failed render yields the default image.
 */
package com.tormerel.rest.api.clientjs.operation.remote.export;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.rest.api.clientjs.dto.ERestMediaFormatDto;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.AServiceOperationExport;
import com.tormerel.rest.api.clientjs.operation.image.ImageSource;
import com.tormerel.rest.api.clientjs.operation.image.ImageSources;
import com.tormerel.rest.api.clientjs.operation.remote.bundle.OperationSet;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.util.Collections;
import java.util.Optional;

import javax.ws.rs.core.MultivaluedMap;

/**
 * Superclass for all image-producing operations of the local exporting service
 * endpoint.
 */
public abstract class ExportOperation<T extends ServiceMarker> extends AServiceOperationExport {

	/**
	 * Remote endpoint source for the service ID, caching flag, native image format and
	 * service-type switches.
	 */
	private final IServiceEndpointLocalDynamic localEndpoint;

	ExportOperation(EndpointHttpContext httpContext, IServiceEndpointLocalDynamic localEndpoint,
			MultivaluedMap<String, String> parameters) {
		super(httpContext, parameters);
		this.localEndpoint = localEndpoint;
	}

	@Override
	protected Optional<String> getServiceNodeId() {
		// A parsed node ID wins; otherwise the remote's service ID is used, and a null remote ID
		// gives an empty result.
		Optional<String> nodeId = parseServiceNodeId();
		if (nodeId.isPresent()) {
			return nodeId;
		} else {
			return Optional.ofNullable(localEndpoint.getRemote().getServiceId());
		}
	}

	/**
	 * A false result makes the export return the default image without rendering.
	 */
	abstract boolean findActiveNodeById(String remoteEndpointId);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.rest.api.clientjs.operation.AServiceOperation#getResource()
	 */
	@Override
	protected IRestResourceResult getResource() throws OperationFailedException {
		// Parsed first because the map view, response format and node ID read afterwards depend on
		// the query.
		parseQueryParameters();

		final OperationSet operationSet = fetchRemoteServiceInfo(localEndpoint.getRemote());
		final MapServiceLayer writer = operationSet.getLayer();
		final MapDocument viewModel = operationSet.getDocument();
		final MapFrame mapview = getMapView();

		ImageSource selectedExportResult = selectExportResult(writer, viewModel, mapview);
		final IRestResourceResult resource = getResourceSuitableForOutputFormat(selectedExportResult, mapview);

		// in any case, reset the tool context after the image request
		getUserToc().setToolContext(false);

		return resource;
	}

	private ImageSource selectExportResult(MapServiceLayer<T> writer, MapDocument<T> viewModel, MapFrame mapview) {

		// A missing node ID is treated as a broken invariant and raises AssertionError instead of
		// falling back.
		final boolean isActiveNode = findActiveNodeById(getServiceNodeId().orElseThrow(() -> new AssertionError("service root node ID")));
		if (!isActiveNode) {
			return ImageSources.defaultImage();
		}

		boolean isAvailable = viewModel.supportsDataTypes(Collections.singletonList(mapview));
		final boolean hasDsCaching = parseOpContext();
		// Either condition allows rendering, so a cached ESRI map server remote is exported even
		// when the document rejects the view's data types.
		if (!isAvailable && !hasDsCaching) {
			return ImageSources.defaultImage();
		} else {
			return exportMap(writer, viewModel, mapview);
		}
	}

	private boolean parseOpContext() {
		boolean hasDsCaching = false;
		final IServiceEndpointRemote remote = localEndpoint.getRemote();
		// Only ESRI map servers report caching; every other service type yields false.
		switch (remote.getServiceType()) {
			case ESRI_MAP_SERVER:
				hasDsCaching = remote.isCached();
				break;
			default:
				break;
		}
		return hasDsCaching;
	}

	private ImageSource exportMap(MapServiceLayer<T> writer, MapDocument<T> viewModel, MapFrame mapview) {
		ReturnMode returnMode = ReturnMode.URL;
		// Defaults are URL return mode and the requested media format, or PNG when the request
		// names none.
		ERestMediaFormatDto mediaFormat = getResponseFormat().getMediaFormat().orElseGet(() -> ERestMediaFormatDto.PNG);
		Optional<EImageFormat> nativeFormat = localEndpoint.getRemote().getImageFormatNative();

		switch (localEndpoint.getServiceType()) {
			case OGC_WMTS_MAP_SERVER:
				// NOTE always favor remote native formats for tile export:
				mediaFormat = nativeFormat.isPresent() ? ERestMediaFormatDto.forImageFormat(nativeFormat.get()) : getResponseFormat().getMediaFormat().isPresent()
						? getResponseFormat().getMediaFormat().get() : ERestMediaFormatDto.JPG;
				break;
			case OSM_MAP_SERVER:
				// NOTE always favor remote native formats for tile export:
				mediaFormat = nativeFormat.isPresent() ? ERestMediaFormatDto.forImageFormat(nativeFormat.get()) : ERestMediaFormatDto.JPG;
				break;
			case MS_BING_MAP_SERVER:
				// NOTE always favor remote native formats for tile export:
				mediaFormat = nativeFormat.isPresent() ? ERestMediaFormatDto.forImageFormat(nativeFormat.get()) : ERestMediaFormatDto.JPG;
				break;
			case OGC_WMS_MAP_SERVER:
				// WMS renders as MIME instead of URL and keeps the requested format or PNG.
				returnMode = ReturnMode.MIME;
				break;
			default:
				break;
		}

		LayerDescriptor layerDesc = null;

		try {
			layerDesc = writer.renderImage(mapview, viewModel, returnMode, mediaFormat.getImageFormat());

		} catch (AgsRestException e) {
			// The failure is logged and layerDesc stays null, which the switch below turns into
			// the default image.
			Logs.NET.warn(describeFailure(e));
		}
		ImageSource selectedExportResult = null;

		switch (localEndpoint.getServiceType()) {
			case OGC_WMS_MAP_SERVER:
				// WMS output is generated from the descriptor's function in the chosen format with
				// factor 1f; without a function the default image is used.
				if (layerDesc != null && layerDesc.getFunction().isPresent()) {
					selectedExportResult = ImageSources.generatedImage(layerDesc.getFunction().get(), mediaFormat.getImageFormat(), 1f);
				} else {
					selectedExportResult = ImageSources.defaultImage();
				}
				break;
			default:
				if (layerDesc == null) {
					selectedExportResult = ImageSources.defaultImage();
				} else {
					selectedExportResult = ImageSources.remoteImage(layerDesc.getName());
				}
		}
		return selectedExportResult;
	}

	protected abstract String parseMediaFormat();

	private String describeFailure(final AgsRestException e) {
		// Yields "<media format> FAILED :: cause: <admin message>", using the subclass's
		// parseMediaFormat.
		return String.format("%s FAILED :: cause: %s", parseMediaFormat(), e.getAdminMessage());
	}
}
