/*
 * Represents a WMTS service whose capabilities could not be obtained. It stores the failure at
 * construction, reports the version the server gave instead of a fixed one, and answers lookups
 * with nothing: no config reader to parse with and no layer styles. Its negotiation task is a
 * PreNegotiatedTask.
 */
package com.tormerel.functions.geoserver.wmts.unavailable;

import com.tormerel.functions.geoserver.ogc.negotiation.PreNegotiatedTask;
import com.tormerel.functions.geoserver.ogc.negotiation.Negotiator;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.config.ElementConfig;
import com.tormerel.functions.geoserver.wms.StyleInfo;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.util.version.VersionNumberMisc;

import net.opengis.wmts.v_1_0_0.Capabilities;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UnavailableWmtsService extends WmtsLayer {
	public UnavailableWmtsService(NegotiatedService<ServiceVariants.ServiceVariantBase.BaseVariantC> service, UncheckedException error) {
		super(service);
		// The error is kept on the inherited state so callers can see why the service is
		// unavailable.
		setError(error);
	}

	@Override
	public VersionNumberMisc getVersionInfo() {
		// There is no fixed version to report, so the server's version from the base class is
		// used.
		return getServerVersion();
	}

	@Override
	protected ElementConfig<Capabilities> getConfigReader() {
		// Null because no document is parsed for this service.
		return null;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		// Only the base class's fields are printed; this class adds none.
		builder.appendSuper(super.toString());
		return builder.toString();
	}

	@Override
	protected StyleInfo findWmsLayer(String layerElementName) {
		// No layers are known, so every name gives null.
		return null;
	}

	/**
	 * The negotiation task of the service: its connection is set up without asking the server.
	 */
	public static Negotiator createTask() {
		return new PreNegotiatedTask();
	}
}
