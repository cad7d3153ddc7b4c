/*
 * Converts one WMS layer group into a WMS operational layer and appends it only when it has at
 * least one visible sublayer. General layer settings come from an optional OperationalLayerBuilder
 * set through setExtras. Services that require authentication are pointed at the application's own
 * service endpoint with a printing token instead of the WMS itself. The version falls back to
 * 1.3.0, and the service image format is mapped onto the web map format enum.
 */
package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.beans.esri.Enum_Image_Formats_Wmf;
import com.tormerel.comm.beans.esri_agol.Type_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Wms;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.clientservice.TocServiceFactory;
import com.tormerel.functions.controller.remote.RemoteWmsServiceInfo;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.geoserver.wms.WmsLayerGroup;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.rest.aaa.jwt.IJwtProvider;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.util.StringUtil;

import java.util.Collections;
import java.util.List;

public class WmsLayerBuilder implements Builder<WmsLayerGroup, List<Type_Operational_Layer>> {

	/**
	 * Optional; when it is null, the settings applied by applyLayerSettings (such as url and
	 * title) are left unset.
	 */
	private OperationalLayerBuilder extras;

	/**
	 * Returns this so the call can be chained onto construction.
	 */
	public WmsLayerBuilder setExtras(OperationalLayerBuilder extras) {
		this.extras = extras;
		return this;
	}

	/**
	 * Same as {@link #setExtras(OperationalLayerBuilder)}.
	 */
	public WmsLayerBuilder setEnricher(OperationalLayerBuilder enricher) {
		return setExtras(enricher);
	}

	private static TocServiceFactory getService() {
		return InjectorHolder.getInjector().getInstance(TocServiceFactory.class);
	}

	/**
	 * Appends the endpoint's path to the current subsession's base URL and returns the normalized
	 * result.
	 */
	private static String buildEndpointUrl(IServiceEndpoint endpoint) {
		String baseUrl = SubsessionManager.getCurrent().getBaseUrl();
		Url url = UrlFactory.INSTANCE.createUrl(baseUrl);
		url.appendPath(endpoint.getUrl(), true);
		return url.getNormalizedUrl();
	}

	/**
	 * The token is bound to the current subsession's identifier; the user agent passed is a fixed
	 * literal.
	 */
	private static String createPrintingToken() {
		IJwtProvider jwt = InjectorHolder.getInjector().getInstance(IJwtProvider.class);
		String userAgent = "userAgent";
		return jwt.issuePrintingToken("printing", userAgent,
				SubsessionManager.getCurrent().getIdentifier());
	}

	@Override
	public boolean build(WmsLayerGroup src, List<Type_Operational_Layer> dst, BuilderContext context) {

		if (src == null || dst == null) {
			ThrowableUtil.logError(Logs.GEOSERVER,
					"Failed to build OperationalLayerWms. Source and target must be set (not null).", null);
			return false;
		}

		// The cast assumes a WMS group's layer tree is an AbstractWmsService; a null tree is
		// logged and fails.
		AbstractWmsService service = (AbstractWmsService) src.getLayerTree();
		if (service == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get Service config for Wms.", null);
			return false;
		}

		boolean rc = true;

		// build operational layer
		Type_Operational_Layer_Wms op = new Type_Operational_Layer_Wms();

		if(extras != null) {
			rc &= extras.applyLayerSettings(src, op);
		}

		// The authenticated branch overrides any url set by extras and leaves layerType as extras
		// left it. The plain branch marks the layer as standard WMS.
		if (OperationalLayerBuilder.requiresAuth(src)) {
			RemoteWmsServiceInfo info = new RemoteWmsServiceInfo(getService().getProjectContextRest(), service);
			op.setUrl(buildEndpointUrl(info.getServiceEndpoint()));
			op.setToken(createPrintingToken());
			op.setType("ArcGISMapServiceLayer");
		} else {
			op.setType("wms");
			op.setLayerType("WMS");
		}

		// The service version overrides one set by extras. The 1.3.0 default applies only when
		// neither of them produced a non-blank version.
		rc &= applyVersion(service, op);

		if (StringUtil.isBlank(op.getVersion())) {
			op.setVersion("1.3.0");
		}

		rc &= addLayers(src, op);
		rc &= addVisibleLayers(src, op);
		rc &= applyFormat(service, op);

		// A group with no visible sublayers adds nothing, yet rc may still be true.
		if (!op.getLayers().isEmpty()) {
			dst.add(op);
		}

		return rc;
	}

	/**
	 * Adds one Type_Layer per visible sublayer name, in reverse of the order
	 * getVisibleResourceLayers returns. Collections.reverse reorders the returned list in place.
	 */
	private static boolean addLayers(WmsLayerGroup src, Type_Operational_Layer_Wms op) {
		List<? extends AResourceLayerWms> visibleLayers = src.getVisibleResourceLayers();
		Collections.reverse(visibleLayers);
		for (AResourceLayerWms layer : visibleLayers) {
			Type_Layer layerTag = new Type_Layer();
			layerTag.setName(layer.getName());
			op.getLayers().add(layerTag);
		}
		return true;
	}

	/**
	 * Fills the visible-layer name list with the same names in the same reversed order as
	 * addLayers.
	 */
	private static boolean addVisibleLayers(WmsLayerGroup src, Type_Operational_Layer_Wms op) {
		List<? extends AResourceLayerWms> visibleLayers = src.getVisibleResourceLayers();
		Collections.reverse(visibleLayers);

		visibleLayers.forEach(x -> op.getVisibleLayers().add(x.getName()));
		return true;
	}

	/**
	 * Uses the toString of the service version number; without a service version, op keeps its
	 * current version.
	 */
	private static boolean applyVersion(AbstractWmsService service, Type_Operational_Layer_Wms op) {
		if (service.getVersion() != null) {
			Object version = service.getVersion().getNumber();
			op.setVersion(version.toString());
		}
		return true;
	}

	private static boolean applyFormat(AbstractWmsService service, Type_Operational_Layer_Wms op) {
		Enum_Image_Formats_Wmf format = toEnumFormat(service.getFormat());
		op.setFormat(format);
		return true;
	}

	/**
	 * PNG and PNG32 both map to PNG_32, and JPG and JPEG both map to JPG. A null input or any
	 * other format gives null, which leaves the layer's format null.
	 */
	private static Enum_Image_Formats_Wmf toEnumFormat(EImageFormat input) {
		if(input == null) {
			return null;
		}

        switch (input) {
		case PNG8:
			return Enum_Image_Formats_Wmf.PNG_8;
		case PNG24:
			return Enum_Image_Formats_Wmf.PNG_24;
		case PNG32:
		case PNG:
			return Enum_Image_Formats_Wmf.PNG_32;
		case JPG:
		case JPEG:
			return Enum_Image_Formats_Wmf.JPG;
		default:
			return null;
		}
	}
}
