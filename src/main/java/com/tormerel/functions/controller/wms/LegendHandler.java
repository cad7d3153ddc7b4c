/*
 * Fetches the legend image for an OGC layer in the user's table of contents and returns the URL of
 * a stored copy. fetchLegend finds the layer's service description, works out the legend URL and
 * the service connection for it by type (WMS or WMTS), downloads the graphic with the connection's
 * authentication and stores it through OutputManager. Layers of any other type yield no legend in
 * the response.
 */
package com.tormerel.functions.controller.wms;

import com.google.inject.Key;
import com.tormerel.comm.beans.wocomm_cs.GET_LEGEND_Client;
import com.tormerel.comm.beans.wocomm_cs.LEGEND_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.ogc.AbstractOgcOperation;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.LegendGraphicFetcher;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.WmsLayerContainer;
import com.tormerel.functions.geoserver.wms.WmsUrlFormat;
import com.tormerel.functions.geoserver.wmts.AbstractWmtsLayer;
import com.tormerel.functions.geoserver.wmts.WmtsLayerSpec;
import com.tormerel.functions.impl.toc.user.UserTocNode;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class LegendHandler extends AbstractRequestHandler {

	/**
	 * The steps run in order: find the layer, resolve the legend URL, resolve the connection,
	 * render. urlFormat is declared outside the try so that the error message can include it when
	 * a later step fails.
	 */
	public void fetchLegend(GET_LEGEND_Client get, RES_Client res) {
		WmsUrlFormat urlFormat = null;
		try {
			AbstractOgcOperation<?> wrappedService = findOgcLayer(get.getLayer_Identifier());
			urlFormat = resolveLegendUrl(get, wrappedService);
			AbstractOgcServiceConnection<?, ?> service = resolveLegendProvider(wrappedService);
			// For a layer that is neither WMS nor WMTS, both resolvers return null, so the handler
			// returns without setting a legend.
			if (service == null) {
				return;
			}
			res.setLEGEND(toLegendClient(renderLegendImage(urlFormat, service.getAuthenticationIfApplicable())));

		} catch (Exception e) {
			// The URL description reads "null" when the failure happened before the legend URL was
			// resolved, for example when the layer id is empty.
			String sUrl = urlFormat == null ? "null"
					: String.format("format='%s', url='%s'", urlFormat.getFormat(), urlFormat.getUrl());
			ThrowableUtil.wrapWithCode(
					String.format("Failed to retrieve and persist the OGC legend for layer '%s' (LegendUrl: %s)",
							get.getLayer_Identifier(), sUrl),
					e, CLIENT_ERROR_CODE.WMS_LEGEND_FAILED, get.getLayer_Identifier(), sUrl, e.getMessage());
		}
	}

	/**
	 * Resolves the legend URL, according to the layer's type (WMS or WMTS)
	 * 
	 * @param get the request
	 * @param ogcLayer the layer
	 * @return resolved legend url
	 */
	private static WmsUrlFormat resolveLegendUrl(GET_LEGEND_Client get, AbstractOgcOperation<?> ogcLayer) {
		if (ogcLayer instanceof AbstractWmsService) {
			return AbstractWmsService2.legendUrlFor((AbstractWmsService) ogcLayer, get.getLayer_Identifier());
		} else if (ogcLayer instanceof AbstractWmtsLayer) {

			// A WMTS layer gets its legend URL from a fresh connection built by the config-bound
			// WmtsLayerSpec. resolveLegendProvider later builds a second connection the same way.
			WmtsLayerSpec wmtsLayerSpec = InjectorHolder.getInjector().getInstance(Key.get(WmtsLayerSpec.class, ConfigBinding.class));
			return wmtsLayerSpec.createConnection((AbstractWmtsLayer) ogcLayer).getUrlFormat();
		} else {
			return null;
		}
	}

	/**
	 * Retrieves the service connection of the OGC protocol
	 * 
	 * @param ogcLayer the layer
	 * @return the service connection, or null if there was no service for the
	 *         given OGC operation.
	 */
	private static AbstractOgcServiceConnection<?, ?> resolveLegendProvider(AbstractOgcOperation<?> ogcLayer) {
		if (ogcLayer instanceof AbstractWmsService) {
			WmsLayerContainer service = InjectorHolder.getInjector().getInstance(Key.get(WmsLayerContainer.class, ConfigBinding.class));
			return service.createConnection((AbstractWmsService) ogcLayer);
		} else if (ogcLayer instanceof AbstractWmtsLayer) {
			WmtsLayerSpec wmtsLayerSpec = InjectorHolder.getInjector().getInstance(Key.get(WmtsLayerSpec.class, ConfigBinding.class));
			return wmtsLayerSpec.createConnection((AbstractWmtsLayer) ogcLayer);
		} else {
			return null;
		}
	}

	/**
	 * The layer id has to resolve to a TOC node whose service root description is an
	 * AbstractOgcOperation. An empty id, an unknown id or a non-OGC service each throws with
	 * WMS_LEGEND_FAILED.
	 */
	private AbstractOgcOperation<?> findOgcLayer(String layerId) {
		if (StringUtils.isEmpty(layerId)) {
			throw ThrowableUtil.wrapWithCode(
					"WebOffice client did not provide a layer ID. This is unexpected and should be investigated.", null,
					LOG_ERROR_CODE.WMS_LEGEND_FAILED);
		}
		UserTocNode handle = getUserTocService().getTocManager().findNode(layerId);
		if (handle == null) {
			throw ThrowableUtil.wrapWithCode(
					String.format("No OGC service could be found with the provided ID '%s'.", layerId), null,
					LOG_ERROR_CODE.WMS_LEGEND_FAILED);
		}
		if (AbstractOgcOperation.class
				.isAssignableFrom(handle.getMapServiceRoot().getDescription().getClass()) == false) {

			throw ThrowableUtil.wrapWithCode(
					String.format("The selected layer '%s' is not related to an OGC.", layerId), null,
					LOG_ERROR_CODE.WMS_LEGEND_FAILED);
		} else {
			return (AbstractOgcOperation<?>) handle.getMapServiceRoot().getDescription();
		}
	}

	/**
	 * Retrieves and renders the OGC Legend.
	 * 
	 * @param urlFormat descriptor of the legend, describing the internet address
	 *                  and format
	 * @param auth      the authentication to use, if any
	 * @return the URL of the generated Legend
	 */
	private static String renderLegendImage(WmsUrlFormat urlFormat, Optional<Authentication> auth) {
		// A missing descriptor or a missing URL yields null, and the legend is then sent with a
		// null image.
		if (null != urlFormat && null != urlFormat.getUrl()) {
			// The legend format comes from the advertised mime type. An unrecognized type throws,
			// which keeps unsupported data from being stored as an image.
			EImageFormat legendFormat = EImageFormat.fromMimetype(urlFormat.getFormat());
			if (legendFormat == null) {
				throw ThrowableUtil.wrapWithCode(
						String.format("The mediatype '%s' was not recognized as supported image type.",
								urlFormat.getFormat()),
						null, LOG_ERROR_CODE.WMS_LEGEND_FAILED);
			}
			// The downloaded graphic is stored at scale 1.0 under the "wms_legend" prefix and
			// expires after a quarter hour. The stored copy's URL, not the remote URL, is
			// returned.
			return OutputManager.createImage(
					new LegendGraphicFetcher(urlFormat, auth).fetchLegend(), legendFormat, 1.0f,
					ExpiryPeriod.QUARTER_HOUR, "wms_legend").getUrl();
		} else {
			return null;
		}
	}

	private static LEGEND_Client toLegendClient(String s) {
		LEGEND_Client basicLegend = new LEGEND_Client();
		basicLegend.setLegend_Image(s);
		return basicLegend;
	}	
	
	@Override
	public void process(Request data, RES_Client res) {
		fetchLegend((GET_LEGEND_Client) data, res);		
	}
	
}
